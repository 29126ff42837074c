/*
 * Click handler that finishes the VideoWithNativeAd screen it was built with.
 */
package garbeza.livmage.photo_editor.activities;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private VideoWithNativeAd videoActivity;

    FinishClickListener(VideoWithNativeAd videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        videoActivity.finish();
    }
}
