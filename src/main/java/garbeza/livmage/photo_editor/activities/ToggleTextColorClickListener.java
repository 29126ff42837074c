/*
 * GIF click. Each click shows the interstitial and the rewarded video. With clickCount 0, it greys
 * gifText, sets clickCount to 1 before calling convertToGif, and only the first click starts a
 * conversion. With clickCount 1, later clicks just turn the text black.
 */
package garbeza.livmage.photo_editor.activities;

import android.graphics.Color;
import android.view.View;

final class ToggleTextColorClickListener implements View.OnClickListener {
    private VideoWithNativeAd videoActivity;

    ToggleTextColorClickListener(VideoWithNativeAd videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        videoActivity.showInterstitialAd();
        VideoWithNativeAd.showRewardedVideo(videoActivity);

        if (videoActivity.clickCount == 0) {
            videoActivity.gifText.setTextColor(Color.parseColor("#d3d3d3"));
            videoActivity.clickCount = 1;
            videoActivity.convertToGif();
        } else if (videoActivity.clickCount == 1) {
            videoActivity.gifText.setTextColor(Color.parseColor("#000000"));
        }
    }
}
