/*
 * Banner ad callbacks for Videosharekit. Load failures and a, b and c do nothing, and only d()
 * acts, starting a Videosharekit from the current one.
 */
package garbeza.livmage.photo_editor.activities;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class ShareAdListener extends AdListener {
    private Videosharekit videosharekit;

    ShareAdListener(Videosharekit videosharekit) {
        this.videosharekit = videosharekit;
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
        Intent adIntent = new Intent(videosharekit, Videosharekit.class);
        videosharekit.startActivity(adIntent);
    }
}
