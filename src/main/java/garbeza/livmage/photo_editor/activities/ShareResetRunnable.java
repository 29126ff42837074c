/*
 * Runs 1000 ms after a share click and clears isRewardEarned, so the next click can open the share
 * screen again.
 */
package garbeza.livmage.photo_editor.activities;

final class ShareResetRunnable implements Runnable {
    private ShareClickListener shareClick;

    ShareResetRunnable(ShareClickListener shareClick) {
        this.shareClick = shareClick;
    }

    @Override
    public void run() {
        shareClick.videoActivity.isRewardEarned = false;
    }
}
