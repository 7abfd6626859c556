// Replacement for the maker's notification library: posts a notification whose content is a
// layout as RemoteViews and hands clicks on the given view ids back to the listener.
package com.youyi.yynoticlibrary;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.widget.RemoteViews;

public class YYNoticSDK {
    private static final String ACTION_CLICK = "com.youyi.yynoticlibrary.CLICK";
    private static final String CHANNEL_ID = "yynotic";
    private static final YYNoticSDK ourInstance = new YYNoticSDK();
    private final SparseArray<OnRemoteViewClickListener> mListeners = new SparseArray<>();
    private Context mContext;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int noticId = intent.getIntExtra("noticId", 0);
            OnRemoteViewClickListener listener = mListeners.get(noticId);
            if (listener != null) {
                listener.click(noticId, intent.getIntExtra("viewId", 0));
            }
        }
    };

    public static YYNoticSDK getInstance() {
        return ourInstance;
    }

    public interface OnRemoteViewClickListener {
        void click(int noticeId, int viewId);
    }

    /**
     * Registers the receiver that gets the notifications' clicks.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(ACTION_CLICK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    public void destroy() {
        mContext.unregisterReceiver(mReceiver);
        mListeners.clear();
    }

    /**
     * Posts notification noticId showing layoutId; a click on each of clickIds calls
     * listener.click(noticId, viewId).
     *
     * @param ongoing    the user cannot swipe it away
     * @param autoCancel a click on it removes it
     */
    public void view(Context context, int noticId, int layoutId, int smallIconId, boolean ongoing,
                     boolean autoCancel, OnRemoteViewClickListener listener, int... clickIds) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW));
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        for (int viewId : clickIds) {
            Intent intent = new Intent(ACTION_CLICK).setPackage(context.getPackageName())
                    .putExtra("noticId", noticId).putExtra("viewId", viewId);
            remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, viewId, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        mListeners.put(noticId, listener);
        manager.notify(noticId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIconId)
                .setCustomContentView(remoteViews)
                .setOngoing(ongoing)
                .setAutoCancel(autoCancel)
                .build());
    }

    public void cancelNotic(Context context, int noticId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(noticId);
    }
}
