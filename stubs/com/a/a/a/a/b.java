// Stand-in for the Android FFmpeg wrapper library's "ffmpeg not supported" exception.
package com.a.a.a.a;

public class b extends Exception {
    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
