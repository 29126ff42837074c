package garbeza.livmage.photo_editor.activities;

final class GifEngineCompleteListener implements com.alphamovie.lib.g {
    private GifMainActivity gifActivity;

    GifEngineCompleteListener(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public void a() {
        // Forwards to movieView.c(), the same call GifEngineListener makes.
        gifActivity.movieView.c();
    }
}
