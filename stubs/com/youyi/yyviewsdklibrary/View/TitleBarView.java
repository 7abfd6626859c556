// Replacement for the maker's view library: a title bar with a back control ("返回"), a title
// (android:text) and a menu control (android:hint), each reporting its click.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private onItemClickListener mOnItemClickListener;

    public interface onItemClickListener {
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attribute ids in ascending order: text, hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        final TextView back = addItem(context, "返回", 0);
        final TextView title = addItem(context, a.getText(0), 1);
        final TextView menu = addItem(context, a.getText(1), 0);
        a.recycle();
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener == null) {
                    return;
                }
                if (v == back) {
                    mOnItemClickListener.onBackClick(v);
                } else if (v == title) {
                    mOnItemClickListener.onTitleClick(v);
                } else {
                    mOnItemClickListener.onMenuClick(v);
                }
            }
        };
        back.setOnClickListener(click);
        title.setOnClickListener(click);
        menu.setOnClickListener(click);
    }

    private TextView addItem(Context context, CharSequence text, float weight) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
