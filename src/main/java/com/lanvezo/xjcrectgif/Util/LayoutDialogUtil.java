/*
 * Builds the app's title-less dialogs from layouts: a confirm dialog with an optional cancel
 * button, a bottom sheet showing an image with share and close buttons, and a loading dialog that
 * the user cannot dismiss. All of them go through create, which switches to an overlay window type
 * when the context is not an Activity. The button handlers dismiss the dialog before reporting to
 * the caller's listener. The loading dialog lives in a static field, so any code can hide it with
 * hideLoading.
 */
package com.lanvezo.xjcrectgif.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.R;

/**
 * The app's dialogs. Opened from a context that is not an Activity (the Application), a dialog
 * has no window token, so it is shown as an overlay window.
 */
public class LayoutDialogUtil {
    /**
     * Holds at most one loading dialog. It is null when none is showing, and both showLoading and
     * hideLoading keep that rule.
     */
    private static Dialog mLoadingDialog;

    public interface OnResultClickListener {
        void result(boolean isOkBt);
    }

    /**
     * Must be called before setting views: requestWindowFeature only works before setContentView.
     */
    private static Dialog create(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        if (!(context instanceof Activity)) {
            // From Android O on, apps may only use TYPE_APPLICATION_OVERLAY for such windows.
            // Older releases use TYPE_PHONE. Both need the draw-over-other-apps permission.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        return dialog;
    }

    /**
     * 确认对话框
     *
     * @param cancelable back or a touch outside closes it
     * @param showCancel whether the cancel button shows
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean showCancel,
                                      String cancelText, String okText, final OnResultClickListener listener) {
        final Dialog dialog = create(context, R.layout.dialog_sure);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
        TextView btCancel = dialog.findViewById(R.id.bt_cancel);
        TextView btOk = dialog.findViewById(R.id.bt_ok);
        btCancel.setText(cancelText);
        // GONE, not INVISIBLE, so the hidden cancel button takes no space and the OK button can
        // take its place.
        btCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        btOk.setText(okText);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener is called with no null check, so callers of this method must pass
                // one.
                listener.result(false);
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.result(true);
            }
        });
        dialog.show();
    }

    /**
     * 底部图片对话框：显示图片，分享或关闭。listener (may be null) hears true after share, false
     * after close.
     */
    public static void buttomImgDialog(final Context context, final String path, final OnResultClickListener listener) {
        final Dialog dialog = create(context, R.layout.dialog_img);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((ImageView) dialog.findViewById(R.id.id_img)).setImageBitmap(BitmapFactory.decodeFile(path));
        dialog.findViewById(R.id.bt_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sharing uses the Activity or Application context that was passed in, not the
                // dialog's.
                MyApp.getInstance().shareImg(context, path);
                if (listener != null) {
                    listener.result(true);
                }
            }
        });
        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.result(false);
                }
            }
        });
        dialog.show();
    }

    public static void showLoading(Context context) {
        // Hiding first means a second showLoading replaces the earlier dialog instead of leaving
        // it on screen with nothing pointing to it.
        hideLoading();
        mLoadingDialog = create(context, R.layout.dialog_loading);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    public static void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
