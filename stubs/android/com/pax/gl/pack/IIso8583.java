// Stand-in for the PAX GL packing library (not served by any registry): ISO 8583 packer with one
// shared entity. Implemented by impl.Iso8583 on net.sf.j8583.
package com.pax.gl.pack;

import com.pax.gl.pack.exception.Iso8583Exception;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public interface IIso8583 {
    /** The entity that pack() packs; the same object on every call. */
    IIso8583Entity getEntity();

    /** Packs the entity: header, MTI, binary bitmap, then the fields as the template lays them out. */
    byte[] pack() throws Iso8583Exception;

    /**
     * Unpacks a message with the loaded template; the entity is left alone. Keys are "h" (header),
     * "m" (MTI) and the field numbers; numeric and text fields come as text bytes, hex fields as
     * hex text, binary fields as raw bytes.
     */
    HashMap<String, byte[]> unpack(byte[] data, boolean hasHeader) throws Iso8583Exception;

    interface IIso8583Entity {
        /** Loads the field layout from the named asset and clears every value. */
        IIso8583Entity loadTemplate(String assetName) throws XmlPullParserException, IOException;

        void setFieldValue(String field, String value) throws Iso8583Exception;

        void setFieldValue(String field, byte[] value) throws Iso8583Exception;

        void resetFieldValue(String field);
    }
}
