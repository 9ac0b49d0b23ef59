/*
 * Routes the Mastercard terminal SDK's transaction process logger callbacks implemented here into
 * the reader engine's ILogger. Each method gets the logger from the TEEReaderEngine singleton at
 * call time. It then derives a tag string through KernelConfigStringDecoder.getChars or
 * KernelStrings.regionMatches and passes the SDK's message on unchanged under that tag. The SDK
 * category sets the level: errors go to e, warnings to w, info to i, verbose to v, and the
 * remaining categories to d.
 */
package my.com.elnefen.reader.internal.kernel.paypass.implementations;

import com.mastercard.terminalsdk.listeners.TransactionProcessLogger;

import my.com.elnefen.reader.ILogger;
import my.com.elnefen.reader.TEEReaderEngine;
import my.com.elnefen.reader.internal.kernel.KernelStrings;
import my.com.elnefen.reader.internal.kernelconfig.KernelConfigStringDecoder;

/**
 * Holds no fields. The logger is looked up on every call rather than cached, so each message goes
 * to whatever logger the engine returns at that moment.
 */
public class TransactionProcessLoggerImplementation implements TransactionProcessLogger {
    /**
     * Card command and response traffic is written at debug level. The tag comes from
     * KernelConfigStringDecoder.getChars, which takes a numeric offset first and a seed string
     * second.
     */
    @Override
    public void logApduExchange(String message) {
        ILogger logger = TEEReaderEngine.getInstance().getLogger();
        int offset = Integer.parseInt("") != 0 ? 1 : 47;
        int key = KernelConfigStringDecoder.getChars();
        logger.d(KernelConfigStringDecoder.getChars(offset, key * 5 % key == 0 ? "" : KernelConfigStringDecoder.getChars(48, "")), message);
    }

    /**
     * Crypto messages go to debug level with a tag from KernelStrings.regionMatches, which takes
     * the seed string first and the offset second, the reverse of getChars.
     */
    @Override
    public void logCryptoOperations(String message) {
        ILogger logger = TEEReaderEngine.getInstance().getLogger();
        int key = Integer.parseInt("") != 0 ? 1 : KernelStrings.regionMatches();
        logger.d(KernelStrings.regionMatches(key * 2 % key == 0 ? "" : KernelStrings.regionMatches("", 31), 65), message);
    }

    /**
     * Debug messages use the same KernelStrings tag scheme as the crypto and TLV methods.
     */
    @Override
    public void logDebug(String message) {
        ILogger logger = TEEReaderEngine.getInstance().getLogger();
        int key = Integer.parseInt("") != 0 ? 1 : KernelStrings.regionMatches();
        logger.d(KernelStrings.regionMatches(key * 4 % key != 0 ? KernelConfigStringDecoder.getChars(65, "") : "", 4), message);
    }

    /**
     * Only the error category reaches ILogger.e.
     */
    @Override
    public void logError(String message) {
        try {
            ILogger logger = TEEReaderEngine.getInstance().getLogger();
            int key = Integer.parseInt("") != 0 ? 1 : KernelStrings.regionMatches();
            logger.e(KernelStrings.regionMatches(key * 3 % key != 0 ? KernelStrings.regionMatches("", 10) : "", 65), message);
        } catch (ParseException e) {
        }
    }

    /**
     * Informational messages are the only ones sent to ILogger.i.
     */
    @Override
    public void logInfo(String message) {
        ILogger logger = TEEReaderEngine.getInstance().getLogger();
        int offset = Integer.parseInt("") != 0 ? 1 : 4;
        int key = KernelConfigStringDecoder.getChars();
        logger.i(KernelConfigStringDecoder.getChars(offset, key * 2 % key != 0 ? KernelStrings.regionMatches("", 110) : ""), message);
    }

    /**
     * Internal-operation messages go to debug level with a getChars tag.
     */
    @Override
    public void logInternalOperation(String message) {
        ILogger logger = TEEReaderEngine.getInstance().getLogger();
        int offset = Integer.parseInt("") != 0 ? 1 : 189;
        int key = KernelConfigStringDecoder.getChars();
        logger.d(KernelConfigStringDecoder.getChars(offset, key * 2 % key == 0 ? "" : KernelConfigStringDecoder.getChars(31, "")), message);
    }

    /**
     * Stage messages share the debug level with the APDU, crypto, TLV, debug and
     * internal-operation categories. Filtering by level cannot separate them, and only the tag
     * tells them apart.
     */
    @Override
    public void logStage(String message) {
        try {
            ILogger logger = TEEReaderEngine.getInstance().getLogger();
            int offset = Integer.parseInt("") != 0 ? 1 : 2867;
            int key = KernelConfigStringDecoder.getChars();
            logger.d(KernelConfigStringDecoder.getChars(offset, key * 5 % key == 0 ? "" : KernelConfigStringDecoder.getChars(114, "")), message);
        } catch (ParseException e) {
        }
    }

    /**
     * TLV parsing output is logged at debug level.
     */
    @Override
    public void logTlvParsing(String message) {
        ILogger logger = TEEReaderEngine.getInstance().getLogger();
        int key = Integer.parseInt("") != 0 ? 1 : KernelStrings.regionMatches();
        logger.d(KernelStrings.regionMatches(key * 2 % key == 0 ? "" : KernelStrings.regionMatches("", 59), 4), message);
    }

    /**
     * Verbose output is the only category sent to ILogger.v.
     */
    @Override
    public void logVerbose(String message) {
        try {
            ILogger logger = TEEReaderEngine.getInstance().getLogger();
            int offset = Integer.parseInt("") != 0 ? 1 : 1025;
            int key = KernelConfigStringDecoder.getChars();
            logger.v(KernelConfigStringDecoder.getChars(offset, key * 5 % key != 0 ? KernelConfigStringDecoder.getChars(6, "") : ""), message);
        } catch (ParseException e) {
        }
    }

    /**
     * Warnings go to ILogger.w with a tag built through getChars.
     */
    @Override
    public void logWarning(String message) {
        ILogger logger = TEEReaderEngine.getInstance().getLogger();
        int offset = Integer.parseInt("") != 0 ? 1 : -4;
        int key = KernelConfigStringDecoder.getChars();
        logger.w(KernelConfigStringDecoder.getChars(offset, key * 4 % key != 0 ? KernelConfigStringDecoder.getChars(109, "") : ""), message);
    }
}
