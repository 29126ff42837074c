/*
 * Opens the store page at AppPaths.storeUrl in a viewer when Videosharekit reports a network
 * connection, and otherwise shows a short toast; the listener only holds the activity and calls
 * its methods.
 */
package garbeza.livmage.photo_editor.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import garbeza.livmage.photo_editor.utils.AppPaths;

final class MoreAppClickListener implements View.OnClickListener {
    private Videosharekit videosharekit;

    MoreAppClickListener(Videosharekit videosharekit) {
        this.videosharekit = videosharekit;
    }

    @Override
    public void onClick(View v) {
        // Offline, this shows a toast. Online, a failure to start the viewer is ignored silently.
        if (videosharekit.hasNetworkConnection()) {
            try {
                videosharekit.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPaths.storeUrl)));
            } catch (Exception e) {
            }
            // Returning here keeps the offline toast from following an online attempt.
            return;
        }
        Toast.makeText(videosharekit, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
    }
}
