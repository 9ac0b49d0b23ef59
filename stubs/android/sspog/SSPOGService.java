/*
 * Stand-in for the secure PIN-on-glass SDK's service (a secure service, not rebuilt): it only
 * records that PIN entry was cancelled.
 */
package sspog;

public class SSPOGService {
    private static final SSPOGService INSTANCE = new SSPOGService();

    private boolean pinCancelled;

    public static SSPOGService getInstance() {
        return INSTANCE;
    }

    public void cancelPinSDK() {
        pinCancelled = true;
    }

    public boolean isPinCancelled() {
        return pinCancelled;
    }
}
