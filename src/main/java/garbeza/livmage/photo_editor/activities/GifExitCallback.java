package garbeza.livmage.photo_editor.activities;

final class GifExitCallback implements com.afollestad.materialdialogs.s {
    private GifMainActivity gifActivity;

    GifExitCallback(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public void a() {
        // Closes GifMainActivity when the dialog fires this callback.
        gifActivity.finish();
    }
}
