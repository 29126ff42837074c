/*
 * Sets shareBusy back to false on the Videosharekit reached through the held
 * ShareButtonClickListener.
 */
package garbeza.livmage.photo_editor.activities;

final class ShareFlagResetRunnable implements Runnable {
    private ShareButtonClickListener shareClick;

    ShareFlagResetRunnable(ShareButtonClickListener shareClick) {
        this.shareClick = shareClick;
    }

    @Override
    public void run() {
        shareClick.videosharekit.shareBusy = false;
    }
}
