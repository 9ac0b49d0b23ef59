/*
 * Stand-in for the secure PIN-on-glass SDK's service (a secure service, not rebuilt): cancelling
 * PIN entry has nothing to stop here.
 */
package sspog;

public class SSPOGService {
    private static final SSPOGService INSTANCE = new SSPOGService();

    public static SSPOGService getInstance() {
        return INSTANCE;
    }

    public void cancelPinSDK() {
    }
}
