/*
 * Click handler that opens LaunchActivity from SecondViewpagerScreen without finishing the screen,
 * so back returns to it.
 */
package garbeza.livmage.photo_editor.activities;

import android.content.Intent;
import android.view.View;

final class OpenLaunchClickListener implements View.OnClickListener {
    private SecondViewpagerScreen screen;

    OpenLaunchClickListener(SecondViewpagerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent launchIntent = new Intent(screen, LaunchActivity.class);
        screen.startActivity(launchIntent);
    }
}
