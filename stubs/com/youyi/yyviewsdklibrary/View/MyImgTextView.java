// Replacement for the maker's view library: a picture (android:src) with a word (android:text)
// under it, reporting its click.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyImgTextView extends LinearLayout {

    public interface onItemClickListener {
        void onClick(View view);
    }

    public MyImgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attribute ids in ascending order: src, text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(a.getDrawable(0));
        addView(imageView);
        TextView textView = new TextView(context);
        textView.setText(a.getText(1));
        addView(textView);
        a.recycle();
    }

    public void setOnItemClickListener(final onItemClickListener onItemClickListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(v);
            }
        });
    }
}
