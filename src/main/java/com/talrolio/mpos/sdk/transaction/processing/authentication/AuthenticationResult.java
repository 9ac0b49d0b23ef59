package com.talrolio.mpos.sdk.transaction.processing.authentication;

/**
 * The result of offline data authentication.
 */
public final class AuthenticationResult {

    private boolean performed;
    private boolean failed;
    private boolean dataMissing;

    public void setPerformed(boolean performed) {
        this.performed = performed;
    }

    public void markFailed() {
        failed = true;
    }

    public void markDataMissing() {
        dataMissing = true;
    }

    public boolean isPerformed() {
        return performed;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isDataMissing() {
        return dataMissing;
    }
}
