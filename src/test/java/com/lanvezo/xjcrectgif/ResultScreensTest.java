/*
 * Robolectric tests of the video and GIF result screens. Each screen shows its file, and share
 * must start a chooser that wraps ACTION_SEND with a FileProvider content URI for that file. setUp
 * clears FileProvider's static cache and tearDown drops MyApp's EventBus subscription, so no state
 * from one test reaches the next.
 */
package com.lanvezo.xjcrectgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.RecordScreen.GifResultActivity;
import com.lanvezo.xjcrectgif.RecordScreen.VideoPlayingActivity;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    /**
     * The app's FileProvider authority with the "files" path; the URI of a file in the files dir
     * is this prefix plus its name.
     */
    private static final String FILES = "content://com.lanvezo.xjcrectgif.fileprovider/files/";

    @Before
    public void setUp() {
        // FileProvider keeps the files dir of the first test that used it; each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(MyApp.getInstance());
    }

    /**
     * Unwraps a chooser: its EXTRA_INTENT must be an ACTION_SEND whose EXTRA_STREAM is the shared
     * URI. Any other shape fails the test.
     */
    private static Uri sharedUri(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * findViewsWithText matches any view whose text contains the word, ignoring case, and only the
     * first match is clicked. If nothing matches, get(0) throws.
     */
    private static void click(View titleBar, String word) {
        ArrayList<View> found = new ArrayList<>();
        titleBar.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void videoScreenShowsPathSharesAndCloses() throws Exception {
        MyApp app = MyApp.getInstance();
        File video = new File(app.getFilesDir(), "v.mp4");
        // The video file is empty; the media info provider below is what lets the player prepare
        // it.
        video.createNewFile();
        // Any data source is reported as 3000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoPlayingActivity activity = Robolectric.buildActivity(VideoPlayingActivity.class,
                new Intent(app, VideoPlayingActivity.class).putExtra("videoPath", video.getPath())).setup().get();
        assertEquals(video.getPath(), ((TextView) activity.findViewById(R.id.id_path)).getText().toString());

        View titleBar = activity.findViewById(R.id.id_title_bar);
        click(titleBar, "分享");
        // For the video screen, the share intent is read from the activity's shadow.
        assertEquals(FILES + "v.mp4", sharedUri(shadowOf(activity).getNextStartedActivity()).toString());
        click(titleBar, "返回");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gifScreenShowsGifAndSharesIt() throws Exception {
        MyApp app = MyApp.getInstance();
        app.init();
        File gif = new File(app.getFilesDir(), "a.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // A 6x4 GIF with a single frame; the 24 ints are its 6 × 4 pixels.
            new GifEncoder(out, 6, 4, 0).addImage(new int[24], 6, new ImageOptions()).finishEncoding();
        }
        GifResultActivity activity = Robolectric.buildActivity(GifResultActivity.class,
                new Intent(app, GifResultActivity.class).putExtra("path", gif.getPath())).setup().get();
        // The drawable's intrinsic width is the GIF's own width of 6.
        assertEquals(6, ((ImageView) activity.findViewById(R.id.gif_view)).getDrawable().getIntrinsicWidth());

        activity.findViewById(R.id.bt_share).performClick();
        // For the GIF screen, the share intent is read from the application's shadow, not the
        // activity's.
        assertEquals(FILES + "a.gif", sharedUri(shadowOf(app).getNextStartedActivity()).toString());
    }
}
