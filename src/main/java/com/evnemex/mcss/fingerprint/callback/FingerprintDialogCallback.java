package com.evnemex.mcss.fingerprint.callback;

/**
 * Result of the fingerprint dialog.
 */
public interface FingerprintDialogCallback {
    void onAuthenticationSucceeded();

    void onAuthenticationCancel();
}
