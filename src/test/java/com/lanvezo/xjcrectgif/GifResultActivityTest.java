/*
 * Robolectric tests of GifResultActivity. Each test starts from setUp, which initialises the app,
 * writes an 8x8 bitmap as PNG data into a.gif in the files dir, records that path in the history
 * store as a gif and opens the activity on it. The tests check formatFileSize's unit steps, the
 * text of the details dialog, and that delete only removes the file and its record after the user
 * confirms. The file, its history record and the activity are shared by the steps of each test.
 */
package com.lanvezo.xjcrectgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.Bean.HistoryBeanSqlUtil;
import com.lanvezo.xjcrectgif.RecordScreen.FileType;
import com.lanvezo.xjcrectgif.RecordScreen.GifResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GifResultActivityTest {
    /**
     * Its path is both the "path" extra the activity opens and the key that searchByID looks up in
     * the history store.
     */
    private File file;
    private GifResultActivity activity;

    @Before
    public void setUp() throws Exception {
        // The app is initialised before the history record is written and the activity is built.
        MyApp app = MyApp.getInstance();
        app.init();
        file = new File(app.getFilesDir(), "a.gif");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are PNG even though the name ends in .gif.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This record gives the details dialog its time, and it is what delete must remove.
        HistoryBeanSqlUtil.getInstance().addPath(file.getPath(), FileType.gif);
        Intent intent = new Intent(app, GifResultActivity.class).putExtra("path", file.getPath());
        // setup() runs the activity through create, start and resume, so its views exist before
        // any test clicks them.
        activity = Robolectric.buildActivity(GifResultActivity.class, intent).setup().get();
    }

    /**
     * If the dialog has no view with this id, findViewById returns null and the cast result throws
     * a NullPointerException.
     */
    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void formatFileSizeSteps() {
        // 512 is below 1024, so it stays in bytes and is printed with two decimals.
        assertEquals("512.00B", GifResultActivity.formatFileSize(512));
        assertEquals("1.00KB", GifResultActivity.formatFileSize(1024));
        // 1536 / 1024 = 1.5, so the result is "1.50KB".
        assertEquals("1.50KB", GifResultActivity.formatFileSize(1536));
        // 3145728 = 3 × 1024 × 1024, so the result is "3.00MB".
        assertEquals("3.00MB", GifResultActivity.formatFileSize(3145728));
        // 2^31 bytes is past int range and gives 2048 MB, so the largest unit checked here is MB.
        assertEquals("2048.00MB", GifResultActivity.formatFileSize(2147483648L));
    }

    @Test
    public void detailsShowSizeTimeAndPath() {
        activity.findViewById(R.id.bt_detail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("详情", text(dialog, R.id.tv_title));
        String time = HistoryBeanSqlUtil.getInstance().searchByID(file.getPath()).getTime();
        // Each of the three lines ends in a newline, including the last one. The time comes from
        // the history record, not from the file.
        assertEquals("大小：" + GifResultActivity.formatFileSize(file.length()) + "\n修改：" + time
                + "\n路径：" + file.getPath() + "\n", text(dialog, R.id.tv_msg));
        // OK only closes the details dialog; the file must survive it.
        dialog.findViewById(R.id.bt_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(file.exists());
    }

    @Test
    public void deleteAfterConfirming() {
        // A later screen on another file leaves this one's file and record alone.
        Robolectric.buildActivity(GifResultActivity.class,
                new Intent(activity, GifResultActivity.class).putExtra("path", "later.gif")).setup();
        // The first round of clicks is cancelled: the file, its record and the screen all stay.
        activity.findViewById(R.id.bt_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertTrue(file.exists());
        assertNotNull(HistoryBeanSqlUtil.getInstance().searchByID(file.getPath()));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.bt_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete dialog shows the cancel button, which is checked before OK is pressed.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_cancel).getVisibility());
        // Confirming deletes both the file and its record, then finishes the screen.
        dialog.findViewById(R.id.bt_ok).performClick();
        assertFalse(file.exists());
        assertNull(HistoryBeanSqlUtil.getInstance().searchByID(file.getPath()));
        assertTrue(activity.isFinishing());
    }
}
