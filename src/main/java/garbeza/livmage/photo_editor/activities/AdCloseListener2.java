/*
 * Ad listener whose only action is in d(), which starts a new LaunchActivity from the held
 * activity; every other callback, load failure included, does nothing.
 */
package garbeza.livmage.photo_editor.activities;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class AdCloseListener2 extends AdListener {

    private LaunchActivity activity;

    AdCloseListener2(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void onAdFailedToLoad(int i) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d() {
        // The held activity is not finished here, so the new LaunchActivity opens on top of it.
        activity.startActivity(new Intent(activity, LaunchActivity.class));
    }
}
