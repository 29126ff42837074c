// Stand-in for the Android FFmpeg wrapper library's "command already running" exception.
package com.a.a.a.a;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
