package my.com.elnefen.reader.internal.kernel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.reader.ILogger;
import my.com.elnefen.reader.TEEReaderEngine;
import my.com.elnefen.reader.internal.kernelconfig.BerTlv;
import my.com.elnefen.reader.internal.kernelconfig.HexUtil;
import my.com.elnefen.reader.internal.kernelconfig.KernelConfig$1;

/**
 * Loads a kernel TLV configuration blob into per-AID entries and assembles
 * kernel payloads from them.
 *
 * Top-level tags used:
 *   E0 (exactly one)  header, written before each payload
 *   E1 (one or more)  per-AID entries, keyed by their 9F06 child
 *   E2                parts, attached to an AID whose value starts with their C1 child
 *   E3 (exactly one)  footer, written after each payload
 *
 * The extended format (useExtended = true) also reads:
 *   8A (exactly one, at least 2 bytes)  auth data
 *   91 (optional)                       extra data
 */
class KernelTlvConfig {

	private final boolean useExtended;
	private final byte[] rawData;

	private byte[]              header    = null;
	private byte[]              footer    = null;
	private byte[]              authData  = null;
	private byte[]              extra     = null;
	private boolean             loaded    = false;
	private Map<String, AidEntry> aidEntries;

	public KernelTlvConfig(boolean useExtended, byte[] rawData) {
		this.useExtended = useExtended;
		this.rawData     = rawData;
	}

	// ════════════════════════════════════════════════════════════════════════
	//  Load / Build
	// ════════════════════════════════════════════════════════════════════════

	/**
	 * Parse the TLV blob and build the AID map.
	 *
	 * @return true if at least one AID entry was found
	 */
	public boolean load(String procError) {
		return useExtended ? loadExtended() : loadLegacy(procError);
	}

	private boolean loadExtended() {
		try {
			List<BerTlv> all   = BerTlv.createList(rawData);
			List<BerTlv> group1 = filterByTag(all, 0xE0);   // header
			List<BerTlv> group2 = filterByTag(all, 0xE1);   // AID entries
			List<BerTlv> group3 = filterByTag(all, 0xE2);   // parts
			List<BerTlv> group4 = filterByTag(all, 0xE3);   // footer
			List<BerTlv> group5 = filterByTag(all, 0x8A);   // auth data
			List<BerTlv> group6 = filterByTag(all, 0x91);   // extra

			if (group1.size() != 1
					|| group2.size() <= 0
					|| group4.size() != 1
					|| group5.size() != 1) {
				return false;
			}

			if (group1.get(0).getValue().length == 0) return false;
			if (group4.get(0).getValue().length == 0) return false;
			if (group5.get(0).getValue().length < 2)  return false;

			header   = group1.get(0).toByteArray();
			footer   = group4.get(0).toByteArray();
			authData = group5.get(0).getValue();

			extra = null;
			if (group6 != null && group6.size() > 0) {
				extra = group6.get(0).getValue();
			}

			ILogger logger = TEEReaderEngine.getInstance().getLogger();
			int key = KernelConfig$1.getChars();
			String tag = KernelConfig$1.getChars(49,
					key * 4 % key == 0 ? "" : AIDInfo$1.regionMatches("", 28));
			int key2 = KernelConfig$1.getChars();
			String message = KernelConfig$1.getChars(93,
					key2 * 3 % key2 == 0 ? "" : AIDInfo$1.regionMatches("", 4));
			logger.i(tag, message);

			aidEntries = new LinkedHashMap<String, AidEntry>();

			for (BerTlv aidBlob : group2) {
				BerTlv aid = BerTlv.find(aidBlob.getValue(), 0x9F06);
				if (aid == null) continue;

				List<byte[]> parts = selectMatching(group3, aid.getValue());
				aidEntries.put(aid.getValueAsHexString().toUpperCase(),
						AidEntry.create(aid.getValue(), aidBlob.toByteArray(), parts));
			}
			this.loaded = aidEntries.size() > 0;

		} catch (Exception e) {
			ILogger logger = TEEReaderEngine.getInstance().getLogger();
			int key = KernelConfig$1.getChars();
			String tag = KernelConfig$1.getChars(40,
					key * 2 % key == 0 ? "" : KernelConfig$1.getChars(107, ""));
			int key2 = KernelConfig$1.getChars();
			String message = KernelConfig$1.getChars(4,
					key2 * 2 % key2 == 0 ? "" : KernelConfig$1.getChars(49, ""));
			logger.e(tag, message, e);
			this.loaded = false;
		}
		return loaded;
	}

