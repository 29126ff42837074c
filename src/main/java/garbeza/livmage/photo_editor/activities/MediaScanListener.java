/*
 * Receives the media scanner's result for the file that Videosharekit.onCreate scans. It prints
 * the content uri and stores it in sharedVideoUri, which stays null until this callback runs.
 */
package garbeza.livmage.photo_editor.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    private Videosharekit videosharekit;

    MediaScanListener(Videosharekit videosharekit) {
        this.videosharekit = videosharekit;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // uri is null when the scan failed
        System.out.println("------------------------------->" + uri);
        videosharekit.sharedVideoUri = uri;
    }
}
