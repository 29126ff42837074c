/*
 * Posted by GifRenderHandler.onFinish. It opens the rendered result, reading both the activity and
 * renderPath from that handler's fields.
 */
package garbeza.livmage.photo_editor.activities;

final class GifRenderFinishRunnable implements Runnable {
    private GifRenderHandler renderHandler;

    GifRenderFinishRunnable(GifRenderHandler renderHandler) {
        this.renderHandler = renderHandler;
    }

    @Override
    public void run() {
        renderHandler.gifActivity.openResultVideo(renderHandler.renderPath);
    }
}
