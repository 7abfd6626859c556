/*
 * Shows one recorded GIF whose file path arrives in the launching intent, and lets the user share
 * it, view its size, time and path, or delete it. onCreate binds views, then reads the path and
 * looks up the matching history record, which the detail button reads. onResume decodes the file
 * into a GifDrawable each time the screen comes to the foreground. Deleting removes both the file
 * and the history row keyed by the same path, then closes the screen.
 */
package com.lanvezo.xjcrectgif.RecordScreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.Activity.BaseActivity;
import com.lanvezo.xjcrectgif.Bean.HistoryBean;
import com.lanvezo.xjcrectgif.Bean.HistoryBeanSqlUtil;
import com.lanvezo.xjcrectgif.R;
import com.lanvezo.xjcrectgif.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyImgTextView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifResultActivity extends BaseActivity {


    TitleBarView mIdTitleBar;
    GifImageView mGifView;


    /**
     * Each screen keeps its own path, which its buttons and onResume read.
     */
    private String mGifPath;
    private HistoryBean mHistoryBean;
    MyImgTextView mBtShare;
    MyImgTextView mBtDel;
    MyImgTextView mBtDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtv_git_result);
        // initView must run before init and the listener wiring below, since both dereference the
        // fields it fills.
        initView();
        init();

        // The path is both the file location and the history record's key, so searchByID and
        // delByID are both given it.
        mGifPath = getIntent().getStringExtra("path");
        // The record is fetched once here; the detail dialog later reads its time from this copy,
        // not from the database.
        mHistoryBean = HistoryBeanSqlUtil.getInstance().searchByID(mGifPath);


        mBtShare.setOnItemClickListener(new MyImgTextView.onItemClickListener() {
            @Override
            public void onClick(View view) {
                share(mGifPath);
            }
        });


        mBtDetail.setOnItemClickListener(new MyImgTextView.onItemClickListener() {
            @Override
            public void onClick(View view) {
                // File.length returns 0 for a missing file, so the dialog then shows a size of
                // 0.00B.
                File file = new File(mGifPath);
                StringBuffer s = new StringBuffer();
                s.append("大小：" + formatFileSize(file.length())).append("\n");
                s.append("修改：" + mHistoryBean.getTime()).append("\n");
                s.append("路径：" + mGifPath).append("\n");
                LayoutDialogUtil.showSureDialog(GifResultActivity.this, "详情", s.toString(),
                        true, false, "返回", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOkBt) {

                            }
                        });
            }
        });

        mBtDel.setOnItemClickListener(new MyImgTextView.onItemClickListener() {
            @Override
            public void onClick(View view) {

                LayoutDialogUtil.showSureDialog(GifResultActivity.this, "温馨提示", "您是否要删除该历史？\n删除后，本地文件也会一同删除哦", true,
                        true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOkBt) {
                                if (isOkBt) {
                                    // The file is deleted only if present, but the history row is
                                    // removed either way, so a record whose file is already gone
                                    // can still be cleared.
                                    File file = new File(mGifPath);
                                    if (file.exists()) {
                                        file.delete();
                                    }

                                    HistoryBeanSqlUtil.getInstance().delByID(mGifPath);
                                    finish();
                                }
                            }
                        });


            }
        });

    }

    /**
     * Always two decimals, with a step of 1024 between units: 512 gives 512.00B, 1536 gives
     * 1536/1024 = 1.50KB, 3145728 gives 3.00MB. A gigabyte or more still prints in MB, for example
     * 2147483648 gives 2048.00MB.
     */
    public static String formatFileSize(long fileS) {//文件长度：字节数，转换为兆字节均可
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        if (fileS < 1024) { //因为是以1024当做进位的
            return df.format((float) fileS) + "B";
        }
        if (fileS < 1048576) { //因为是以1024当做进位的
            return df.format(fileS / 1024.0F) + "KB";
        }
        return df.format(fileS / 1024.0F / 1024.0F) + "MB";
    }


    private void share(String path) {
        // Covers both null and an empty string.
        if (TextUtils.isEmpty(path)) {

            ToastUtil.err("分享失败！");

        } else {
            Uri shareFileUrl = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareFileUrl = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
            }
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);//设置分享行为
            share.putExtra(Intent.EXTRA_STREAM, shareFileUrl);
            share.setType("image/*");//设置分享内容的类型
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //创建分享的Dialog
            share = Intent.createChooser(share, "分享到");
            // createChooser returns a new wrapping intent, so NEW_TASK is set again on it. The
            // flag is needed because the chooser is started from the application context, not from
            // this activity.
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(share);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The drawable is rebuilt on every resume. A missing or unreadable file raises
            // IOException, which is only logged, and the view keeps whatever it showed before.
            GifDrawable gifFromPath = new GifDrawable(mGifPath);


            mGifView.setImageDrawable(gifFromPath);
            // A loop count of 0 makes the GIF repeat endlessly.
            gifFromPath.setLoopCount(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void init() {
        // Only the back button acts; it closes the screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mGifView = findViewById(R.id.gif_view);
        mBtShare = findViewById(R.id.bt_share);
        mBtDel = findViewById(R.id.bt_del);
        mBtDetail = findViewById(R.id.bt_detail);
    }
}
