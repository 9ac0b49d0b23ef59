// Stand-in for the PAX GL packing library (not served by any registry): the ISO 8583 error.
package com.pax.gl.pack.exception;

public class Iso8583Exception extends Exception {
    public Iso8583Exception(String message) {
        super(message);
    }

    public Iso8583Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
