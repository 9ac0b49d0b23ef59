/*
 * Holds the fields of one command APDU and writes them out in order: CLA, INS, P1, P2, then Lc and
 * the data when present, then Le.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import java.io.ByteArrayOutputStream;

/**
 * A command APDU: class, instruction, two parameters, optional data and Le.
 */
public final class ApduRequest<D> {

    private final int cla;
    private final int ins;
    private final int p1;
    private final int p2;
    private final RequestData<D> data;
    private final int le;

    public ApduRequest(int cla, int ins, int p1, int p2, RequestData<D> data, int le) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        this.data = data;
        this.le = le;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(cla);
        out.write(ins);
        out.write(p1);
        out.write(p2);
        if (data != null) {
            byte[] bytes = data.toByteArray();
            out.write(bytes.length);
            out.writeBytes(bytes);
        }
        // Le is always appended. With le 0 the command ends in byte 00, which in the short form
        // asks the card for up to 256 bytes.
        out.write(le);
        return out.toByteArray();
    }
}
