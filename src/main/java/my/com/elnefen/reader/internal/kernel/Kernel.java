package my.com.elnefen.reader.internal.kernel;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.com.elnefen.reader.internal.kernelconfig.BerTlv;

/**
 * Base of the contactless kernels: the APDU helpers they share and the calls a reader makes.
 */
public abstract class Kernel {

    /**
     * Name of the contactless payment directory (PPSE), whose FCI lists the card's applications.
     */
    protected final byte[] payPassAID_2 = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);

    // SELECT by name: 00 A4 04 00 Lc name 00
    protected byte[] select(byte[] name) {
        byte[] command = new byte[name.length + 6];
        command[1] = (byte) 0xA4;
        command[2] = 0x04;
        command[4] = (byte) name.length;
        System.arraycopy(name, 0, command, 5, name.length);
        return command;
    }

    protected boolean sw9000(byte[] response) {
        return response != null && response.length >= 2
                && response[response.length - 2] == (byte) 0x90 && response[response.length - 1] == 0x00;
    }

    protected byte[] dropLast2(byte[] response) {
        return Arrays.copyOf(response, response.length - 2);
    }

    /**
     * The applications (4F of each 61 entry) that the FCI of the directory dfName lists; none when
     * the FCI is of another file.
     */
    protected List<AIDInfo> aidInfoList(byte[] fci, byte[] dfName) {
        List<AIDInfo> list = new ArrayList<>();
        BerTlv name = BerTlv.find(fci, 0x84);
        BerTlv directory = BerTlv.find(fci, 0xBF0C);
        if (name == null || !Arrays.equals(name.getValue(), dfName) || directory == null) {
            return list;
        }
        for (BerTlv entry : BerTlv.createList(directory.getValue())) {
            BerTlv aid = entry.getTag().toIntValue() == 0x61 ? BerTlv.find(entry.getValue(), 0x4F) : null;
            if (aid != null) {
                list.add(new AIDInfo(aid.getValue()));
            }
        }
        return list;
    }

    public abstract Integer getCvmType();

    public abstract byte[] getOnlineData();

    public abstract byte[] getOnlineResponseData();

    public abstract Integer getTransactionResult();

    public abstract void init(Context context, byte[] initBuffer);

    public abstract int preProcessing(Context context, String amount, int transactionType,
                                      byte[] uidFCI, Callback cvmCallback);

    public abstract void release(Context context);

    public abstract void setDebitOptIn(boolean optedFor);

    public abstract int start(Context context, String amount, int transactionType,
                              boolean con, boolean cvmPinBypassState, Callback cvmCallback);
}
