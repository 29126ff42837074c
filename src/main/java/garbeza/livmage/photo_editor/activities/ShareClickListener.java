/*
 * Share click. It always offers the interstitial first. isRewardEarned then serves as a one-second
 * guard: the first click sets it, schedules ShareResetRunnable 1000 ms later on the view, and
 * opens Videosharekit with videoPath as "filepath". Clicks during that second open nothing.
 */
package garbeza.livmage.photo_editor.activities;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final VideoWithNativeAd videoActivity;

    ShareClickListener(VideoWithNativeAd videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        videoActivity.showInterstitialAd();
        if (!videoActivity.isRewardEarned) {
            videoActivity.isRewardEarned = true;
            v.postDelayed(new ShareResetRunnable(this), 1000);
            Intent intentShareVideo = new Intent(videoActivity.getApplicationContext(), Videosharekit.class);
            intentShareVideo.putExtra("filepath", videoActivity.videoPath);
            videoActivity.startActivity(intentShareVideo);
        }
    }
}
