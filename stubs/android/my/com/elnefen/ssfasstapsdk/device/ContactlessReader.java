package my.com.elnefen.ssfasstapsdk.device;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the phone's NFC contactless reader and the card held to it (a device, not rebuilt).
 * The cards are those of cards.txt beside this file; present(name) holds one to the phone, and
 * read() waits for it as a real reader waits for a tap. The card answers with its tags from the
 * file, its transaction counter (9F36) advanced, and a cryptogram (9F26, ARQC) computed over the
 * terminal's data, as BER-TLV. Each card is read once a tap.
 */
public final class ContactlessReader {
    private static final Map<String, Map<String, String>> CARDS = load();
    private static Map<String, String> presented;

    private ContactlessReader() {
    }

    /** Holds the named card of cards.txt to the phone until the next read takes it. */
    public static synchronized void present(String name) {
        presented = CARDS.get(name);
        if (presented == null) {
            throw new IllegalArgumentException("no card " + name + " in cards.txt");
        }
        ContactlessReader.class.notifyAll();
    }

    /**
     * Waits up to timeoutMs for a card and reads it with the terminal's data; null when no card
     * came. An interrupt (the transaction's cancel) ends the wait with InterruptedException.
     */
    public static synchronized byte[] read(byte[] terminalData, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (presented == null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            ContactlessReader.class.wait(left);
        }
        Map<String, String> card = presented;
        presented = null;

        int atc = Integer.parseInt(card.get("9F36"), 16) + 1;
        card.put("9F36", String.format("%04X", atc));
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> tag : card.entrySet()) {
            out.append(tlv(tag.getKey(), tag.getValue()));
        }
        out.append(tlv("9F27", "80"));
        out.append(tlv("9F26", cryptogram(card.get("5A") + card.get("9F36"), terminalData)));
        return hex(out.toString());
    }

    /** Eight bytes of SHA-256 over the card's PAN and counter and the terminal's data. */
    private static String cryptogram(String cardPart, byte[] terminalData) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(hex(cardPart.replace("F", "")));
            byte[] d = sha.digest(terminalData);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02X", d[i] & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String tlv(String tag, String value) {
        return tag + String.format("%02X", value.length() / 2) + value;
    }

    private static byte[] hex(String s) {
        if (s.length() % 2 != 0) {
            s = s + "0";
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static Map<String, Map<String, String>> load() {
        Map<String, Map<String, String>> cards = new LinkedHashMap<>();
        try (InputStream in = ContactlessReader.class.getResourceAsStream("cards.txt")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                    continue;
                }
                Map<String, String> tags = new LinkedHashMap<>();
                for (int i = 1; i < parts.length; i++) {
                    String[] kv = parts[i].split("=");
                    tags.put(kv[0], kv[1]);
                }
                cards.put(parts[0], tags);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cards.txt not readable", e);
        }
        return cards;
    }
}
