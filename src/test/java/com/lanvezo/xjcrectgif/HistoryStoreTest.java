/*
 * Robolectric tests of the HistoryBeanSqlUtil singleton. setUp records /a.gif as a gif and /b.mp4
 * as a video. The tests check that adding the same path again does not duplicate it, filtering by
 * type string, that only a picture is inserted into the MediaStore gallery, and lookup and
 * deletion by path.
 */
package com.lanvezo.xjcrectgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.Bean.HistoryBean;
import com.lanvezo.xjcrectgif.Bean.HistoryBeanSqlUtil;
import com.lanvezo.xjcrectgif.RecordScreen.FileType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {
    /**
     * The singleton is fetched when the test object is built, which is before setUp calls init.
     */
    private final HistoryBeanSqlUtil store = HistoryBeanSqlUtil.getInstance();

    @Before
    public void setUp() {
        MyApp.getInstance().init();
        store.addPath("/a.gif", FileType.gif);
        store.addPath("/b.mp4", FileType.video);
    }

    @Test
    public void addPathReplacesSamePathAndTypeFilters() {
        // Adding an existing path again leaves two entries, with /b.mp4 first and /a.gif second.
        store.addPath("/a.gif", FileType.gif);
        List<HistoryBean> all = store.searchAll();
        assertEquals(2, all.size());
        assertEquals("/b.mp4", all.get(0).getFilePath());
        assertEquals("/a.gif", all.get(1).getFilePath());
        List<HistoryBean> gifs = store.searchAllByType(FileType.gif.toString());
        assertEquals(1, gifs.size());
        // The history ID is the file path itself.
        assertEquals("/a.gif", gifs.get(0).getHistoryID());
        // The stored type is the string form of the FileType, here "video".
        assertEquals("video", store.searchAllByType("video").get(0).getType());
        // A type with no entries gives an empty list, not null.
        assertTrue(store.searchAllByType("png").isEmpty());
    }

    @Test
    public void onlyPicturesGoToTheGallery() throws Exception {
        MyApp app = MyApp.getInstance();
        File png = new File(app.getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        store.addPath(png.getPath(), FileType.png);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // Only the png add produces an insert; the gif and mp4 added in setUp produced none.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        // The gallery row is labelled image/jpeg even though the file holds PNG data.
        assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
    }

    @Test
    public void searchAndDelete() {
        // A null ID gives null instead of throwing.
        assertNull(store.searchByID(null));
        assertNull(store.searchByID("/none.gif"));
        assertEquals("gif", store.searchByID("/a.gif").getType());
        // Deleting a path that is not stored does nothing and does not throw.
        store.delByID("/none.gif");
        store.delByID("/a.gif");
        assertNull(store.searchByID("/a.gif"));
        assertEquals("/b.mp4", store.searchAll().get(0).getFilePath());
        store.delAll();
        assertTrue(store.searchAll().isEmpty());
    }
}
