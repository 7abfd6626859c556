/*
 * Shows the CutNotic notification and inflates its RemoteViews so their buttons can be clicked.
 * Home must then add exactly one visible floating window with a visible bt_float. Close must
 * cancel the notification and leave DataUtil's CutNotic setting false.
 */
package com.lanvezo.xjcrectgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.Notic.NoticEnum;
import com.lanvezo.xjcrectgif.Notic.NoticManager;
import com.lanvezo.xjcrectgif.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticTest {

    @After
    public void tearDown() {
        // EventBus.getDefault() is a process-wide singleton that outlives each test's application,
        // so MyApp's subscription is dropped after every test.
        EventBus.getDefault().unregister(MyApp.getInstance());
    }

    @Test
    public void homeShowsBallAndCloseCancelsForGood() {
        MyApp app = MyApp.getInstance();
        app.init();
        NoticManager.getInstance().show(NoticEnum.CutNotic);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(NoticEnum.CutNotic.getNoticID());
        // apply turns the notification's RemoteViews into real views, so their click handlers can
        // be triggered.
        View content = notification.contentView.apply(app, new FrameLayout(app));

        content.findViewById(R.id.bt_home).performClick();
        // Idling the main looper lets the work queued by the click run before the window list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow window manager lists every view added to the window service.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals(1, windows.size());
        assertEquals(View.VISIBLE, windows.get(0).getVisibility());
        assertEquals(View.VISIBLE, windows.get(0).findViewById(R.id.bt_float).getVisibility());

        content.findViewById(R.id.id_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After close, no notification is left under CutNotic's ID.
        assertNull(shadowOf(nm).getNotification(NoticEnum.CutNotic.getNoticID()));
        assertFalse(DataUtil.getCutNotic(app));
    }
}
