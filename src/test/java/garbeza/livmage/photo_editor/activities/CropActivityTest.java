/*
 * Robolectric test of the crop screen. setUp registers the media provider, writes a 400x300 JPEG
 * into the cache and points LaunchActivity.selectedUri at it. cropAndDone starts CropActivity with
 * that path, presses the given buttons and then Done, checks that the editor opens next, and
 * decodes the image that CropActivity.lastSourceUri names. The single test runs three crops in
 * turn, then follows the last saved Uri into the media store and onto the disk.
 */
package garbeza.livmage.photo_editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import garbeza.livmage.photo_editor.R;

/** The crop screen as LaunchActivity opens it on a picked 400x300 photo. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Before
    public void setUp() throws Exception {
        // Registered under the media authority so that the content: Uri the crop saves to can be
        // opened and queried through a real provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This must be set before any crop screen is built, because the helper reads its path for
        // the imagePath extra.
        LaunchActivity.selectedUri = Uri.fromFile(photo);
    }

    /** Clicks the buttons on a fresh crop screen, then Done; returns the editor's image. */
    private Bitmap cropAndDone(int... buttons) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("imagePath", LaunchActivity.selectedUri.getPath());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        for (int id : buttons) {
            crop.findViewById(id).performClick();
        }
        crop.findViewById(R.id.buttonDone).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(GifMainActivity.class.getName(), next.getComponent().getClassName());
        // It is read only after Done, so it names this run's saved image.
        try (InputStream in = crop.getContentResolver().openInputStream(CropActivity.lastSourceUri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void squareTurnAndDoneOpenEditorWithSavedImage() throws Exception {
        // Square: the 300 px height bounds the square, so 400x300 becomes 300x300.
        Bitmap square = cropAndDone(R.id.btnsquare);
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
        // Each call builds a fresh screen, so the turn starts from the uncropped photo, and a
        // quarter turn swaps 400x300 to 300x400.
        Bitmap turned = cropAndDone(R.id.buttonRotateRight);
        assertEquals(300, turned.getWidth());
        assertEquals(400, turned.getHeight());
        // With no buttons pressed, Done keeps the whole 400x300 frame.
        Bitmap whole = cropAndDone();
        assertEquals(400, whole.getWidth());
        assertEquals(300, whole.getHeight());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor row = resolver.query(CropActivity.lastSourceUri, new String[]{"_data"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The row's _data column gives the file on disk.
            File saved = new File(row.getString(0));
            assertEquals(new File(Environment.getExternalStorageDirectory(), "simplecropview"), saved.getParentFile());
            assertTrue(saved.length() > 0);
            // A second query by path shows that the file is listed in the images table, and not
            // only reachable through the row's own Uri.
            try (Cursor byPath = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                    "_data = ?", new String[]{saved.getPath()}, null)) {
                assertTrue(byPath.moveToFirst());
            }
        }
    }
}
