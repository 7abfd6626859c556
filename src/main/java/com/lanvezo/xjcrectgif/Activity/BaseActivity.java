package com.lanvezo.xjcrectgif.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanvezo.xjcrectgif.AD.MyApp;

/**
 * Every screen registers itself with MyApp, so that MyApp.exit() can finish it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }
}
