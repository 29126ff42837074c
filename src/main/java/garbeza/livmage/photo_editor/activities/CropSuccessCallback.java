package garbeza.livmage.photo_editor.activities;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;

/**
 * Takes the cropped bitmap and passes it, with the view, the activity's compressFormat,
 * saveToMediaStore() and saveCallback, into the next crop stage.
 */
final class CropSuccessCallback implements com.isseiaoki.simplecropview.b.b {
    // Not static
    private CropActivity cropActivity;

    CropSuccessCallback(CropActivity cropActivity)
    {
        this.cropActivity = cropActivity;
    }

    @Override
    public void a(Bitmap croppedBitmap)
    {
        CropImageView view = cropActivity.cropImageView;
        new com.isseiaoki.simplecropview.s(view, croppedBitmap)
                .a(cropActivity.compressFormat)
                .a(cropActivity.saveToMediaStore(), cropActivity.saveCallback);
    }

    @Override
    public void a(Throwable e)
    {
        // The message follows "Error" with no separator.
        Toast.makeText(cropActivity, "Error" + e.getMessage(	), Toast.LENGTH_LONG).show();
    }
}
