/*
 * Launch screen with no layout of its own: onCreate calls MyApp's init and initAD, puts up the
 * float ball, shows the notification tool unless the user has turned it off, then finishes.
 */
package com.lanvezo.xjcrectgif.Activity;

import android.os.Bundle;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.Notic.NoticEnum;
import com.lanvezo.xjcrectgif.Notic.NoticManager;
import com.lanvezo.xjcrectgif.Util.DataUtil;

/**
 * 启动页：初始化，显示悬浮球和通知栏工具，然后关闭
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().init();
        MyApp.getInstance().initAD();

        MyApp.getInstance().showFloatView();
        YYFloatViewSDK.getInstance().show("locationMove");

        //用户没有关闭过通知栏工具
        if (DataUtil.getCutNotic(this)) {
            NoticManager.getInstance().show(NoticEnum.CutNotic);
        }
        // Finishing right away leaves only the overlay window and the notification on screen.
        finish();
    }
}
