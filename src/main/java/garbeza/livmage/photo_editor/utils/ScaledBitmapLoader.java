/*
 * Decodes an image file into a bitmap whose longer side matches a requested size and turns it
 * upright using the EXIF orientation. decodeScaled reads the rotation and the file's bounds, works
 * out the target width and height, stores them in fields and calls decodeSampled. decodeSampled
 * decodes at a power-of-two sample size, then scales and rotates to those fields. The fields carry
 * state between the two calls, so an instance should not be shared across threads.
 */
package garbeza.livmage.photo_editor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;

public final class ScaledBitmapLoader {

    /**
     * Target height in pixels set by decodeScaled; decodeSampled uses it as the required height.
     */
    private int height;
    /**
     * Degrees from readExifRotation, applied by decodeSampled after scaling.
     */
    private float rotation;
    private int targetSize;
    /**
     * Holds the last result returned by decodeScaled.
     */
    private Bitmap bitmap = null;
    private int width;

    public ScaledBitmapLoader() {
    }

    /**
     * Unreadable EXIF data gives 0, and any orientation other than the three plain rotations,
     * flips included, also gives 0, so mirrored images are not corrected.
     */
    private static float readExifRotation(String path) {
        int orientation = 1;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            return 0.0F;
        }

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
            return 90.0F;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180)

            return 180.0F;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            return 270.0F;
        else
            return 0.0F;
    }

    public final Bitmap decodeScaled(String path, int targetSize) {
        this.targetSize = targetSize;
        rotation = readExifRotation(path);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000x3000 file with targetSize 1000 gives ratio 1.333, width 1000 and height
        // 750; a 3000x4000 file gives height 1000 and width 750; a square file takes the else
        // branch.
        float ratio = (float) options.outWidth / options.outHeight;
        float width, height;

        if (ratio > 1F) {
            width = this.targetSize;
            height = width / ratio;
        } else {
            height = this.targetSize;
            width = ratio * height;
        }
        // Casting truncates, e.g. 1000 / 1.5 = 666.67 becomes 666.
        this.width = (int) width;
        this.height = (int) height;
        bitmap = decodeSampled(path);

        return bitmap;
    }

    private Bitmap decodeSampled(String path) {

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Calculate inSampleSize
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(path)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int origW = options.outWidth;
            int origH = options.outHeight;

            int reqWidth = width;
            int reqHeight = height;


            int inSampleSize = 1;

            // Only the width drives sampling, e.g. origW 4000 with reqWidth 1000: 2000 > 1000 sets
            // the sample size to 2 and origW to 2000, then 1000 > 1000 fails and the loop stops.
            while ((origW / 2) > reqWidth) {
                inSampleSize <<= 1;
                origW /= 2;
                origH /= 2;
            }

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = inSampleSize;
            // With inScaled off, density scaling does not alter the decoded size, so the sample
            // size alone sets it.
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap sampledSrcBitmap;
            try (FileInputStream in = new FileInputStream(path)) {
                sampledSrcBitmap = BitmapFactory.decodeStream(in, null, options);
            }

            // Resize
            Matrix matrix = new Matrix();
            // The factors use the halved origW and origH rather than the decoded bitmap's own
            // size; in the example both are 0.5, giving 1000x750.
            matrix.postScale((float) reqWidth / origW, (float) reqHeight / origH);
            // Rotating after scaling turns the scaled image, so a 90-degree value makes the
            // 1000x750 example 750x1000.
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(sampledSrcBitmap, 0, 0,
                    sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            // A file that cannot be opened or read returns null instead of a bitmap.
            return null;
        }
    }
}
