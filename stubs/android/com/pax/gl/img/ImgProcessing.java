// Stand-in for the PAX GL image library (not served by any registry). No served package encodes
// JBIG, so bitmapToJbig gives the bi-level image uncompressed: one bit a pixel from the given
// algorithm, rows top to bottom, most significant bit first, each row padded to a whole byte.
package com.pax.gl.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class ImgProcessing {
    private static ImgProcessing instance;

    public static synchronized ImgProcessing getInstance(Context context) {
        if (instance == null) {
            instance = new ImgProcessing();
        }
        return instance;
    }

    public byte[] bitmapToJbig(Bitmap bitmap, IRgbToMonoAlgorithm algorithm) {
        int width = bitmap.getWidth(), height = bitmap.getHeight(), rowBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] out = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                if ((algorithm.evaluate(Color.red(p), Color.green(p), Color.blue(p)) & 1) != 0) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
