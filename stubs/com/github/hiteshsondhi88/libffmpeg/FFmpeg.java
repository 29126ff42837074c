// Stand-in for the Android FFmpeg wrapper library's entry class: instead of the bundled Android
// binaries it runs the host's ffmpeg (Debian package "ffmpeg"), named by the system property
// "ffmpeg.binary" or else looked up as "ffmpeg" on PATH.
package com.github.hiteshsondhi88.libffmpeg;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private boolean running;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    private static String binary() {
        return System.getProperty("ffmpeg.binary", "ffmpeg");
    }

    /**
     * Readies ffmpeg: throws FFmpegNotSupportedException when "<binary> -version" cannot run with exit 0, else calls the
     * handler's onStart(), onSuccess() and onFinish() in turn on the calling thread.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        try {
            Process process = new ProcessBuilder(binary(), "-version")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            process.getOutputStream().close();
            if (process.waitFor() != 0) {
                throw new FFmpegNotSupportedException("ffmpeg -version failed", null);
            }
        } catch (IOException | InterruptedException e) {
            throw new FFmpegNotSupportedException("ffmpeg cannot run", e);
        }
        handler.onStart();
        handler.onSuccess();
        handler.onFinish();
    }

    /**
     * Runs ffmpeg with args on a background thread, stdin closed, and reports to the handler on
     * the main thread. Throws FFmpegCommandAlreadyRunningException while an earlier run is still going.
     */
    public void execute(String[] args, final ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        synchronized (this) {
            if (running) {
                throw new FFmpegCommandAlreadyRunningException("ffmpeg command is already running");
            }
            running = true;
        }
        final List<String> command = new ArrayList<>();
        command.add(binary());
        command.addAll(Arrays.asList(args));
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                int exit;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    Reader reader = new InputStreamReader(process.getInputStream(),
                            StandardCharsets.UTF_8);
                    StringBuilder line = new StringBuilder();
                    int ch;
                    while ((ch = reader.read()) != -1) {
                        output.append((char) ch);
                        if (ch == '\r' || ch == '\n') {
                            postLine(main, handler, line);
                        } else {
                            line.append((char) ch);
                        }
                    }
                    postLine(main, handler, line);
                    reader.close();
                    exit = process.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    exit = -1;
                }
                final boolean success = exit == 0;
                // Free before the last callbacks, so a run may start as soon as onFinish() is seen.
                synchronized (FFmpeg.this) {
                    running = false;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg-run").start();
    }

    private static void postLine(Handler main, final ExecuteBinaryResponseHandler handler, StringBuilder line) {
        if (line.length() == 0) {
            return;
        }
        final String text = line.toString();
        line.setLength(0);
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onProgress(text);
            }
        });
    }
}
