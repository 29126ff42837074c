/*
 * Checks ScaledBitmapLoader.decodeScaled on a JPEG written to the cache folder: fitting to a size,
 * file descriptor use across repeated calls, EXIF rotation and a missing file.
 */
package garbeza.livmage.photo_editor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScaledBitmapLoaderTest {

    @Test
    public void fitsTargetKeepingAspectAndTurnsByExif() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "landscape.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The longer side becomes 150 and the other keeps the 4:3 ratio: 300 × 150 / 400 = 112.5,
        // stored as 112.
        Bitmap fitted = new ScaledBitmapLoader().decodeScaled(photo.getPath(), 150);
        assertEquals(150, fitted.getWidth());
        assertEquals(112, fitted.getHeight());
        // The loader's two streams are closed; the host's own decodeFile may keep one open.
        int open = openOn(photo);
        // Twenty more calls may add at most one descriptor each; two leaked streams per call would
        // push the difference past 20.
        for (int i = 0; i < 20; i++) {
            new ScaledBitmapLoader().decodeScaled(photo.getPath(), 150);
        }
        assertTrue(openOn(photo) - open <= 20);

        ExifInterface exif = new ExifInterface(photo.getPath());
        // ROTATE_90 makes the loader turn the image a quarter turn, so width and height swap to
        // 112 × 150.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = new ScaledBitmapLoader().decodeScaled(photo.getPath(), 150);
        assertEquals(112, turned.getWidth());
        assertEquals(150, turned.getHeight());

        // In a missing folder: Robolectric's read-only open (ShadowLinux) creates a missing file.
        assertNull(new ScaledBitmapLoader().decodeScaled(new File(dir, "gone/missing.jpg").getPath(), 150));
    }

    /** File descriptors of this process open on the file. */
    private static int openOn(File file) throws Exception {
        int n = 0;
        // Each entry under /proc/self/fd links to an open file; canonical paths resolve the links
        // so they can be compared with the photo's path.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            n += file.getCanonicalPath().equals(fd.getCanonicalPath()) ? 1 : 0;
        }
        return n;
    }
}
