/*
 * Scan-completion callback passed to MediaScannerConnection.scanFile by MediaFileManager; it
 * ignores the path and URI, so nothing reacts to the scan result.
 */
package garbeza.livmage.photo_editor.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    private MediaFileManager manager;

    MediaScanListener(MediaFileManager mediaFileManager) {
        this.manager = mediaFileManager;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
