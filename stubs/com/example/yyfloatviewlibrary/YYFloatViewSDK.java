// Replacement for the maker's floating-view library: builds overlay windows in the WindowManager,
// keeps them by tag and shows, hides or removes them.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {
    private static final YYFloatViewSDK ourInstance = new YYFloatViewSDK();
    private final Map<String, YYFloatView> mViews = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        return ourInstance;
    }

    public Builder getBulider(Context context) {
        return new Builder(context);
    }

    public void show(String tag) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide(String tag) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void destroy(String tag) {
        YYFloatView view = mViews.remove(tag);
        if (view != null) {
            view.mWindowManager.removeView(view);
        }
    }

    public class Builder {
        private final Context mContext;
        private String mTag;
        private int mStartX, mStartY;
        private YYFloatView.FloatType mFloatType = YYFloatView.FloatType.Move;
        private View mView;
        private long mShowDuration = -1;
        private YYFloatView.OnMoveListener mOnMoveListener;
        private YYFloatView.OnViewClickListener mOnViewClickListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int startX) {
            mStartX = startX;
            return this;
        }

        public Builder setStartY(int startY) {
            mStartY = startY;
            return this;
        }

        public Builder setFloatType(YYFloatView.FloatType floatType) {
            mFloatType = floatType;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        /**
         * -1: the view stays until it is hidden; otherwise it hides after that many milliseconds.
         */
        public Builder setShowDuration(long showDuration) {
            mShowDuration = showDuration;
            return this;
        }

        public Builder setOnMoveListener(YYFloatView.OnMoveListener onMoveListener) {
            mOnMoveListener = onMoveListener;
            return this;
        }

        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener onViewClickListener) {
            mOnViewClickListener = onViewClickListener;
            return this;
        }

        public void build() {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            final YYFloatView floatView = new YYFloatView(mContext, wm, mTag, mView, mFloatType,
                    mStartX, mStartY, mOnMoveListener, mOnViewClickListener);
            wm.addView(floatView, floatView.mParams);
            mViews.put(mTag, floatView);
            if (mShowDuration > 0) {
                floatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        floatView.setVisibility(View.GONE);
                    }
                }, mShowDuration);
            }
        }
    }
}
