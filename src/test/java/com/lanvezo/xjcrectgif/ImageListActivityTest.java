/*
 * Builds the image list activity and checks that its list has 84 numbered rows, each with a
 * picture. The first row shows resource jiechanggirrecordappsys201, and the back button finishes
 * the screen.
 */
package com.lanvezo.xjcrectgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.xjcrectgif.Activity.jiechanggirrecordappsysDevActivity007;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {

    @Test
    public void listsNumberedPicturesAndBackCloses() {
        jiechanggirrecordappsysDevActivity007 activity =
                Robolectric.buildActivity(jiechanggirrecordappsysDevActivity007.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        // Row i (counted from 0) is labelled "第" + (i + 1) + "个", so index 83 is the last of the
        // 84 rows.
        assertEquals(84, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("第1个", ((TextView) first.findViewById(R.id.id_name)).getText().toString());
        // The Robolectric shadow reports which resource id the row's drawable was loaded from.
        assertEquals(R.drawable.jiechanggirrecordappsys201,
                shadowOf(((ImageView) first.findViewById(R.id.id_img)).getDrawable()).getCreatedFromResId());
        View last = adapter.getView(83, null, list);
        assertEquals("第84个", ((TextView) last.findViewById(R.id.id_name)).getText().toString());

        // The back image finishes the activity.
        activity.findViewById(R.id.back_image_view).performClick();
        assertTrue(activity.isFinishing());
    }
}
