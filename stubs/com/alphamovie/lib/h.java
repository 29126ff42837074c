// Stand-in for the alphamovie library (com.alphamovie.lib): the second AlphaMovieView listener.
package com.alphamovie.lib;

public interface h {
    void a();
}