	private boolean loadLegacy(String procError) {
		try {
			List<BerTlv> all = BerTlv.createList(rawData);
			List<BerTlv> group1 = filterByTag(all, 0xE0);
			List<BerTlv> group2 = filterByTag(all, 0xE1);
			List<BerTlv> group3 = filterByTag(all, 0xE2);
			List<BerTlv> group4 = filterByTag(all, 0xE3);

			if (group1.size() != 1 || group2.size() <= 0 || group4.size() != 1) {
				return false;
			}
			if (group1.get(0).getValue().length == 0) return false;
			if (group4.get(0).getValue().length == 0) return false;

			header   = group1.get(0).toByteArray();
			footer   = group4.get(0).toByteArray();
			authData = null;
			extra    = null;

			ILogger logger = TEEReaderEngine.getInstance().getLogger();
			int key = AIDInfo$1.regionMatches();
			String tag = AIDInfo$1.regionMatches(
					key * 5 % key != 0 ? KernelConfig$1.getChars(32, "") : "", 78);
			int key2 = AIDInfo$1.regionMatches();
			String message = AIDInfo$1.regionMatches(
					key2 * 5 % key2 == 0 ? "" : AIDInfo$1.regionMatches("", 25), 1333);
			logger.i(tag, message);

			aidEntries = new LinkedHashMap<String, AidEntry>();

			for (BerTlv aidBlob : group2) {
				BerTlv aid = BerTlv.find(aidBlob.getValue(), 0x9F06);
				if (aid == null) continue;

				List<byte[]> parts = selectMatching(group3, aid.getValue());
				aidEntries.put(aid.getValueAsHexString().toUpperCase(),
						AidEntry.create(aid.getValue(), aidBlob.toByteArray(), parts));
			}
			this.loaded = aidEntries.size() > 0;

		} catch (Exception e) {
			ILogger logger = TEEReaderEngine.getInstance().getLogger();
			int key = AIDInfo$1.regionMatches();
			String tag = AIDInfo$1.regionMatches(
					key * 5 % key != 0 ? AIDInfo$1.regionMatches("", 75) : "", 903);
			int key2 = AIDInfo$1.regionMatches();
			String message = AIDInfo$1.regionMatches(
					key2 * 2 % key2 != 0 ? KernelConfig$1.getChars(11, "") : "", 1855);
			logger.e(tag, message, e);
			this.loaded = false;
		}
		return loaded;
	}

	// ════════════════════════════════════════════════════════════════════════
	//  Output
	// ════════════════════════════════════════════════════════════════════════

	public byte[] getAuthData() { return authData; }

	public byte[] getHeader() { return header; }

	public byte[] getExtra() { return extra; }

	/**
	 * Looks up the entry for an AID, falling back to ever shorter prefixes
	 * (one byte at a time) down to 5 bytes.
	 */
	public AidEntry findEntry(String aidHex) {
		if (aidHex == null || aidHex.length() < 10 || aidHex.length() > 32) return null;
		String key = aidHex.toUpperCase();
		AidEntry e = aidEntries.get(key);
		if (e == null) e = findEntry(key.substring(0, key.length() - 2));
		return e;
	}

	/**
	 * Assemble header, the matching entry's prefix and parts, and footer
	 * for the given AID.
	 */
	public byte[] buildPayload(byte[] payload) {
		if (!loaded) throw new IllegalStateException();

		String reqHex = HexUtil.byteArrayToHexString(payload, true).toUpperCase();
		AidEntry entry = findEntry(reqHex);
		if (entry == null) return payload;
		byte[] innerBuf = concat(entry.parts);

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(header);
			out.write(entry.prefix);
			out.write(innerBuf);
			out.write(footer);
			return out.toByteArray();
		} catch (Exception e) {
			return payload;
		}
	}

	// ════════════════════════════════════════════════════════════════════════
	//  Helpers
	// ════════════════════════════════════════════════════════════════════════

	/**
	 * Returns the TLV nodes carrying the requested tag.
	 */
	private static List<BerTlv> filterByTag(List<BerTlv> all, int tag) {
		List<BerTlv> out = new ArrayList<BerTlv>();
		for (BerTlv t : all) {
			if (t.getTag().toIntValue() == tag) out.add(t);
		}
		return out;
	}

	/**
	 * Returns the encoded TLVs whose C1 child holds a non-empty value that is
	 * a prefix of specificAid.
	 */
	private static List<byte[]> selectMatching(List<BerTlv> source, byte[] specificAid) {
		List<byte[]> out = new ArrayList<byte[]>();
		if (source == null || source.size() == 0) return out;

		for (BerTlv outer : source) {
			byte[] inner = outer.getValue();
			BerTlv prefix = BerTlv.find(inner, 0xC1);
			if (prefix == null || prefix.getValue().length == 0) continue;

			int prefixLen = prefix.getValue().length;
			if (specificAid.length < prefixLen) continue;
			if (!Arrays.equals(Arrays.copyOf(specificAid, prefixLen), prefix.getValue())) continue;

			out.add(outer.toByteArray());
		}
		return out;
	}

	/** Concatenate all byte[] parts into one buffer. */
	private byte[] concat(List<byte[]> parts) {
		if (parts == null || parts.size() == 0) return new byte[0];
		if (parts.size() == 1) return parts.get(0);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (byte[] p : parts) out.write(p);
			return out.toByteArray();
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
