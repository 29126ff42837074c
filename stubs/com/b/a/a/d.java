// Stand-in for the gallery chooser library's listener (com.b.a.a.d): told of the chosen image or
// of the reason a pick failed.
package com.b.a.a;

public interface d {

    void a(c chosen);

    void a(String reason);
}
