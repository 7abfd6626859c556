/*
 * Robolectric tests that use the float ball's menu as a user would and check what each capture
 * mode leaves behind: the history row, the saved file's size and pixels, the dialog or result
 * screen that opens, and that the ball comes back. start opens the menu, taps a mode and
 * optionally drags a selection on the overlay. record lets a recording run for two seconds, stops
 * it and waits for the result screen. savedPng, history and gifSize read the outputs.
 */
package com.lanvezo.xjcrectgif;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.Bean.HistoryBean;
import com.lanvezo.xjcrectgif.Bean.HistoryBeanSqlUtil;
import com.lanvezo.xjcrectgif.RecordScreen.GifResultActivity;
import com.lanvezo.xjcrectgif.RecordScreen.VideoPlayingActivity;

import org.greenrobot.eventbus.EventBus;
import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Screenshots, recordings and GIFs, each started from the ball's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureAndRecordTest {
    /**
     * The MyApp singleton, set up again in every test.
     */
    private MyApp app;

    @Before
    public void setUp() {
        // FileProvider caches its roots statically, and each test has its own files folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // init followed by showFloatView puts the ball window on screen for start and window to
        // find.
        app = MyApp.getInstance();
        app.init();
        app.showFloatView();
    }

    @After
    public void tearDown() {
        // Pending layout on windows the float-view singleton keeps would break the next test.
        shadowOf(getMainLooper()).idle();
        // MyApp is registered on the default bus again in the next setUp, so it is removed here.
        EventBus.getDefault().unregister(app);
    }

    private static View window() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(MyApp.getContext()
                .getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The newest window is last, so right after a tap this is the overlay or pause view that
        // the tap opened.
        return views.get(views.size() - 1);
    }

    // Opens the ball's menu, taps a button, then drags (x0, y0) -> (x1, y1) on the overlay if given.
    private static void start(int button, int... drag) {
        View ball = window();
        // Tapping the ball swaps it for the menu, where the mode button can then be clicked.
        ball.findViewById(R.id.bt_float).performClick();
        ball.findViewById(button).performClick();
        if (drag.length > 0) {
            View overlay = window();
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, drag[0], drag[1], 0));
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, drag[2], drag[3], 0));
        }
        // Runs the work the taps and drag posted, so the capture or recording has started before
        // start returns.
        shadowOf(getMainLooper()).idle();
    }

    // Records two seconds, stops from the pause view and waits for the result screen.
    private String record(Class<?> screen, String extra, boolean loading) throws Exception {
        // Advances the main looper's clock by two seconds, which lets the recording timer tick
        // twice; the pause view should read 00:02.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        View pause = window();
        assertEquals("00:02", ((TextView) pause.findViewById(R.id.tv_time)).getText().toString());
        pause.findViewById(R.id.bt_stop).performClick();
        assertBallShows();
        // Half a second is enough for the loading dialog to appear when the mode shows one: rect
        // video and both GIF modes do, full video does not.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(loading, dialog != null && dialog.isShowing());
        Intent intent;
        // Encoding runs off the main thread, so this polls every 50 ms, at most 1200 times (about
        // 60 seconds), pumping the looper until the result screen's intent appears.
        for (int i = 0; (intent = shadowOf(app).getNextStartedActivity()) == null && i < 1200; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (loading) {
            // The loading dialog is closed by the time the result screen opens.
            assertFalse(dialog.isShowing());
        }
        assertBallShows();
        String path = intent.getStringExtra(extra);
        // The path handed to the result screen must be the only history row of the matching type,
        // so each recording saves exactly one row.
        assertEquals(history(screen == GifResultActivity.class ? "gif" : "video"), path);
        return path;
    }

    private static void assertBallShows() {
        assertTrue(window().findViewById(R.id.bt_float).isShown());
    }

    private static String history(String type) {
        List<HistoryBean> rows = HistoryBeanSqlUtil.getInstance().searchAllByType(type);
        assertEquals(1, rows.size());
        return rows.get(0).getFilePath();
    }

    private Bitmap savedPng() {
        String path = history("png");
        // The PNG goes to the app's files folder, the folder the FileProvider path below is rooted
        // at.
        assertEquals(app.getFilesDir(), new File(path).getParentFile());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.id_img)).getDrawable());
        dialog.findViewById(R.id.bt_share).performClick();
        // Share starts a chooser, and the real send intent is carried inside it as EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream URI is the FileProvider authority plus the "files" root and the file name,
        // showing that the image is shared through the provider and not as a raw path.
        assertEquals("content://com.lanvezo.xjcrectgif.fileprovider/files/" + new File(path).getName(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        return BitmapFactory.decodeFile(path);
    }

    private static int[] gifSize(String path) throws Exception {
        byte[] head = new byte[10];
        try (FileInputStream in = new FileInputStream(path)) {
            assertEquals(10, in.read(head));
        }
        // A GIF header holds 6 signature bytes followed by the width and height, each as 16-bit
        // little-endian. The masks undo Java's signed bytes. Example: width 101 is stored as bytes
        // 0x65 0x00, which gives 101.
        return new int[]{head[6] & 255 | (head[7] & 255) << 8, head[8] & 255 | (head[9] & 255) << 8};
    }

    // The screen's pixels tell their place; lossy encoding keeps it roughly: (120, 130) is the drag's start.
    private static void assertAtSelection(int red, int green) {
        assertTrue(red + "," + green, Math.abs(red - 120) < 40 && Math.abs(green - 130) < 40);
    }

    @Test
    public void rectCutSavesTheSelectionAndASelectionWithNoAreaNothing() {
        // A drag with equal x values (40 to 40) has no area. Neither the cut nor the recording
        // saves anything, and the ball comes back.
        start(R.id.vbt_cut_rect, 40, 60, 40, 200);
        start(R.id.vbt_record_rect, 40, 60, 40, 200);
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertBallShows();

        // A drag from bottom-right to top-left still selects the rectangle (40, 60)-(140, 180),
        // 100 by 120 pixels.
        start(R.id.vbt_cut_rect, 140, 180, 40, 60);
        Bitmap png = savedPng();
        assertEquals(100, png.getWidth());
        assertEquals(120, png.getHeight());
        // The first pixel's color (40, 60) matches the drag's top-left corner, so the crop starts
        // at the smaller coordinates whatever the drag direction.
        assertEquals(Color.rgb(40, 60, 0), png.getPixel(0, 0));
    }

    @Test
    public void fullCutSavesTheScreen() {
        start(R.id.vbt_cut_full);
        Bitmap png = savedPng();
        assertEquals(MyApp.mWidth, png.getWidth());
        assertEquals(MyApp.mHeight, png.getHeight());
        // Screen x 300 reaches the red channel as 300 & 255 = 44.
        assertEquals(Color.rgb(300 & 255, 10, 0), png.getPixel(300, 10));
    }

    @Test
    public void rectRecordCropsTheVideo() throws Exception {
        // A drag from (120, 130) to (220, 210) selects 100 by 80 pixels.
        start(R.id.vbt_record_rect, 120, 130, 220, 210);
        String path = record(VideoPlayingActivity.class, "videoPath", true);
        Picture frame = FrameGrab.createFrameGrab(NIOUtils.readableChannel(new File(path))).getNativeFrame();
        // The encoded picture is padded to whole 16-pixel blocks, so the cropped size is the real
        // frame size. 100 is padded up to 112, while 80 needs no padding.
        assertEquals(100, frame.getCroppedWidth());
        assertEquals(80, frame.getCroppedHeight());
        Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        // jcodec stores samples as signed bytes shifted down by 128. Adding 128 gives back red and
        // green in 0 to 255.
        assertAtSelection(rgb.getPlaneData(0)[0] + 128, rgb.getPlaneData(0)[1] + 128);
    }

    @Test
    public void fullRecordOpensThePlayer() throws Exception {
        start(R.id.vbt_record_full);
        // Full-screen recording shows no loading dialog and still produces a non-empty video.
        assertTrue(new File(record(VideoPlayingActivity.class, "videoPath", false)).length() > 0);
    }

    @Test
    public void recordingStoppedBeforeAFrameFails() {
        start(R.id.vbt_record_full);
        // Stopping straight after starting gives the recorder no frame to write.
        window().findViewById(R.id.bt_stop).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The failure is reported only by a toast: no result screen opens, no history row is
        // saved, and the ball comes back.
        assertEquals("录制屏幕失败！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertBallShows();
    }

    @Test
    public void rectGifHasTheSelectionsSize() throws Exception {
        // The drag is 101 by 81 pixels. The GIF keeps those odd sizes exactly, so GIF output has
        // no 16-pixel padding.
        start(R.id.vbt_gif_rect, 120, 130, 221, 211);
        String path = record(GifResultActivity.class, "path", true);
        assertArrayEquals(new int[]{101, 81}, gifSize(path));
        int corner = BitmapFactory.decodeFile(path).getPixel(0, 0);
        assertAtSelection(Color.red(corner), Color.green(corner));
    }

    @Test
    public void fullGifHasTheScreensSize() throws Exception {
        start(R.id.vbt_gif_full);
        assertArrayEquals(new int[]{MyApp.mWidth, MyApp.mHeight}, gifSize(record(GifResultActivity.class, "path", true)));
    }
}
