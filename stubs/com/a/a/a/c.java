// Stand-in for the Android FFmpeg wrapper library's entry class: instead of the bundled Android
// binaries it runs the host's ffmpeg (Debian package "ffmpeg"), named by the system property
// "ffmpeg.binary" or else looked up as "ffmpeg" on PATH.
package com.a.a.a;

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

public class c {
    private static c instance;
    private boolean running;

    private c() {
    }

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    private static String binary() {
        return System.getProperty("ffmpeg.binary", "ffmpeg");
    }

    /**
     * Readies ffmpeg: throws b when "<binary> -version" cannot run with exit 0, else calls the
     * handler's a(), d() and c() in turn on the calling thread.
     */
    public void a(g handler) throws com.a.a.a.a.b {
        try {
            Process process = new ProcessBuilder(binary(), "-version")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            process.getOutputStream().close();
            if (process.waitFor() != 0) {
                throw new com.a.a.a.a.b("ffmpeg -version failed", null);
            }
        } catch (IOException | InterruptedException e) {
            throw new com.a.a.a.a.b("ffmpeg cannot run", e);
        }
        handler.a();
        handler.d();
        handler.c();
    }

    /**
     * Runs ffmpeg with args on a background thread, stdin closed, and reports to the handler on
     * the main thread. Throws a_2 while an earlier run is still going.
     */
    public void a(String[] args, final f handler) throws com.a.a.a.a.a_2 {
        synchronized (this) {
            if (running) {
                throw new com.a.a.a.a.a_2("ffmpeg command is already running");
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
                handler.a();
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
                // Free before the last callbacks, so a run may start as soon as c() is seen.
                synchronized (c.this) {
                    running = false;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.b();
                        } else {
                            handler.b(output.toString());
                        }
                        handler.c();
                    }
                });
            }
        }, "ffmpeg-run").start();
    }

    private static void postLine(Handler main, final f handler, StringBuilder line) {
        if (line.length() == 0) {
            return;
        }
        final String text = line.toString();
        line.setLength(0);
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.a(text);
            }
        });
    }
}
