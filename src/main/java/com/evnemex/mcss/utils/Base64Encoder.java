package com.evnemex.mcss.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 (standard alphabet, padded, no line breaks). As a stream, the bytes written are encoded
 * onto the wrapped stream when it is closed.
 */
public class Base64Encoder extends FilterOutputStream {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public Base64Encoder(OutputStream out) {
        super(out);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    @Override
    public void write(int b) {
        buffer.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        buffer.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        out.write(encode(buffer.toByteArray()).getBytes("US-ASCII"));
        super.close();
    }
}
