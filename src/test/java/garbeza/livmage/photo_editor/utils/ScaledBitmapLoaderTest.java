package garbeza.livmage.photo_editor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        Bitmap fitted = new ScaledBitmapLoader().decodeScaled(photo.getPath(), 150);
        assertEquals(150, fitted.getWidth());
        assertEquals(112, fitted.getHeight());

        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = new ScaledBitmapLoader().decodeScaled(photo.getPath(), 150);
        assertEquals(112, turned.getWidth());
        assertEquals(150, turned.getHeight());

        // In a missing folder: Robolectric's read-only open (ShadowLinux) creates a missing file.
        assertNull(new ScaledBitmapLoader().decodeScaled(new File(dir, "gone/missing.jpg").getPath(), 150));
    }
}
