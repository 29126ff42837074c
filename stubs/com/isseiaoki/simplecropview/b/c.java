// Stand-in for the SimpleCropView library: its load callback (callback.LoadCallback), errors only.
package com.isseiaoki.simplecropview.b;

public interface c {
    void a(Throwable e);
}
