// Replacement for the maker's floating-view library: the overlay window that wraps a view and
// moves with drags (Move), stays put (Stop) or settles at the nearer side edge (Slid).
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class YYFloatView extends FrameLayout {

    public enum FloatType {
        Move, Stop, Slid
    }

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnViewClickListener {
        void onClick(String tag, View view);
    }

    final WindowManager mWindowManager;
    final WindowManager.LayoutParams mParams;
    private final String mTag;
    private final View mView;
    private final FloatType mFloatType;
    private final OnMoveListener mOnMoveListener;
    private final OnViewClickListener mOnViewClickListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mDownParamX, mDownParamY;
    private boolean mDragging;

    YYFloatView(Context context, WindowManager wm, String tag, View view, FloatType floatType, int x, int y,
                OnMoveListener onMoveListener, OnViewClickListener onViewClickListener) {
        super(context);
        mWindowManager = wm;
        mTag = tag;
        mView = view;
        mFloatType = floatType;
        mOnMoveListener = onMoveListener;
        mOnViewClickListener = onViewClickListener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(view);
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        mParams.x = x;
        mParams.y = y;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getRawX();
            mDownY = ev.getRawY();
            mDownParamX = mParams.x;
            mDownParamY = mParams.y;
            mDragging = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only a real drag (beyond the touch slop) is taken from the children, so taps still reach
     * the buttons inside the view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDrag(ev) && onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDrag(ev)) {
            mDragging = true;
            mParams.x = mDownParamX + (int) (ev.getRawX() - mDownX);
            mParams.y = mDownParamY + (int) (ev.getRawY() - mDownY);
            mWindowManager.updateViewLayout(this, mParams);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mDragging) {
                if (mFloatType == FloatType.Slid) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    mParams.x = mParams.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                    mWindowManager.updateViewLayout(this, mParams);
                }
                if (mOnMoveListener != null) {
                    mOnMoveListener.onMove(mParams.x, mParams.y);
                }
            } else if (mOnViewClickListener != null) {
                mOnViewClickListener.onClick(mTag, mView);
            }
        }
        return true;
    }

    private boolean isDrag(MotionEvent ev) {
        return mFloatType != FloatType.Stop && (mDragging
                || Math.hypot(ev.getRawX() - mDownX, ev.getRawY() - mDownY) > mTouchSlop);
    }
}
