/*
 * Stand-in for the SDK's TEE card-reader engine (a device and secure service, not rebuilt): it
 * hands out the engine's logger, which writes to android.util.Log, and its shared SecureRandom.
 */
package my.com.elnefen.reader;

import android.util.Log;

import java.security.SecureRandom;

public class TEEReaderEngine {
    private static final TEEReaderEngine INSTANCE = new TEEReaderEngine();

    private final SecureRandom random = new SecureRandom();
    private final ILogger logger = new ILogger() {
        public void i(String tag, String message) { Log.i(tag, message); }
        public void d(String tag, String message) { Log.d(tag, message); }
        public void v(String tag, String message) { Log.v(tag, message); }
        public void w(String tag, String message) { Log.w(tag, message); }
        public void e(String tag, String message) { Log.e(tag, message); }
        public void e(String tag, String message, Throwable throwable) { Log.e(tag, message, throwable); }
    };

    public static TEEReaderEngine getInstance() {
        return INSTANCE;
    }

    public ILogger getLogger() {
        return logger;
    }

    public SecureRandom sharedSecureRandom() {
        return random;
    }
}
