/*
 * Ad callbacks for VideoWithNativeAd. Load failures and a, b and c do nothing, and d() starts a
 * VideoWithNativeAd from the current one without passing extras.
 */
package garbeza.livmage.photo_editor.activities;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class VideoAdListener extends AdListener {
    private VideoWithNativeAd videoActivity;

    VideoAdListener(VideoWithNativeAd videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void a() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        Intent adIntent = new Intent(videoActivity, VideoWithNativeAd.class);
        videoActivity.startActivity(adIntent);
    }
}
