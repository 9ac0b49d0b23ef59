package my.com.elnefen.ssfasstapsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import my.com.elnefen.ssfasstapsdk.attestation.AttestationServer;
import my.com.elnefen.ssfasstapsdk.device.ContactlessReader;

/**
 * Entry point of the tap-to-phone SDK. Its listeners are called on the main thread.
 */
public class SSFasstapSDK {

    private static SSFasstapSDK instance;
    private final AttestationPog attestationPog = new AttestationPog();
    private final Transaction transaction = new Transaction();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String clientId;

    public static synchronized SSFasstapSDK getInstance() {
        if (instance == null) {
            instance = new SSFasstapSDK();
        }
        return instance;
    }

    /**
     * True when this code runs in one of the SDK's own processes rather than in the app's main
     * process (whose name is the package name).
     */
    public static boolean isRunningOnRemoteProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return !context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    /** Starts the SDK for the merchant's client id; false without one. */
    public boolean initialize(String clientId) {
        this.clientId = clientId;
        return !TextUtils.isEmpty(clientId);
    }

    public AttestationPog getAttestationPog() {
        return attestationPog;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    /** Result of an attestation: 0 attested, else the server's error code. */
    public interface AttestationListener {
        void onAttestationResult(int code);
    }

    /**
     * Events of a card transaction: card events (0 tapped, 1 read error, 2 timeout), UI events
     * (23 card read) and the result (0 go online with the card's tags, else an error code).
     */
    public interface TransactionListener {
        void onCardEvent(int code);

        void onUiEvent(int code);

        void onTransactionResult(int code, Map<String, byte[]> tags);
    }

    /**
     * The device attestation session.
     */
    public class AttestationPog {
        /** Attests this phone for the SDK's merchant with the attestation server. */
        public void attest(AttestationListener listener) {
            final String id = clientId;
            new Thread(() -> {
                int code = AttestationServer.attest(id);
                MAIN.post(() -> listener.onAttestationResult(code));
            }).start();
        }

        /** Ends the attestation session of the merchant who logs out. */
        public void logout(Context context) {
        }
    }

    /**
     * One contactless read at a time: the terminal's data goes to the card, and the card's answer
     * comes back as tag 0095 (terminal verification results) and D007 (all the tags, plain TLV).
     */
    public static class Transaction {
        private static final int CARD_TAPPED = 0;
        private static final int CARD_TIMEOUT = 2;
        private static final int UI_CARD_READ_OK = 23;
        private static final int RESULT_GO_ONLINE = 0;
        private static final int RESULT_TIMEOUT = 7028;
        private Thread reading;

        /** Waits up to 30 seconds for a card; refund is false for a purchase. */
        public synchronized void startTransaction(long amount, boolean refund, TransactionListener listener) {
            cancelTransaction();
            byte[] un = new byte[4];
            new SecureRandom().nextBytes(un);
            String tvr = "0000000000";
            String terminal = tlv("9F02", String.format(Locale.US, "%010d00", amount))
                    + tlv("9F03", "000000000000")
                    + tlv("9A", new SimpleDateFormat("yyMMdd", Locale.US).format(new Date()))
                    + tlv("9C", refund ? "20" : "00")
                    + tlv("5F2A", "0901")
                    + tlv("9F1A", "0158")
                    + tlv("9F33", "E0F8C8")
                    + tlv("9F35", "22")
                    + tlv("95", tvr)
                    + tlv("9F37", hex(un));
            byte[] terminalData = bytes(terminal);
            reading = new Thread(() -> {
                final Thread self = Thread.currentThread();
                try {
                    byte[] card = ContactlessReader.read(terminalData, 30000);
                    if (card == null) {
                        MAIN.post(() -> {
                            if (!current(self)) {
                                return;
                            }
                            listener.onCardEvent(CARD_TIMEOUT);
                            listener.onTransactionResult(RESULT_TIMEOUT, null);
                        });
                        return;
                    }
                    byte[] all = new byte[terminalData.length + card.length];
                    System.arraycopy(terminalData, 0, all, 0, terminalData.length);
                    System.arraycopy(card, 0, all, terminalData.length, card.length);
                    Map<String, byte[]> tags = new LinkedHashMap<>();
                    tags.put("0095", bytes(tvr));
                    tags.put("D007", all);
                    MAIN.post(() -> {
                        if (!current(self)) {
                            return;
                        }
                        listener.onCardEvent(CARD_TAPPED);
                        listener.onUiEvent(UI_CARD_READ_OK);
                        listener.onTransactionResult(RESULT_GO_ONLINE, tags);
                    });
                } catch (InterruptedException e) {
                    // cancelled: no more events
                }
            });
            reading.start();
        }

        /** False once the read was cancelled or replaced: its events are dropped. */
        private synchronized boolean current(Thread thread) {
            return reading == thread;
        }

        /** Stops waiting for a card; safe when nothing is running. */
        public synchronized void cancelTransaction() {
            if (reading != null) {
                reading.interrupt();
                reading = null;
            }
        }

        private static String tlv(String tag, String value) {
            return tag + String.format(Locale.US, "%02X", value.length() / 2) + value;
        }

        private static String hex(byte[] b) {
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format(Locale.US, "%02X", x & 0xFF));
            }
            return sb.toString();
        }

        private static byte[] bytes(String hex) {
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return b;
        }
    }
}
