package garbeza.livmage.photo_editor.activities;

import android.widget.Toast;

final class CropErrorCallback implements com.isseiaoki.simplecropview.b.c {
    // Not static
    private CropActivity cropActivity;

    CropErrorCallback(CropActivity cropActivity)
    {
        this.cropActivity = cropActivity;
    }

    /**
     * A failed load is told in a toast, as CropSuccessCallback tells a failed crop.
     */
    @Override
    public void a(Throwable e) {
        Toast.makeText(cropActivity, "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
