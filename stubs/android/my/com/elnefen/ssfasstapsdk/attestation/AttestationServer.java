package my.com.elnefen.ssfasstapsdk.attestation;

/**
 * Stand-in for the SDK maker's attestation server (a remote service, not rebuilt). It answers
 * each attestation of this phone: 0 (attested) for a merchant with a client id, 257 (no entry)
 * for one without.
 */
public final class AttestationServer {
    public static final int ATTESTED = 0;
    public static final int NO_ENTRY = 257;

    private AttestationServer() {
    }

    public static int attest(String clientId) {
        return clientId == null || clientId.isEmpty() ? NO_ENTRY : ATTESTED;
    }
}
