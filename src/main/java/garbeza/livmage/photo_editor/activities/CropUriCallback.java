package garbeza.livmage.photo_editor.activities;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class CropUriCallback implements com.isseiaoki.simplecropview.b.d {
    // Not static
    private CropActivity cropActivity;

    CropUriCallback(CropActivity cropActivity)
    {
        this.cropActivity = cropActivity;
    }

    @Override
    public void a(Uri url)
    {
        // Only the path part of the URI is passed on, not the URI itself.
        String imagePath = url.getPath();
        // Static, so it is shared by all CropActivity instances.
        CropActivity.lastSourceUri = url;
        Intent intent = new Intent(cropActivity, GifMainActivity.class);
        intent.putExtra("imagePath", imagePath);
        cropActivity.startActivity(intent);
    }

    /**
     * A failed save is told in a toast, as CropSuccessCallback tells a failed crop; no screen
     * opens.
     */
    @Override
    public void a(Throwable e) {
        Toast.makeText(cropActivity, "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
