/*
 * Robolectric tests of app start and shutdown. The first launch shows the ball window and one
 * notification, and closing the notification keeps it away on the next launch. MyApp.exit finishes
 * registered screens. The status bar helpers do not throw when the status bar service lacks the
 * expected methods. MyApp and EventBus's default bus are singletons that outlive each test, which
 * is why tearDown undoes the EventBus registration.
 */
package com.lanvezo.xjcrectgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.Activity.MainActivity;
import com.lanvezo.xjcrectgif.Activity.jiechanggirrecordappsysDevActivity007;
import com.lanvezo.xjcrectgif.Notic.NoticEnum;
import com.lanvezo.xjcrectgif.Notic.StabarUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.security.Permission;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        // Registering a subscriber that is already registered makes EventBus throw, so MyApp's
        // registration is removed before the next test sets it up again.
        EventBus.getDefault().unregister(MyApp.getInstance());
    }

    @Test
    public void launchShowsBallAndNotificationUntilTheUserClosesIt() {
        MyApp app = MyApp.getInstance();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first window added is the ball's overlay.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View ball = windows.get(0).findViewById(R.id.bt_float);
        assertTrue(ball.isShown());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());

        // Inflates the notification's RemoteViews into a throwaway parent so its close button can
        // be clicked as the user would.
        shadowOf(nm).getNotification(NoticEnum.CutNotic.getNoticID()).contentView
                .apply(app, new FrameLayout(app)).findViewById(R.id.id_close).performClick();
        // Runs the work the click posted, which removes the notification and clears the cutNotic
        // flag before the second launch reads it.
        shadowOf(app.getMainLooper()).idle();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Zero here means the launch read the stored flag and skipped NoticManager.show.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void exitFinishesEveryRegisteredScreen() {
        MyApp.getInstance().init();
        // Building the screen runs BaseActivity.onCreate, which registers it with MyApp.
        Activity list = Robolectric.buildActivity(jiechanggirrecordappsysDevActivity007.class).setup().get();
        // Any System.exit call now throws instead of stopping the test JVM. Every other permission
        // check is allowed, including the one needed to remove this manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            MyApp.getInstance().exit();
        } finally {
            System.setSecurityManager(null);
        }
        // isFinishing proves exit called finish on the screen that BaseActivity registered.
        assertTrue(list.isFinishing());
    }

    @Test
    public void statusBarHelpersFailQuietlyWithoutTheCall() {
        // The status bar service here is a bare Object without the methods the helpers look for.
        // The test passes only if neither call throws.
        Context noStatusBar = new ContextWrapper(MyApp.getContext()) {
            @Override
            public Object getSystemService(String name) {
                return name.equals("statusbar") ? new Object() : super.getSystemService(name);
            }
        };
        StabarUtils.closeNotification(noStatusBar);
        StabarUtils.expandNotification(noStatusBar);
    }
}
