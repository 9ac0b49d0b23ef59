package my.com.elnefen.reader.internal.kernel;

import java.io.IOException;

/**
 * The reader side of a kernel run: sends a command APDU to the card and returns its response, and
 * shows the kernel's UI state.
 */
public interface Callback {
    byte[] exchangeAPDU(byte[] command) throws IOException;

    void updateUI(int state);
}
