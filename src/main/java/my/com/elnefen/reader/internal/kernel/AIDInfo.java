package my.com.elnefen.reader.internal.kernel;

/**
 * One application listed in a directory FCI.
 */
public class AIDInfo {
    private final byte[] aid;

    AIDInfo(byte[] aid) {
        this.aid = aid;
    }

    public byte[] getAid() {
        return aid;
    }
}
