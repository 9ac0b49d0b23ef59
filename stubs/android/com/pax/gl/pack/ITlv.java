// Stand-in for the PAX GL packing library (not served by any registry): BER-TLV data objects,
// packed and unpacked by impl.Tlv.
package com.pax.gl.pack;

import com.pax.gl.pack.exception.TlvException;

import java.util.List;

public interface ITlv {
    ITlvDataObjList createTlvDataObjectList();

    ITlvDataObj createTlvDataObject();

    /** BER-TLV encoding of the list's objects in insertion order. */
    byte[] pack(ITlvDataObjList list) throws TlvException;

    /** Parses the top-level objects of BER-TLV data. */
    ITlvDataObjList unpack(byte[] data) throws TlvException;

    interface ITlvDataObj {
        void setTag(int tag);

        void setValue(byte[] value);

        byte[] getTag();

        int getIntTag();

        byte[] getValue();
    }

    interface ITlvDataObjList {
        void addDataObj(ITlvDataObj obj);

        /** The first object with the tag, or null. */
        ITlvDataObj getByTag(int tag);

        List<ITlvDataObj> getDataObjectListByTag(int tag);
    }
}
