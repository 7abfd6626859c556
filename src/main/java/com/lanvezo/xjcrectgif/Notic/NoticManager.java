/*
 * Singleton that posts and removes the app's custom notification through YYNoticSDK. show builds
 * the notification for a NoticEnum entry from the item_notice layout and wires its two buttons.
 * One button collapses the status bar and brings up the floating view. The other cancels the
 * notification and clears a stored flag. hide cancels by the entry's ID, so show and hide must be
 * given the same entry for the cancel to match.
 */
package com.lanvezo.xjcrectgif.Notic;

import android.content.Intent;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.R;
import com.lanvezo.xjcrectgif.Util.DataUtil;
import com.youyi.yynoticlibrary.YYNoticSDK;

/**
 * 通知栏管理类
 */
public class NoticManager {
    private static final NoticManager ourInstance = new NoticManager();
    private Intent mIntent;

    public static NoticManager getInstance() {
        return ourInstance;
    }

    private NoticManager() {

    }

    public void show(NoticEnum noticEnum) {
        switch (noticEnum) {
            case CutNotic:

                // The view IDs listed after the listener are the same two IDs the switch below
                // handles, and the notification ID comes from the enum entry.
                YYNoticSDK.getInstance().view(MyApp.getContext(), noticEnum.getNoticID(), R.layout.item_notice, R.drawable.icon_small, false, false, new YYNoticSDK.OnRemoteViewClickListener() {
                    @Override
                    public void click(int noticeId, int viewId) {
                        switch (viewId) {

                            // Collapses the status bar first so that the floating view shown next
                            // is not left behind the open notification shade.
                            case R.id.bt_home:
                                StabarUtils.closeNotification(MyApp.getContext());
                                MyApp.getInstance().showFloatView();
                                YYFloatViewSDK.getInstance().show("locationMove");
                                break;

                            // Besides removing the notification by the ID the callback received,
                            // records false in DataUtil's cut-notice setting.
                            case R.id.id_close:
                                YYNoticSDK.getInstance().cancelNotic(MyApp.getContext(), noticeId);
                                DataUtil.setCutNotic(MyApp.getContext(),false);
                                break;


                        }
                    }
                }, R.id.bt_home, R.id.id_close);

                break;

        }
    }


    /**
     * Cancels by the entry's ID, so it removes only what show posted for that same entry.
     */
    public void hide(NoticEnum noticEnum) {
        YYNoticSDK.getInstance().cancelNotic(MyApp.getContext(), noticEnum.getNoticID());
    }


}
