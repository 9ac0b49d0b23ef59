// Stand-in for the PAX GL packing library (not served by any registry): the BER-TLV error.
package com.pax.gl.pack.exception;

public class TlvException extends Exception {
    public TlvException(String message) {
        super(message);
    }
}
