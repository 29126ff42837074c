package garbeza.livmage.photo_editor.activities;

final class CropErrorCallback implements com.isseiaoki.simplecropview.b.c {
    // Not static
    private CropActivity cropActivity;

    CropErrorCallback(CropActivity cropActivity)
    {
        this.cropActivity = cropActivity;
    }

    /**
     * Errors reported here are dropped with no feedback.
     */
    @Override
    public void a(Throwable e) {

    }
}
