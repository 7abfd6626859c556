/*
 * Runs the app's screen-capture flow from a floating ball. The ball's menu offers rectangle or
 * full-screen GIF, screenshot and recording; each entry hides the ball, captures through the
 * screen-cut or record SDKs, then processes the result and opens it. Recording progress and
 * loading state travel over EventBus. The record listener posts start and time events that this
 * same object receives on the main thread to show the pause ball and its timer, and each
 * processing step posts LoadingStartBean to show or hide a dialog. init should run before any
 * capture, because it sets the screen size used for GIF conversion and opens the history database
 * that successful results are added to. Output files go to the app's files directory under a name
 * built from TimeUtils.createID.
 */
package com.lanvezo.xjcrectgif.AD;

import VideoHandle.Core.BackgroundExecutor;
import VideoHandle.OnEditorListener;
import VideoHandle.YYVideoSDK;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.lanvezo.xjcrectgif.App.ChoseType;
import com.lanvezo.xjcrectgif.Bean.HistoryBeanSqlUtil;
import com.lanvezo.xjcrectgif.R;
import com.lanvezo.xjcrectgif.RecordScreen.FileType;
import com.lanvezo.xjcrectgif.RecordScreen.GifResultActivity;
import com.lanvezo.xjcrectgif.RecordScreen.LoadingStartBean;
import com.lanvezo.xjcrectgif.RecordScreen.RecordStartBean;
import com.lanvezo.xjcrectgif.RecordScreen.RecordTimeBean;
import com.lanvezo.xjcrectgif.RecordScreen.VideoPlayingActivity;
import com.lanvezo.xjcrectgif.Util.DataUtil;
import com.lanvezo.xjcrectgif.Util.ImgUtil;
import com.lanvezo.xjcrectgif.Util.LayoutDialogUtil;
import com.lanvezo.xjcrectgif.Util.LogUtil;
import com.lanvezo.xjcrectgif.Util.PhoneUtil;
import com.lanvezo.xjcrectgif.Util.RandomUtil;
import com.lanvezo.xjcrectgif.Util.TimeUtils;
import com.youyi.yygiflibrary.Core.GifFrameBean;
import com.youyi.yygiflibrary.YYGifSDK;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yynoticlibrary.YYNoticSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyscreenrecordlibrary.SDK.QualityEnum;
import com.youyi.yyscreenrecordlibrary.SDK.YYRecordSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private static final String TAG="MyApp";
    /**
     * Application context set in onCreate; it is static so getContext works without an instance,
     * and it is null until onCreate has run.
     */
    private static Context mContext;

    /**
     * Set in onCreate; the static showFloat reaches showFloatView through it.
     */
    private static MyApp instance;
    /**
     * Activities registered through addActivity and kept until exit finishes them; nothing in this
     * class removes an entry.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private long exitTime = 0;
    // 获取屏宽高
    public static int mWidth, mHeight;
    private Dialog mBottomDailog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Keeps the instance and context, then registers this object with EventBus so the three
        // onMessageEvent subscribers below receive posts for as long as the process lives.
        instance = this;
        mContext = getApplicationContext();

        //注册eventbus
        EventBus.getDefault().register(this);
    }


    /**
     * Guards the one-time SDK setup at the top of init; the try block after it runs again on every
     * call.
     */
    private boolean mHasSet;
    /**
     * Shared by every result launch and rebuilt before each startActivity, so no extras carry over
     * from an earlier launch.
     */
    private Intent mIntent;
    /**
     * Timer label of the current pause ball, replaced each time showPauseView inflates a view; the
     * RecordTimeBean subscriber writes to it.
     */
    private TextView mTvTime;
    /**
     * Time strings already shown during the current recording; each recording path replaces it
     * with a new set before startRecord, so the dedupe check in the timer subscriber covers one
     * recording only.
     */
    private Set<String> mTimeSet;

    /**
     * 关于裁剪方法都需要提前初始化
     */
    public void init() {
        // Only the first call initializes the notice, view and permission SDKs; later calls go
        // straight to the try block.
        if(!mHasSet){
            mHasSet=true;

            //初始化YYNoticSDK
            YYNoticSDK.getInstance().init(getContext());

            //初始化YYSDK
            YYSDK.getInstance().init(MyApp.this);

            //初始化YYPerUtils
            YYPerUtils.initContext(MyApp.this);
        }


        // The steps run in order and any exception stops the rest and is only printed, so a
        // failure in the VM policy or screen-size step leaves the database and HTTP library
        // without initialization.
        try {
            //新增方法，兼容android 7.0
            reslovePorvideFile();

            //获取屏宽高
            setWidthAndHeight();

            //初始化数据库
            HistoryBeanSqlUtil.getInstance().initDbHelp(MyApp.this);

            //初始化网络库
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion,PhoneUtil.getIMEI(getContext()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     *初始化广告配置
     */
    public void initAD() {
        // A failure in ad SDK setup is printed and swallowed, so the caller cannot tell whether
        // ADSDK is ready.
        try {
            //初始化广告SDK
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 适配7.0方法
     */
    private void reslovePorvideFile() {
        //判断手机版本
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Replaces the process VM policy with the one built from this new builder.
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }


    /**
     * 获取环境Context
     *
     * @return
     */
    public static Context getContext() {
        // Null until onCreate has run.
        return mContext;
    }


    /**
     * 获取屏宽高
     */
    private void setWidthAndHeight() {
        //得到当前屏幕的宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getHeight and getWidth give the default display size in pixels; videoToGif and
        // videoToGifAndCut pass these values as the GIF output size, and they stay 0 until this
        // runs.
        mHeight = display.getHeight();
        mWidth = display.getWidth();
        LogUtil.d(TAG, "width:" + mWidth);
        LogUtil.d(TAG, "height:" + mHeight);

    }


    public static MyApp getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    /**
     * 添加Activity到容器中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // No duplicate check, so an activity added twice receives finish twice from exit.
        activityList.add(activity);
    }


    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        try {
            // Finishes each registered activity, disconnects the notice SDK, then ends the process
            // with System.exit(0); if anything throws before that, the exception is printed and
            // the process keeps running.
            for (Activity activity : activityList) {
                activity.finish();
            }
            //断开与服务的联系
            YYNoticSDK.getInstance().destroy();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示悬浮球
     */
    public void showFloatView() {
        try {
            // Removing any ball under the locationMove tag first keeps only one main ball; the
            // finally block builds the new one even when destroy throws.
            YYFloatViewSDK.getInstance().destroy("locationMove");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            //上次坐标
            final int locationX = DataUtil.getlocation(getContext(), "X");
            final int locationY = DataUtil.getlocation(getContext(), "Y");
            final int alpha = DataUtil.getAlpha(getContext());

            // Inflated with a null parent on each call, so every rebuild creates fresh views and
            // listeners.
            View view = View.inflate(getContext(), R.layout.view_float_main, null);
            view.setAlpha(alpha);

            LinearLayout layBtMain = view.findViewById(R.id.bt_main_layout);

            LinearLayout layBtGif = view.findViewById(R.id.vbt_gif_rect);
            LinearLayout layBtCut = view.findViewById(R.id.vbt_cut_rect);
            LinearLayout layBtRecord = view.findViewById(R.id.vbt_record_rect);

            LinearLayout layBtGifFull = view.findViewById(R.id.vbt_gif_full);
            LinearLayout layBtCutFull = view.findViewById(R.id.vbt_cut_full);
            LinearLayout layBtRecordFull = view.findViewById(R.id.vbt_record_full);

            ImageView btCancel = view.findViewById(R.id.vbt_close);
            ImageView btFloat = view.findViewById(R.id.bt_float);

            // This listener collapses the menu back to the ball icon and the one below expands it
            // again, so the two toggle between the icon alone and the open menu with its close
            // button.
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btFloat.setVisibility(View.VISIBLE);
                    layBtMain.setVisibility(View.GONE);
                    btCancel.setVisibility(View.GONE);
                }
            });

            btFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btFloat.setVisibility(View.GONE);
                    layBtMain.setVisibility(View.VISIBLE);
                    btCancel.setVisibility(View.VISIBLE);
                }
            });

            /**
             * 矩形GIF
             */
            layBtGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every menu entry delegates to cutFullMethod with its own ChoseType, so all
                    // six actions share the same hide, capture and restore handling.
                    cutFullMethod(ChoseType.RectGif);
                }
            });

            /**
             * 矩形截屏
             */
            layBtCut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cutFullMethod(ChoseType.RectCut);
                }
            });

            /**
             * 矩形录制
             */
            layBtRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cutFullMethod(ChoseType.RectRecord);
                }
            });

            /**
             * 全屏GIF
             */
            layBtGifFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cutFullMethod(ChoseType.FullGif);
                }
            });

            /**
             * 全屏截屏
             */
            layBtCutFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cutFullMethod(ChoseType.FullCut);
                }
            });

            /**
             * 全屏录制
             */
            layBtRecordFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cutFullMethod(ChoseType.FullRecord);
                }
            });


            // Move is the default; a stored ball type of 0 maps to Move, 1 to Stop, 2 to Slid, and
            // any other value keeps Move.
            YYFloatView.FloatType type = YYFloatView.FloatType.Move;

            switch (DataUtil.getBallType(getContext())) {
                case 0:
                    type = YYFloatView.FloatType.Move;
                    break;
                case 1:
                    type = YYFloatView.FloatType.Stop;
                    break;

                case 2:
                    type = YYFloatView.FloatType.Slid;
                    break;

            }

            //第一次打开悬浮球，使用Stop类型
            if (DataUtil.getFisrtData(getContext())) {
                // When DataUtil reports first use, Stop replaces whatever type the stored setting
                // chose.
                type = YYFloatView.FloatType.Stop;
            }

            // The locationMove tag is the key that showFloat and the destroy call above use to
            // find this ball.
            YYFloatViewSDK.getInstance().getBulider(getContext()).setTag("locationMove").setStartX(locationX).setStartY(locationY)
                    .setFloatType(type)
                    .setView(view)
                    .setShowDuration(-1)
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            // Each move writes both coordinates, which the next showFloatView
                            // reads back as the start position.
                            DataUtil.setlocation(getContext(), x, "X");
                            DataUtil.setlocation(getContext(), y, "Y");
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String tag, View view) {

                        }
                    })
                    .build();
        }

    }

    /**
     * 显示录制时暂停View
     */
    public void showPauseView() {
        try {
            // The pause ball uses its own pauseView tag and separate position keys, so it is
            // tracked apart from the main ball and both can exist at once.
            YYFloatViewSDK.getInstance().destroy("pauseView");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //上次坐标
            final int locationX = DataUtil.getlocationPause(getContext(), "X");
            final int locationY = DataUtil.getlocationPause(getContext(), "Y");

            View view = View.inflate(getContext(), R.layout.float_view_pause, null);
            ImageView btPause = view.findViewById(R.id.bt_stop);
            // Hands the new label to the RecordTimeBean subscriber; ticks that arrive before this
            // runs go to the previous label or are dropped while it is still null.
            mTvTime = view.findViewById(R.id.tv_time);

            /**
             * 停止事件
             */
            btPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //结束录制
                    YYRecordSDK.getInstance().stopRecod();
                    //销毁暂停界面后再调用show
                    YYFloatViewSDK.getInstance().destroy("pauseView");
                    // The pause ball is destroyed before the main ball is rebuilt and shown; the
                    // recording's result callback also shows the main ball if it arrives.
                    showFloat(true);
                }
            });

            // Slid is fixed here, whatever ball type the user picked for the main ball.
            YYFloatViewSDK.getInstance().getBulider(getContext()).setTag("pauseView").setStartX(locationX).setStartY(locationY)
                    .setFloatType(YYFloatView.FloatType.Slid)
                    .setView(view)
                    .setShowDuration(-1)
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            DataUtil.setlocationPause(getContext(), x, "X");
                            DataUtil.setlocationPause(getContext(), y, "Y");
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String tag, View view) {

                        }
                    })
                    .build();

        }

    }

    /**
     * 全屏或者非全屏的裁剪方法
     *
     * @param choseType 使用类型
     */
    public void cutFullMethod(final ChoseType choseType) {
        // The ball is hidden for the whole operation, and each path must bring it back. RectCut
        // and FullCut show it again in their callbacks whether or not the capture worked. The
        // recording paths show it before processing, after a failed recording, and after a
        // selection with no area.
        showFloat(false);
        // RectGif and RectRecord first ask the user for an area, then record the whole screen and
        // crop afterwards in resloveVideo; FullGif and FullRecord start recording at once with no
        // area.
        switch (choseType) {
            case RectGif:
            case RectRecord:
                //非全屏矩形裁剪
                YYScreenCutSDK.getInstance().getRectData(getContext(), null, new YYScreenCutSDK.OnRectListener() {
                    @Override
                    public void result(boolean success, final Rect rect) {
                        //结果返回成功
                        if (success) {
                            //拿到裁剪区域后的操作
                            if (choseType == ChoseType.RectRecord
                                    || choseType == ChoseType.RectGif)
                            {
                                // Cleared before startRecord so the timer dedupe starts empty for
                                // this recording.
                                mTimeSet = new HashSet<>();

                                // Stored quality 0 to 3 maps to HD480, HD720, HD1280 and HD1920;
                                // any other value keeps HD480.
                                QualityEnum quality = QualityEnum.HD480;
                                switch (DataUtil.getRecordHD(getContext())) {
                                    case 0:
                                        quality = QualityEnum.HD480;
                                        break;
                                    case 1:
                                        quality = QualityEnum.HD720;
                                        break;
                                    case 2:
                                        quality = QualityEnum.HD1280;
                                        break;
                                    case 3:
                                        quality = QualityEnum.HD1920;
                                        break;

                                }
                                // The listener's onStart and onRecording post events that this
                                // object handles on the main thread, which is how the pause ball
                                // appears and its timer advances during the recording.
                                YYRecordSDK.getInstance().startRecord(getContext(),quality,"",true, new YYRecordSDK.OnRecordListener() {
                                    @Override
                                    public void result(boolean found, final String videoPath) {
                                        LogUtil.d(TAG, found + ":" + videoPath);
                                        if (found) {
                                            File file = new File(videoPath);
                                            // The file itself is checked as well as the found
                                            // flag, so a path that does not exist is treated like
                                            // a failed recording.
                                            if (file.exists()) {
                                                // Processing starts 500 ms after the result, on
                                                // mHandler's thread; rect is final, so the area
                                                // chosen before recording reaches resloveVideo
                                                // unchanged.
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Both recording paths show the ball before processing.
                                                        showFloat(true);
                                                        resloveVideo(choseType,videoPath,rect);

                                                    }
                                                },500);

                                            } else {
                                                ToastUtil.err("录制屏幕失败！");
                                                showFloat(true);

                                            }
                                        } else {
                                            ToastUtil.err("录制屏幕失败！");
                                            showFloat(true);
                                        }
                                    }

                                    // RecordStartBean makes the subscriber show the pause ball,
                                    // and every later onRecording tick reaches its timer label
                                    // through RecordTimeBean.
                                    @Override
                                    public void onStart() {
                                        //录制开始
                                        EventBus.getDefault().post(new RecordStartBean(true));

                                    }

                                    @Override
                                    public void onRecording(String time) {
                                        //录制中
                                        EventBus.getDefault().post(new RecordTimeBean(time));

                                    }

                                    @Override
                                    public void onStop() {
                                        //录制结束
                                    }
                                });
                            }
                        } else {
                            showFloat(true);
                        }
                    }
                });
                break;
            // Screenshots skip recording; only a successful capture reaches saveBtimap, which
            // saves the bitmap and opens the image dialog.
            case RectCut:
                //矩形截屏
                YYScreenCutSDK.getInstance().cutRect(getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean success, final Bitmap bitmap) {
                        //处理截屏
                        if (success) {
                            //图片处理方法
                            saveBtimap(bitmap);
                        }
                        showFloat(true);
                    }
                });
                break;
            case FullCut:
                //全屏截屏
                YYScreenCutSDK.getInstance().cutFull(getContext(), new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean success, final Bitmap bitmap) {
                        //处理截屏
                        if (success) {
                            //图片处理方法
                            saveBtimap(bitmap);
                        }
                        showFloat(true);
                    }
                });
                break;
            case FullGif:
            case FullRecord:
                // Same set reset and quality mapping as the rectangle branch; no area exists here,
                // so resloveVideo receives a null rect, which only the rectangle cases read.
                mTimeSet = new HashSet<>();

                QualityEnum quality = QualityEnum.HD480;
                switch (DataUtil.getRecordHD(getContext())) {
                    case 0:
                        quality = QualityEnum.HD480;
                        break;
                    case 1:
                        quality = QualityEnum.HD720;
                        break;
                    case 2:
                        quality = QualityEnum.HD1280;
                        break;
                    case 3:
                        quality = QualityEnum.HD1920;
                        break;

                }

                YYRecordSDK.getInstance().startRecord(getContext(), quality,"",true, new YYRecordSDK.OnRecordListener() {
                    @Override
                    public void result(boolean found, final String videoPath) {
                        if (found) {
                            File file = new File(videoPath);
                            if (file.exists()) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showFloat(true);
                                        resloveVideo(choseType,videoPath,null);

                                    }
                                },500);

                            } else {
                                ToastUtil.err("录制屏幕失败！");
                                showFloat(true);

                            }
                        } else {
                            ToastUtil.err("录制屏幕失败！");
                            showFloat(true);
                        }
                    }

                    @Override
                    public void onStart() {
                        //录制开始
                        EventBus.getDefault().post(new RecordStartBean(true));

                    }

                    @Override
                    public void onRecording(String time) {
                        //录制中
                        EventBus.getDefault().post(new RecordTimeBean(time));

                    }

                    @Override
                    public void onStop() {
                        //录制结束
                    }
                });
                break;
        }
    }

    /**
     * Created on the thread that constructs the Application, the main thread, so the delayed
     * runnables above run there.
     */
    private Handler mHandler = new Handler();

    /**
     * 隐藏或展示
     * @param showFloat  悬浮球
     */
    private static void showFloat(boolean showFloat) {
        // Showing rebuilds the main ball through showFloatView before show, so its saved position,
        // alpha and type are read again; hiding keeps the existing view. It goes through instance
        // and so needs onCreate to have run.
        if (showFloat) {
            MyApp.getInstance().showFloatView();
            YYFloatViewSDK.getInstance().show("locationMove");
        }else{
            YYFloatViewSDK.getInstance().hide("locationMove");
        }
    }


    /**
     * 进行视频录制操作
     * @param choseType
     * @param videoPath
     * @param rect
     */
    private void resloveVideo(ChoseType choseType, String videoPath,Rect rect) {
        // RectGif, RectRecord and FullGif post a loading event and process in the background;
        // FullRecord has nothing to convert, so the raw recording goes to history and the player
        // opens at once.
        switch (choseType){
            case RectGif:
                //Loading
                showLoading(true);
                //视频转GIF，同时裁剪
                videoToGifAndCut(videoPath,rect);
                break;

            case RectRecord:
                //Loading
                showLoading(true);
                cutVideo(videoPath,rect);
                break;

            case FullGif:
                //Loading
                showLoading(true);
                videoToGif(videoPath);
                break;

            case FullRecord:
                //历史记录
                HistoryBeanSqlUtil.getInstance().addPath(videoPath, FileType.video);
                mIntent = new Intent(getContext(), VideoPlayingActivity.class);
                mIntent.putExtra("videoPath", videoPath);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the Application
                // context, not an Activity.
                startActivity(mIntent);
                break;
        }
    }

    /**
     * dialog
     */
    private void showLoading(boolean isShow) {
        //由于在子线程中
        EventBus.getDefault().post(new LoadingStartBean(isShow));
    }



    /**
     * Hiding the loading dialog shows the ball again after FullGif, RectRecord and RectGif
     * processing if the show-ball setting is on. FullRecord posts no loading event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadingStartBean event) {
        // ThreadMode.MAIN delivers this on the main thread even when the post comes from a
        // background editor callback, so the dialog calls here run on the UI thread.
        if(event.isShow()){
            LayoutDialogUtil.showLoading(getContext());
        }else{
            //结束
            LayoutDialogUtil.hideLoading();
            //如果设置显示浮球
            if(DataUtil.getShowBall(getContext())){
                showFloat(true);
            }

        }

    }




    /**
     * Creates an empty output file in the files directory, then crops the recording in the
     * background; the crop size and offset come straight from rect.
     */
    private void cutVideo(final String videoPath,final Rect rect) {
        try {
            File file = new File(getContext().getFilesDir(), "区域视频" + TimeUtils.createID() +
                    ".mp4");
            // mkdirs and createNewFile run only when the name is new; an IOException here skips
            // the background work and reports failure at once.
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }
            final String dstFilePath = file.getAbsolutePath();
            // The worker waits 1000 ms before editing, on top of the 500 ms delay already applied
            // in cutFullMethod; an interrupt is printed and the edit goes ahead.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The source is a full-screen recording, so rect gives both size and offset;
                    // for example an area (50, 100, 350, 300) passes width 300, height 200, left
                    // 50 and top 100.
                    YYVideoSDK.getInstance().cutRectByPosition(videoPath, dstFilePath, rect.width(), rect.height(), rect.left, rect.top, new OnEditorListener() {
                        @Override
                        public void onSuccess() {
                            showLoading(false);
                            ToastUtil.success("录制成功！");
                            // The cropped file, not the raw recording, is added to history and
                            // opened in the player.
                            HistoryBeanSqlUtil.getInstance().addPath(dstFilePath, FileType.video);
                            mIntent = new Intent(getContext(), VideoPlayingActivity.class);
                            mIntent.putExtra("videoPath", dstFilePath);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);

                        }

                        @Override
                        public void onFailure() {
                            showLoading(false);
                            ToastUtil.err("录制失败！");
                        }

                        @Override
                        public void onProgress(float progress) {

                        }
                    });
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            showLoading(false);
            ToastUtil.err("录制失败！");
        }
    }


    /**
     * Converts the whole recording to a GIF at the stored screen size, through the same
     * empty-file, 1000 ms wait and background steps as cutVideo.
     */
    private void videoToGif(final String videoPath) {
        try {
            File file = new File(getContext().getFilesDir(), "录制Gif" + TimeUtils.createID() +
                    ".gif");
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }
            final String dstFilePath = file.getAbsolutePath();

            // This is the BackgroundExecutor from the view SDK package, not the VideoHandle one
            // that cutVideo uses.
            com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    YYVideoSDK.getInstance().videoToGif(videoPath, dstFilePath, MyApp.mWidth, MyApp.mHeight, new OnEditorListener() {
                        @Override
                        public void onSuccess() {
                            showLoading(false);
                            ToastUtil.success("录制Gif成功！");
                            HistoryBeanSqlUtil.getInstance().addPath(dstFilePath, FileType.gif);

                            mIntent = new Intent(getContext(), GifResultActivity.class);
                            // The GIF screen reads its file from the extra key path, while
                            // VideoPlayingActivity uses videoPath.
                            mIntent.putExtra("path", dstFilePath);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                        }

                        @Override
                        public void onFailure() {
                            showLoading(false);
                            ToastUtil.err("录制Gif失败！");
                        }

                        @Override
                        public void onProgress(float progress) {

                        }
                    });
                }
            });

        } catch (Exception e) {
            showLoading(false);
            ToastUtil.err("录制Gif失败！");
            e.printStackTrace();
        }
    }


    /**
     * Two stages: the full-screen recording becomes a full-size GIF, then cutGif crops each frame
     * to rect and writes a second GIF, and only that second file reaches history and the result
     * screen.
     */
    private void videoToGifAndCut(final String videoPath, final Rect rect) {
        try {
            File file = new File(getContext().getFilesDir(), "视频转Gif_" + TimeUtils.createID() +
                    ".gif");
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }
            final String dstFilePath = file.getAbsolutePath();
            LogUtil.d(TAG, "视频地址：" + videoPath);

            com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    YYVideoSDK.getInstance().videoToGif(videoPath, dstFilePath, mWidth, mHeight, new OnEditorListener() {
                        // cutGif runs inside this success callback, on whatever thread the editor
                        // calls back on, and holds every frame of the full-size GIF as a Bitmap
                        // while cropping.
                        @Override
                        public void onSuccess() {

                            //裁剪Gif
                            cutGif(dstFilePath, rect, new YYGifSDK.OnGifResultListener() {
                                @Override
                                public void result(boolean success, String path) {
                                    if (success) {
                                        showLoading(false);

                                        // path is the cropped GIF reported by pngToGif; the
                                        // intermediate full-size GIF at dstFilePath is never added
                                        // to history.
                                        HistoryBeanSqlUtil.getInstance().addPath(path, FileType.gif);

                                        mIntent = new Intent(getContext(), GifResultActivity.class);
                                        mIntent.putExtra("path", path);
                                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(mIntent);

                                    } else {
                                        showLoading(false);
                                        ToastUtil.err("录制Gif失败！");
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailure() {
                            showLoading(false);
                            ToastUtil.err("录制Gif失败！");
                        }

                        @Override
                        public void onProgress(float progress) {

                        }
                    });
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            showLoading(false);
            ToastUtil.err("录制Gif失败！");
        }
    }


    /**
     * 裁剪图片
     *
     * @param gifResult
     */
    public void cutGif(String gifResult, Rect rect, YYGifSDK.OnGifResultListener onGifResultListener) {
        //第一步，先将gif转为图片集合
        List<GifFrameBean> frames = YYGifSDK.getInstance().getBitmapArrayByGif(gifResult);
        //第二部，进行图片裁剪
        List<GifFrameBean> cutFrames = new ArrayList<>();
        // Ends as the last cropped frame's width and is what pngToGif receives; with no frames it
        // stays 0.
        int width = 0;
        for (GifFrameBean frame : frames) {
            Bitmap cutBitmap = cutRect(frame.getBitmap(), rect);
            width = cutBitmap.getWidth();
            // Each cropped frame keeps its source frame's delay, so the GIF's timing carries over.
            cutFrames.add(new GifFrameBean(cutBitmap, frame.getDelay()));

        }

        //第三部，将数组转为gif图
        try {
            File file = new File(getContext().getFilesDir(), "裁剪Gif" + TimeUtils.createID() +
                    ".gif");
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }
            // pngToGif reports to the caller's listener; an exception while creating the file
            // instead reports false with a null path to that same listener, so the caller hears
            // back in both cases.
            YYGifSDK.getInstance().pngToGif(file, width, cutFrames, onGifResultListener);

        } catch (Exception e) {
            e.printStackTrace();
            onGifResultListener.result(false, null);
        }
    }


    /**
     * 裁剪
     *
     * @param mSourceBitmap
     * @param area
     */
    public static Bitmap cutRect(Bitmap mSourceBitmap, Rect area) {
        Bitmap cutBitmap = null;
        // A null source gives null, and the caller then reads the width of that result.
        if (mSourceBitmap == null) return null;
        // 设置图片剪切的区域(相当于ps的裁剪框)
        try {
            // For a 720 by 1280 frame, an area (0, 100, 720, 500) gives a 720 by 400 bitmap; if
            // createBitmap throws, for example when the area reaches past the frame's edge, the
            // uncropped source is returned instead.
            cutBitmap = Bitmap.createBitmap(mSourceBitmap, area.left,
                    area.top, area.width(), area.height(),
                    null, false);
        } catch (Exception e) {
            e.printStackTrace();
            cutBitmap = mSourceBitmap;
        }
        // 得到裁剪图片后的bitmap对象
        return cutBitmap;
    }






    /**
     * Eventbus接收事件类
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordStartBean event) {
        // Each recording start replaces any existing pause ball with a fresh one, which also
        // replaces mTvTime.
        showPauseView();
    }

    /**
     * Eventbus接收时间
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordTimeBean event) {
        // Ticks that arrive with no pause view are dropped; a time already shown during this
        // recording is not set again, so the label only changes to new values.
        if (mTvTime != null) {
            try {
                String time = event.getTime();
                LogUtil.d(TAG, "录制时间：" + time);
                if (!mTimeSet.contains(time)) {
                    mTimeSet.add(time);
                    mTvTime.setText(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }







    // 保存图片到应用内并进行下一步
    private void saveBtimap(final Bitmap bitmap) {
        //如果是广点通，不弹出插屏，保存后直接显示
        if(ADSDK.mIsGDT){
            // With the ADSDK.mIsGDT flag set, the bitmap is saved and the image dialog shown at
            // once, with no ad.
            try {
                final String shareableImgPath = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                //历史记录
                HistoryBeanSqlUtil.getInstance().addPath(shareableImgPath, FileType.png);
                LayoutDialogUtil.buttomImgDialog(getContext(), shareableImgPath, null);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            // Only a draw of 3 from RandomUtil.getRandomNum(1, 6) shows an ad first; every other
            // result saves at once. All three branches save the same way: a file from ImgUtil, a
            // png history entry, then the bottom image dialog.
            int nowRandom = RandomUtil.getRandomNum(1, 6);
            if (nowRandom == 3) {
                // The save runs in the ad's finish callback whatever its success value, so the
                // screenshot is kept even when the ad fails.
                ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean success) {
                        try {
                            final String shareableImgPath = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                            //历史记录
                            HistoryBeanSqlUtil.getInstance().addPath(shareableImgPath, FileType.png);
                            LayoutDialogUtil.buttomImgDialog(getContext(), shareableImgPath, null);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                try {
                    final String shareableImgPath = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                    //历史记录
                    HistoryBeanSqlUtil.getInstance().addPath(shareableImgPath, FileType.png);
                    LayoutDialogUtil.buttomImgDialog(getContext(), shareableImgPath, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }



    }


    public void shareImg(final Context context, String shareableImgPath) {
        try {
            // A null or empty path reports failure without building an intent.
            if (TextUtils.isEmpty(shareableImgPath)) {
                ToastUtil.err("分享失败！");
            } else {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(shareableImgPath));

                } else {
                    uri = Uri.fromFile(new File(shareableImgPath));
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/*");
                // The Application context has no task of its own, so when context is MyApp both
                // the share intent and the chooser get FLAG_ACTIVITY_NEW_TASK; an Activity context
                // starts the chooser in its own task.
                if (context instanceof MyApp) {
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Intent chooser = Intent.createChooser(shareIntent, "分享到");
                if (context instanceof MyApp) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(chooser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
