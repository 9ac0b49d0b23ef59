// Stand-in for the PAX GL packing library (not served by any registry): BER-TLV packing and
// unpacking (multi-byte tags, short and long lengths) behind ITlv.
package com.pax.gl.pack.impl;

import com.pax.gl.pack.ITlv;
import com.pax.gl.pack.exception.TlvException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Tlv implements ITlv {
    @Override
    public ITlvDataObjList createTlvDataObjectList() {
        return new DataObjList();
    }

    @Override
    public ITlvDataObj createTlvDataObject() {
        return new DataObj();
    }

    @Override
    public byte[] pack(ITlvDataObjList list) throws TlvException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (ITlvDataObj obj : ((DataObjList) list).objs) {
            byte[] value = obj.getValue() == null ? new byte[0] : obj.getValue();
            if (obj.getIntTag() == 0) {
                throw new TlvException("data object without a tag");
            }
            out.write(obj.getTag(), 0, obj.getTag().length);
            int len = value.length;
            if (len > 0xFF) {
                out.write(0x82);
                out.write(len >> 8);
            } else if (len > 0x7F) {
                out.write(0x81);
            }
            out.write(len);
            out.write(value, 0, len);
        }
        return out.toByteArray();
    }

    @Override
    public ITlvDataObjList unpack(byte[] data) throws TlvException {
        DataObjList list = new DataObjList();
        int pos = 0;
        try {
            while (pos < data.length) {
                int tag = data[pos++] & 0xFF;
                if ((tag & 0x1F) == 0x1F) {
                    int b;
                    do {
                        b = data[pos++] & 0xFF;
                        tag = (tag << 8) | b;
                    } while ((b & 0x80) != 0);
                }
                int len = data[pos++] & 0xFF;
                if ((len & 0x80) != 0) {
                    int n = len & 0x7F;
                    len = 0;
                    for (int i = 0; i < n; i++) {
                        len = (len << 8) | (data[pos++] & 0xFF);
                    }
                }
                if (len < 0 || pos + len > data.length) {
                    throw new TlvException("TLV length past the end of the data");
                }
                DataObj obj = new DataObj();
                obj.setTag(tag);
                obj.setValue(Arrays.copyOfRange(data, pos, pos + len));
                list.addDataObj(obj);
                pos += len;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new TlvException("TLV data cut short");
        }
        return list;
    }

    private static class DataObj implements ITlvDataObj {
        private int tag;
        private byte[] value;

        @Override
        public void setTag(int tag) {
            this.tag = tag;
        }

        @Override
        public void setValue(byte[] value) {
            this.value = value;
        }

        @Override
        public byte[] getTag() {
            int n = 1;
            while (n < 4 && (tag >>> (8 * n)) != 0) {
                n++;
            }
            byte[] bytes = new byte[n];
            for (int i = 0; i < n; i++) {
                bytes[i] = (byte) (tag >>> (8 * (n - 1 - i)));
            }
            return bytes;
        }

        @Override
        public int getIntTag() {
            return tag;
        }

        @Override
        public byte[] getValue() {
            return value;
        }
    }

    private static class DataObjList implements ITlvDataObjList {
        private final List<ITlvDataObj> objs = new ArrayList<>();

        @Override
        public void addDataObj(ITlvDataObj obj) {
            objs.add(obj);
        }

        @Override
        public ITlvDataObj getByTag(int tag) {
            List<ITlvDataObj> found = getDataObjectListByTag(tag);
            return found.isEmpty() ? null : found.get(0);
        }

        @Override
        public List<ITlvDataObj> getDataObjectListByTag(int tag) {
            List<ITlvDataObj> found = new ArrayList<>();
            for (ITlvDataObj obj : objs) {
                if (obj.getIntTag() == tag) {
                    found.add(obj);
                }
            }
            return found;
        }
    }
}
