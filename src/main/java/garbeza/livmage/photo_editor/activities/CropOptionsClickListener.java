/*
 * Routes clicks from the crop screen's buttons, by view id, to CropActivity's cropImageView. Three
 * ids pass an l constant (SQUARE, CIRCLE, CIRCLE_SQUARE) to cropImageView.a, two pass an m
 * constant (ROTATE_M90D, ROTATE_90D), and Done starts the crop chain whose result comes back
 * through cropCallback.
 */
package garbeza.livmage.photo_editor.activities;

import android.support.design.d_2;
import android.view.View;

import garbeza.livmage.photo_editor.R;

final class CropOptionsClickListener implements View.OnClickListener {
    // Not static
    private CropActivity cropActivity;

    CropOptionsClickListener(CropActivity cropActivity)
    {
        this.cropActivity = cropActivity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.btnsquare:
                cropActivity.cropImageView.a(com.isseiaoki.simplecropview.l.SQUARE);
                break;

            case R.id.btncirclesquare:
                cropActivity.cropImageView.a(com.isseiaoki.simplecropview.l.CIRCLE);
                break;

            case R.id.buttonRotateLeft:
                cropActivity.cropImageView.a(com.isseiaoki.simplecropview.m.ROTATE_M90D);
                break;

            case R.id.buttonRotateRight:
                cropActivity.cropImageView.a(com.isseiaoki.simplecropview.m.ROTATE_90D);
                break;

            case R.id.buttonDone:
                // Done hands the view and sourceUri to d_2, which reports back through
                // cropCallback.
                new d_2(cropActivity.cropImageView, cropActivity.sourceUri).a(cropActivity.cropCallback);
                break;

            case R.id.btncirclesquarenew:
                cropActivity.cropImageView.a(com.isseiaoki.simplecropview.l.CIRCLE_SQUARE);
                break;

            // Any other view id falls through here and the click does nothing.
            default:
                break;
        }
    }
}
