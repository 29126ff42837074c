// Stand-in for the gallery chooser library's chosen-image holder (com.b.a.a.c): the local file
// a picked image was resolved or copied to.
package com.b.a.a;

public class c {

    private final String path;

    public c(String path) {
        this.path = path;
    }

    /**
     * The chosen image's local file path.
     */
    public String a() {
        return path;
    }
}
