/*
 * Plays a local video whose path arrives in the launching intent under videoPath, shows that path
 * as text, and shares the file from the title bar's menu button. onCreate binds views, wires the
 * title bar, then gives the path to the player along with a standard controller and starts
 * playback. The lifecycle callbacks pause, resume and release the same VideoView, so playback
 * follows the screen's visibility.
 */
package com.lanvezo.xjcrectgif.RecordScreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayingActivity extends AppCompatActivity {


    VideoView mVideoPlayer;
    TitleBarView mIdTitleBar;
    TextView mIdPath;

    private String mVidePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playing);
        initView();
        mVidePath = getIntent().getStringExtra("videoPath");
        mIdPath.setText(mVidePath);


        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                shareFile(VideoPlayingActivity.this, mVidePath);
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // Runs after the views are bound and the path is read, because it uses both.
        initViedeoPath(mVidePath);


    }

    private void initViedeoPath(String path) {

        Uri shareFileUrl = Uri.fromFile(new File(path));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareFileUrl = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
        }

        mVideoPlayer.setUrl(shareFileUrl.toString());                   //设置视频地址
        StandardVideoController controller = new StandardVideoController(this);


        // The controller receives the plain file path, while the player was given the URI string.
        controller.addDefaultControlComponent(path, false);
        mVideoPlayer.setVideoController(controller);           //设置控制器
        // Playback starts as soon as the controller is attached, and the controls are then shown
        // without waiting for a tap.
        mVideoPlayer.start();
        controller.show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with resume in onResume, so leaving the screen stops playback and returning
        // continues it.
        mVideoPlayer.pause(); //暂停
    }

    /**
     * 视频播放器刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.resume(); //恢复

    }

    /**
     * 视频播放器销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed; the VideoView must not be used after
        // this.
        mVideoPlayer.release(); //释放

    }

    /**
     * 退出Activity时，框架进入全屏的处理
     */
    @Override
    public void onBackPressed() {
        // The activity closes only when the player reports that it did not consume the back press
        // itself.
        if (!mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }


    /**
     * 分享文件
     *
     * @param context   上下文对象
     * @param videoPath 被分享文件的绝对路径
     */
    private void shareFile(Context context, String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {

            ToastUtil.err("分享失败！");

        } else {
            Uri shareFileUrl = Uri.fromFile(new File(videoPath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareFileUrl = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(videoPath));
            }
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);//设置分享行为
            share.putExtra(Intent.EXTRA_STREAM, shareFileUrl);
            share.setType("*/*");//设置分享内容的类型


            // Only the application object needs NEW_TASK here; this screen always passes itself,
            // so the chooser opens in the current task.
            if (context instanceof MyApp) {
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(Intent.createChooser(share, "分享到"));
        }

    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mVideoPlayer = findViewById(R.id.video_player);
        mIdPath = findViewById(R.id.id_path);
    }
}
