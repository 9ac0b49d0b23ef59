/*
 * Plain value holder for terminal-wide settings, set once in the constructor and read through
 * getters; nothing here checks or converts them.
 */
package com.talrolio.mpos.sdk.cardreader.config;

public final class TerminalConfiguration {

    private final TerminalType terminalType;
    /**
     * Kept as the configured hex string, not parsed; the getter's example "0840" shows a
     * three-digit numeric code padded to four digits.
     */
    private final String countryCode;
    private final String applicationVersionNumber;
    /**
     * A plain flag with no default logic; false unless the caller passes true.
     */
    private final boolean odaForOnlineAuthorisationSupported;

    public TerminalConfiguration(TerminalType terminalType, String countryCode, String applicationVersionNumber, boolean odaForOnlineAuthorisationSupported) {
        this.terminalType = terminalType;
        this.countryCode = countryCode;
        this.applicationVersionNumber = applicationVersionNumber;
        this.odaForOnlineAuthorisationSupported = odaForOnlineAuthorisationSupported;
    }

    public TerminalType getTerminalType() {
        return terminalType;
    }

    /** The terminal country code, numeric, as hex digits (e.g. "0840"). */
    public String getCountryCode() {
        return countryCode;
    }

    public String getApplicationVersionNumber() {
        return applicationVersionNumber;
    }

    public boolean isOdaForOnlineAuthorisationSupported() {
        return odaForOnlineAuthorisationSupported;
    }
}
