package garbeza.livmage.photo_editor.activities;

final class GifEngineListener implements com.alphamovie.lib.h {
    private GifMainActivity gifActivity;

    GifEngineListener(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public void a() {
        // Forwards to movieView.c(), the same call GifEngineCompleteListener makes.
        gifActivity.movieView.c();
    }
}
