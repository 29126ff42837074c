// Stand-in for the alphamovie library (com.alphamovie.lib): the first AlphaMovieView listener.
package com.alphamovie.lib;

public interface g {
    void a();
}
