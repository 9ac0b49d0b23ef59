/*
 * Stand-in for the Mastercard contactless kernel SDK's log listener (not served by any registry):
 * the calls that the kernel makes on the logger the SDK part hands it.
 */
package com.mastercard.terminalsdk.listeners;

public interface TransactionProcessLogger {
    void logApduExchange(String message);

    void logCryptoOperations(String message);

    void logDebug(String message);

    void logError(String message);

    void logInfo(String message);

    void logInternalOperation(String message);

    void logStage(String message);

    void logTlvParsing(String message);

    void logVerbose(String message);

    void logWarning(String message);
}
