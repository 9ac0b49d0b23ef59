// Stand-in for the PAX GL image library (not served by any registry): turns a pixel's colour into
// one bit (0 or 1).
package com.pax.gl.img;

public interface IRgbToMonoAlgorithm {
    int evaluate(int r, int g, int b);
}
