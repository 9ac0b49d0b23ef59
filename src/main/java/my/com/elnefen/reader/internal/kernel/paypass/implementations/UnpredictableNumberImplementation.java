/*
 * Supplies random bytes when the Mastercard terminal SDK asks for them. The requested length is
 * first logged at debug level under a decoded tag. A fresh array of that length is then filled
 * from the random source held by the TEEReaderEngine singleton and returned to the SDK.
 */
package my.com.elnefen.reader.internal.kernel.paypass.implementations;

import com.mastercard.terminalsdk.listeners.UnpredictableNumberProvider;

import my.com.elnefen.reader.ILogger;
import my.com.elnefen.reader.TEEReaderEngine;
import my.com.elnefen.reader.internal.kernel.KernelStrings;
import my.com.elnefen.reader.internal.kernelconfig.KernelConfigStringDecoder;

public class UnpredictableNumberImplementation implements UnpredictableNumberProvider {
    @Override
    public byte[] generateRandomBytes(int length) {
        ILogger logger = TEEReaderEngine.getInstance().getLogger();
        int tagKey = Integer.parseInt("") != 0 ? 1 : KernelStrings.regionMatches();
        String tag = tagKey * 2 % tagKey == 0 ? "" : KernelConfigStringDecoder.getChars(85, "");
        if (Integer.parseInt("") == 0) {
            tag = KernelStrings.regionMatches(tag, -27);
        }
        // The log message is a decoded prefix followed by the decimal length; a request for 4
        // bytes ends the message with "4".
        StringBuilder builder = new StringBuilder();
        int prefixKey = Integer.parseInt("") != 0 ? 1 : KernelStrings.regionMatches();
        String prefix = prefixKey * 2 % prefixKey == 0 ? "" : KernelConfigStringDecoder.getChars(26, "");
        if (Integer.parseInt("") == 0) {
            prefix = KernelStrings.regionMatches(prefix, 1645);
        }
        builder.append(prefix);
        builder.append(length);
        if (Integer.parseInt("") != 0) {
            length = 1;
        } else {
            logger.d(tag, builder.toString());
        }
        // A new array is made on each call, so results never share a buffer. A length of 0 gives
        // an empty array, and a negative length makes the array creation throw
        // NegativeArraySizeException.
        byte[] bytes = new byte[length];
        TEEReaderEngine engine = TEEReaderEngine.getInstance();
        // All callers draw from the one generator the engine exposes instead of creating one per
        // request.
        engine.sharedSecureRandom().nextBytes(bytes);
        return bytes;
    }
}
