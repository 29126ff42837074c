package garbeza.livmage.photo_editor.activities;

import android.util.Log;

final class FfmpegLoadListener extends com.a.a.a.g {
    private GifMainActivity gifActivity;

    FfmpegLoadListener(GifMainActivity gifActivity) {
        this.gifActivity = gifActivity;
    }

    @Override
    public void a() {
        // Load stages are only logged: the text sits in the tag and the message is empty.
        Log.d("ffmpeg loading started!", "");
    }

    @Override
    public void b() {
        Log.d("ffmpeg loading failed! ", "");
    }

    @Override
    public void d() {
        Log.d("ffmpeg loading success!", "");
    }

    @Override
    public void c() {
        Log.d("ffmpeg loading finish! ", "");
    }
}
