/*
 * Save click. Each click shows the interstitial and the rewarded video. With playCount 0, it greys
 * videoText, sets playCount to 1 and shows the save toast. With playCount 1, it only turns the
 * text black, and any other value leaves the text alone.
 */
package garbeza.livmage.photo_editor.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

final class SaveGalleryClickListener implements View.OnClickListener {
    private VideoWithNativeAd videoActivity;

    SaveGalleryClickListener(VideoWithNativeAd videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        videoActivity.showInterstitialAd();
        VideoWithNativeAd.showRewardedVideo(videoActivity);

        if (videoActivity.playCount == 0) {
            videoActivity.videoText.setTextColor(Color.parseColor("#d3d3d3"));
            videoActivity.playCount = 1;
            Toast.makeText(videoActivity, "VIDEO Save in Gallery", Toast.LENGTH_LONG).show();
        } else if (videoActivity.playCount == 1) {
            videoActivity.videoText.setTextColor(Color.parseColor("#000000"));
        }
    }
}
