// Stand-in for the Android FFmpeg wrapper library's "ffmpeg not supported" exception.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }
}
