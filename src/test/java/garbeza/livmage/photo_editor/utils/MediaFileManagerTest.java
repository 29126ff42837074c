/*
 * Checks that MediaFileManager.deleteRecursively, run on a folder, deletes the image files
 * whatever the case of their extensions. It leaves the other files and the folder itself in place,
 * and it removes the MediaStore row of a deleted image.
 */
package garbeza.livmage.photo_editor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaFileManagerTest {

    @Test
    public void deleteRecursivelyRemovesOnlyImagesAndTheirRows() throws Exception {
        // The media authority must be registered before any MediaStore call, or the resolver has
        // no provider to reach.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp");
        dir.mkdirs();
        File jpg = new File(dir, "a.jpg");
        File png = new File(dir, "b.PNG");
        File text = new File(dir, "c.txt");
        File video = new File(dir, "d.mp4");
        for (File f : new File[]{jpg, png, text, video}) {
            assertTrue(f.createNewFile());
        }
        ContentValues row = new ContentValues();
        // Only the JPEG gets a row, keyed by its path in _data, so the query at the end can look
        // it up by that path.
        row.put(MediaStore.MediaColumns.DATA, jpg.getPath());
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        new MediaFileManager(RuntimeEnvironment.getApplication()).deleteRecursively(dir);

        assertFalse(jpg.exists());
        // b.PNG is gone too, so the image match ignores case, while the txt and mp4 files stay.
        assertFalse(png.exists());
        assertTrue(text.exists());
        assertTrue(video.exists());
        assertTrue(dir.isDirectory());
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                "_data = ?", new String[]{jpg.getPath()}, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
