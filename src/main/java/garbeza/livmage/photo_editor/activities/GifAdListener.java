/*
 * Ad callbacks for GifMainActivity. a, b and c do nothing, while a failed load and d() both start
 * a GifMainActivity from the current one.
 */
package garbeza.livmage.photo_editor.activities;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class GifAdListener extends AdListener {
    private GifMainActivity gifActivity;

    GifAdListener(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public void a() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // errorCode is never read, so every load failure takes this path.
        Intent adIntent = new Intent(gifActivity, GifMainActivity.class);
        gifActivity.startActivity(adIntent);
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        Intent adIntent = new Intent(gifActivity, GifMainActivity.class);
        gifActivity.startActivity(adIntent);
    }
}
