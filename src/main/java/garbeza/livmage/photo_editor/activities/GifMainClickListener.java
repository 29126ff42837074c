/*
 * Click handler that opens LaunchActivity on top of GifMainActivity, which is not finished and
 * stays on the back stack.
 */
package garbeza.livmage.photo_editor.activities;

import android.content.Intent;
import android.view.View;

final class GifMainClickListener implements View.OnClickListener {
    private GifMainActivity gifActivity;

    GifMainClickListener(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public void onClick(View v) {
        Intent launchIntent = new Intent(gifActivity, LaunchActivity.class);
        gifActivity.startActivity(launchIntent);
    }
}
