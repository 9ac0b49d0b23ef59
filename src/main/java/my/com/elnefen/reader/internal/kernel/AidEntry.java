package my.com.elnefen.reader.internal.kernel;

import java.util.List;

/**
 * A configured AID's encoded E1 entry (written as the payload's prefix) and the E2 parts that
 * belong to the AID.
 */
class AidEntry {
    final byte[] prefix;
    final List<byte[]> parts;

    private AidEntry(byte[] prefix, List<byte[]> parts) {
        this.prefix = prefix;
        this.parts = parts;
    }

    static AidEntry create(byte[] aid, byte[] prefix, List<byte[]> parts) {
        return new AidEntry(prefix, parts);
    }
}
