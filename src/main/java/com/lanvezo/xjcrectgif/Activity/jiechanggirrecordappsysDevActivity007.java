/*
 * Shows a scrolling list of fixed drawable images, each row labelled with its 1-based position,
 * plus a back button that closes the screen. onCreate inflates the layout and binds the views
 * through initView. onResume rebuilds the image list and attaches a fresh adapter every time the
 * screen comes back to the foreground. The inner adapter reads the shared mImgList field directly,
 * so the list has to be filled before the adapter is set.
 */
package com.lanvezo.xjcrectgif.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.xjcrectgif.R;

import java.util.ArrayList;
import java.util.List;

public class jiechanggirrecordappsysDevActivity007 extends BaseActivity implements View.OnClickListener {

    /**
     * Back button; its clicks go to onClick, which finishes the activity.
     */
    private ImageView mBackImageView;
    private ListView mListView;
    private LinearLayout mTopBar;


    /**
     * Drawable resource IDs in display order, where list index i is list row i. It is null until
     * the first onResume and is replaced on each later one.
     */
    private List<Integer> mImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiechanggirrecordappsys_dev_007);
        // Must follow setContentView, because findViewById only searches the inflated layout. It
        // must also come before onResume, where showListView uses mListView.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the list and its adapter are rebuilt
        // each time and not only once.
        showListView();
    }


    /**
     * Fills the list with 84 resource IDs in three numbered runs: 201–207, 217–232 and 240–300.
     */
    private void showListView() {
        mImgList = new ArrayList<>();
        mImgList.add(R.drawable.jiechanggirrecordappsys201);
        mImgList.add(R.drawable.jiechanggirrecordappsys202);
        mImgList.add(R.drawable.jiechanggirrecordappsys203);
        mImgList.add(R.drawable.jiechanggirrecordappsys204);
        mImgList.add(R.drawable.jiechanggirrecordappsys205);
        mImgList.add(R.drawable.jiechanggirrecordappsys206);
        mImgList.add(R.drawable.jiechanggirrecordappsys207);
        mImgList.add(R.drawable.jiechanggirrecordappsys217);
        mImgList.add(R.drawable.jiechanggirrecordappsys218);
        mImgList.add(R.drawable.jiechanggirrecordappsys219);
        mImgList.add(R.drawable.jiechanggirrecordappsys220);
        mImgList.add(R.drawable.jiechanggirrecordappsys221);
        mImgList.add(R.drawable.jiechanggirrecordappsys222);
        mImgList.add(R.drawable.jiechanggirrecordappsys223);
        mImgList.add(R.drawable.jiechanggirrecordappsys224);
        mImgList.add(R.drawable.jiechanggirrecordappsys225);
        mImgList.add(R.drawable.jiechanggirrecordappsys226);
        mImgList.add(R.drawable.jiechanggirrecordappsys227);
        mImgList.add(R.drawable.jiechanggirrecordappsys228);
        mImgList.add(R.drawable.jiechanggirrecordappsys229);
        mImgList.add(R.drawable.jiechanggirrecordappsys230);
        mImgList.add(R.drawable.jiechanggirrecordappsys231);
        mImgList.add(R.drawable.jiechanggirrecordappsys232);
        mImgList.add(R.drawable.jiechanggirrecordappsys240);
        mImgList.add(R.drawable.jiechanggirrecordappsys241);
        mImgList.add(R.drawable.jiechanggirrecordappsys242);
        mImgList.add(R.drawable.jiechanggirrecordappsys243);
        mImgList.add(R.drawable.jiechanggirrecordappsys244);
        mImgList.add(R.drawable.jiechanggirrecordappsys245);
        mImgList.add(R.drawable.jiechanggirrecordappsys246);
        mImgList.add(R.drawable.jiechanggirrecordappsys247);
        mImgList.add(R.drawable.jiechanggirrecordappsys248);
        mImgList.add(R.drawable.jiechanggirrecordappsys249);
        mImgList.add(R.drawable.jiechanggirrecordappsys250);
        mImgList.add(R.drawable.jiechanggirrecordappsys251);
        mImgList.add(R.drawable.jiechanggirrecordappsys252);
        mImgList.add(R.drawable.jiechanggirrecordappsys253);
        mImgList.add(R.drawable.jiechanggirrecordappsys254);
        mImgList.add(R.drawable.jiechanggirrecordappsys255);
        mImgList.add(R.drawable.jiechanggirrecordappsys256);
        mImgList.add(R.drawable.jiechanggirrecordappsys257);
        mImgList.add(R.drawable.jiechanggirrecordappsys258);
        mImgList.add(R.drawable.jiechanggirrecordappsys259);
        mImgList.add(R.drawable.jiechanggirrecordappsys260);
        mImgList.add(R.drawable.jiechanggirrecordappsys261);
        mImgList.add(R.drawable.jiechanggirrecordappsys262);
        mImgList.add(R.drawable.jiechanggirrecordappsys263);
        mImgList.add(R.drawable.jiechanggirrecordappsys264);
        mImgList.add(R.drawable.jiechanggirrecordappsys265);
        mImgList.add(R.drawable.jiechanggirrecordappsys266);
        mImgList.add(R.drawable.jiechanggirrecordappsys267);
        mImgList.add(R.drawable.jiechanggirrecordappsys268);
        mImgList.add(R.drawable.jiechanggirrecordappsys269);
        mImgList.add(R.drawable.jiechanggirrecordappsys270);
        mImgList.add(R.drawable.jiechanggirrecordappsys271);
        mImgList.add(R.drawable.jiechanggirrecordappsys272);
        mImgList.add(R.drawable.jiechanggirrecordappsys273);
        mImgList.add(R.drawable.jiechanggirrecordappsys274);
        mImgList.add(R.drawable.jiechanggirrecordappsys275);
        mImgList.add(R.drawable.jiechanggirrecordappsys276);
        mImgList.add(R.drawable.jiechanggirrecordappsys277);
        mImgList.add(R.drawable.jiechanggirrecordappsys278);
        mImgList.add(R.drawable.jiechanggirrecordappsys279);
        mImgList.add(R.drawable.jiechanggirrecordappsys280);
        mImgList.add(R.drawable.jiechanggirrecordappsys281);
        mImgList.add(R.drawable.jiechanggirrecordappsys282);
        mImgList.add(R.drawable.jiechanggirrecordappsys283);
        mImgList.add(R.drawable.jiechanggirrecordappsys284);
        mImgList.add(R.drawable.jiechanggirrecordappsys285);
        mImgList.add(R.drawable.jiechanggirrecordappsys286);
        mImgList.add(R.drawable.jiechanggirrecordappsys287);
        mImgList.add(R.drawable.jiechanggirrecordappsys288);
        mImgList.add(R.drawable.jiechanggirrecordappsys289);
        mImgList.add(R.drawable.jiechanggirrecordappsys290);
        mImgList.add(R.drawable.jiechanggirrecordappsys291);
        mImgList.add(R.drawable.jiechanggirrecordappsys292);
        mImgList.add(R.drawable.jiechanggirrecordappsys293);
        mImgList.add(R.drawable.jiechanggirrecordappsys294);
        mImgList.add(R.drawable.jiechanggirrecordappsys295);
        mImgList.add(R.drawable.jiechanggirrecordappsys296);
        mImgList.add(R.drawable.jiechanggirrecordappsys297);
        mImgList.add(R.drawable.jiechanggirrecordappsys298);
        mImgList.add(R.drawable.jiechanggirrecordappsys299);
        mImgList.add(R.drawable.jiechanggirrecordappsys300);

        // The adapter is set only after the list is complete, because getCount and getView read
        // mImgList when the ListView asks them.
        mListView.setAdapter(new jiechanggirrecordappsysAdapter());
    }


    /**
     * Rows are addressed only by position: getCount is the list size, while getItem and getItemId
     * carry no data.
     */
    private class jiechanggirrecordappsysAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImgList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row view on every call and does not use the passed-in view, so each
            // row shown costs one inflation.
            view = View.inflate(jiechanggirrecordappsysDevActivity007.this, R.layout.item_jiechanggirrecordappsys007, null);
            TextView id_name = view.findViewById(R.id.id_name);
            ImageView id_img = view.findViewById(R.id.id_img);
            id_img.setImageResource(mImgList.get(i));
            // The label puts the 1-based position into the text; for example, position 0 shows
            // "第1个".
            id_name.setText("第" + (i + 1) + "个");
            return view;
        }
    }


    /**
     * Looks up the views in the layout set by onCreate; only the back button gets a click
     * listener.
     */
    private void initView() {
        mBackImageView = findViewById(R.id.back_image_view);
        mTopBar = findViewById(R.id.top_bar);
        mListView = findViewById(R.id.list_view);
        mBackImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button's ID is handled; clicks from any other view are ignored.
        if (id == R.id.back_image_view) {
            finish();
        }
    }


}
