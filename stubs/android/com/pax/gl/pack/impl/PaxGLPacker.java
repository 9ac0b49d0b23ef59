// Stand-in for the PAX GL packing library (not served by any registry): the entry point, one
// instance holding one ISO 8583 packer (impl.Iso8583, on net.sf.j8583) and one BER-TLV codec.
package com.pax.gl.pack.impl;

import android.content.Context;

import com.pax.gl.pack.IIso8583;
import com.pax.gl.pack.ITlv;

public class PaxGLPacker {
    private static PaxGLPacker instance;
    private final IIso8583 iso8583;
    private final ITlv tlv = new Tlv();

    private PaxGLPacker(Context context) {
        iso8583 = new Iso8583(context.getApplicationContext());
    }

    public static synchronized PaxGLPacker getInstance(Context context) {
        if (instance == null) {
            instance = new PaxGLPacker(context);
        }
        return instance;
    }

    public IIso8583 getIso8583() {
        return iso8583;
    }

    public ITlv getTlv() {
        return tlv;
    }
}
