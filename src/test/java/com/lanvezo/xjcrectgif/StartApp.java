package com.lanvezo.xjcrectgif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvezo.xjcrectgif.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the app as the launcher would (Robolectric is the Android host) and prints what it then
 * shows: its floating windows and its notification. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // the launcher finishes itself at once: the host then destroys it
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Context app = RuntimeEnvironment.getApplication();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            System.out.println("floating window:" + texts(window));
        }
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("notification:" + texts(n.contentView.apply(app, new FrameLayout(app))));
        }
    }

    /**
     * The visible views: a text shows its words, another view its id's name.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return " \"" + ((TextView) view).getText() + "\"";
        }
        if (!(view instanceof ViewGroup)) {
            return view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }
}
