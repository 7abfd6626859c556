/*
 * Robolectric tests of the float ball and the pause view. The first test taps the ball to open and
 * close its menu, then drags it under each saved ball type (Stop, Move, Slid) and checks where it
 * lands and what position is saved. The second test checks that the pause view ignores time events
 * while nothing is recording, then shows each new recording time. Both tests find views through
 * the newest overlay window and rely on MyApp and the library singletons kept between builds.
 */
package com.lanvezo.xjcrectgif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.App.ChoseType;
import com.lanvezo.xjcrectgif.RecordScreen.RecordTimeBean;
import com.lanvezo.xjcrectgif.Util.DataUtil;
import com.youyi.yyscreenrecordlibrary.SDK.YYRecordSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    @After
    public void tearDown() {
        // MyApp is a singleton registered on the default EventBus, and it must be removed before
        // the next test registers it again.
        EventBus.getDefault().unregister(MyApp.getInstance());
    }

    private static View window() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(MyApp.getContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The last window in the list is the one most recently added.
        return views.get(views.size() - 1);
    }

    private static void touch(View window, int action, int x, int y) {
        // Down and up at the same point count as a tap, not a drag, which is why the ball's menu
        // opens.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Presses at (10, 10), moves by (dx, dy) and releases there, then runs the posted work and
     * returns the window's final layout params, whose x and y are the ball's screen position.
     */
    private static WindowManager.LayoutParams drag(int dx, int dy) {
        View window = window();
        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        touch(window, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(window, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
        shadowOf(Looper.getMainLooper()).idle();
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    @Test
    public void ballOpensMenuAndMovesAsItsTypeSays() {
        MyApp app = MyApp.getInstance();
        app.showFloatView();
        // The SDK is told to save the ball's position under "locationMove", the key prefix
        // DataUtil reads back.
        YYFloatViewSDK.getInstance().show("locationMove");
        shadowOf(Looper.getMainLooper()).idle();
        View ball = window();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ball.findViewById(R.id.bt_float).getVisibility());
        assertEquals(View.VISIBLE, ball.findViewById(R.id.bt_main_layout).getVisibility());
        ball.findViewById(R.id.vbt_close).performClick();
        assertEquals(View.VISIBLE, ball.findViewById(R.id.bt_float).getVisibility());
        assertEquals(View.GONE, ball.findViewById(R.id.bt_main_layout).getVisibility());

        // The first build is Stop: the ball stays put.
        assertEquals(0, drag(200, 300).x);
        // Then the saved type (Move): the ball follows and the next build starts there.
        app.showFloatView();
        // The rebuilt ball uses the type that is now saved, so it follows the 200, 300 drag.
        assertEquals(200, drag(200, 300).x);
        app.showFloatView();
        WindowManager.LayoutParams start = (WindowManager.LayoutParams) window().getLayoutParams();
        // The new window starts at the position saved by the previous drag.
        assertEquals(200, start.x);
        assertEquals(300, start.y);
        // Slid: released in the left half, it settles at the left edge.
        app.getSharedPreferences("yy_data", Context.MODE_PRIVATE).edit().putInt("ballType", 2).commit();
        app.showFloatView();
        // Starting at x 200 and dragging by -150 releases at 50, in the left half, so the ball
        // settles at x 0.
        assertEquals(0, drag(-150, 10).x);
        assertEquals(0, DataUtil.getlocation(app, "X"));
        // 310 is the starting 300 plus the drag's 10, so Slid snaps only x and keeps the vertical
        // move.
        assertEquals(310, DataUtil.getlocation(app, "Y"));
    }

    @Test
    public void pauseViewShowsEachNewTimeOnce() {
        MyApp app = MyApp.getInstance();
        // Shown before any recording, so the first time event below has nothing to attach to.
        app.showPauseView();
        TextView time = window().findViewById(R.id.tv_time);
        // No recording yet: the time is dropped.
        EventBus.getDefault().post(new RecordTimeBean("00:05"));
        assertEquals("00:00", time.getText().toString());

        // Starting a full recording replaces the pause view, so its TextView is looked up again.
        app.cutFullMethod(ChoseType.FullRecord);
        time = window().findViewById(R.id.tv_time);
        // One second on the looper's clock makes the recorder's timer post 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", time.getText().toString());
        EventBus.getDefault().post(new RecordTimeBean("00:05"));
        EventBus.getDefault().post(new RecordTimeBean("00:01"));
        // 00:01 had already been shown, so posting it again changes nothing and 00:05 stays.
        assertEquals("00:05", time.getText().toString());
        // Stops the recorder singleton so its timer does not post into the next test; the idle
        // that follows runs the stop.
        YYRecordSDK.getInstance().stopRecod();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
