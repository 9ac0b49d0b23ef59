/*
 * Converts between hex or BCD strings, byte arrays and fixed-width integers, formats epoch-second
 * timestamps as date and time strings, and wraps two kinds of encryption. The card-data helpers
 * pad a PAN or track 2 string with 'F' to an even length and keep a leading segment of length mod
 * 16 in clear. They pack the rest to BCD with str2Bcd, encrypt it with a key that TapToPhoneDukpt
 * derives from a BDK and KSN read from SPUtil, and render the result as hex with bcd2Str. The AES
 * helpers derive both key and IV from the first 16 bytes of Utility.getSHA256Hash over the given
 * strings and exchange ciphertext as Base64.
 */
package com.evnemex.mcss.utils;

import android.util.Log;

import com.evnemex.mcss.creditcard.TapToPhoneDukpt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConvertUtils {

	private static final String TAG = ConvertUtils.class.getSimpleName();

	/**
	 * Reads two characters per byte, high nibble first, so "1A" gives 0x1A. Character.digit
	 * returns -1 for a non-hex character and no exception is raised. An odd-length string throws
	 * StringIndexOutOfBoundsException when it reaches the last, unpaired character.
	 */
	public static byte[] hexStringToByteArray(String s) {
		int length = s.length();
		byte[] data = new byte[length / 2];
		for (int i = 0; i < length; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
					.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	/**
	 * Returns "" for null; otherwise it delegates to the ranged overload over the whole array,
	 * giving two uppercase hex digits per byte.
	 */
	public static String byteArrayToHexString(byte[] b) {
		if (b == null)
			return "";

		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        char[] hexChars = new char[b.length * 2];
        for ( int j = 0; j < b.length; j++ ) {
            int v = b[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        
		return byteArrayToHexString(b, 0, b.length);
	}

    /**
     * Encodes length bytes starting at offset as uppercase hex, so {0x0A, 0xFF} gives "0AFF".
     * Masking with 0xFF keeps negative bytes from indexing below zero. An offset plus length past
     * the end throws ArrayIndexOutOfBoundsException.
     */
    public static String byteArrayToHexString(byte[] bytes, int offset, int length) {
        final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        char[] hexChars = new char[length * 2];
        for ( int i = 0; i < length; i++ ) {
            int v = bytes[i + offset] & 0xFF;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

	/**
	 * Keeps only the low 8 bits of each int, so 0x1FF becomes (byte) 0xFF.
	 */
	public static byte[] intArrayToByteArray(int[] ia) {
		byte[] ba = new byte[ia.length];
		for (int i = 0; i < ia.length; i++) {
			ba[i] = (byte) ((ia[i]) & 0xFF);
		}
		return ba;
	}

    
    /**
     * Writes the value into a four-byte buffer in the chosen order, so 1 gives 00 00 00 01
     * big-endian or 01 00 00 00 little-endian. The buffer's backing array is returned.
     */
    public static byte[] intToByteArray(int intValue, boolean isLittleEndian) {
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
        if (isLittleEndian)
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        else
            buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(intValue);
        return buffer.array();
    }
    
    /**
     * Same as intToByteArray, but with eight bytes.
     */
    public static byte[] longToByteArray(long longValue, boolean isLittleEndian) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        if (isLittleEndian)
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        else
            buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putLong(longValue);
        return buffer.array();
    }
    
    /**
     * Same as intToByteArray, but with two bytes.
     */
    public static byte[] shortToByteArray(short shortValue, boolean isLittleEndian) {
        ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE / Byte.SIZE);
        if (isLittleEndian)
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        else
            buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putShort(shortValue);
        return buffer.array();
    }

    /**
     * Reads only the first two bytes and ignores any extra ones. wrap throws
     * IndexOutOfBoundsException when the array is shorter than two bytes.
     */
    public static short byteArrayToShort(byte[] byteArray, boolean isLittleEndian) {
        ByteBuffer buffer = ByteBuffer.wrap(byteArray, 0, Short.SIZE / Byte.SIZE);
        if (isLittleEndian) {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer.order(ByteOrder.BIG_ENDIAN);
        }

        return buffer.getShort();
    }

    /**
     * Reads only the first four bytes; a shorter array makes wrap throw IndexOutOfBoundsException.
     */
    public static int byteArrayToInt(byte[] byteArray, boolean isLittleEndian) {
        ByteBuffer buffer = ByteBuffer.wrap(byteArray, 0, Integer.SIZE / Byte.SIZE);
        if (isLittleEndian) {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer.order(ByteOrder.BIG_ENDIAN);
        }

        return buffer.getInt();
    }

    /**
     * Reads only the first eight bytes; a shorter array makes wrap throw
     * IndexOutOfBoundsException.
     */
    public static long byteArrayToLong(byte[] byteArray, boolean isLittleEndian) {
        ByteBuffer buffer = ByteBuffer.wrap(byteArray, 0, Long.SIZE / Byte.SIZE);
        if (isLittleEndian) {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer.order(ByteOrder.BIG_ENDIAN);
        }

        return buffer.getLong();
    }

	/**
	 * Prints each byte as two uppercase hex nibbles, so packed BCD {0x12, 0x34} gives "1234".
	 * Unlike bcd2Str, a null input is logged and throws instead of returning null.
	 */
	public static String bcdToStr(byte[] bcds) throws IllegalArgumentException {

		if (bcds == null) {
			Log.e(TAG, "bcdToStr input arg is null");
			throw new IllegalArgumentException("bcdToStr input arg is null");
		}
		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		StringBuilder sb = new StringBuilder(2 * bcds.length);
		for (int i = 0; i < bcds.length; i++) {
			sb.append(hexArray[(bcds[i] & 0xf0) >>> 4]);
			sb.append(hexArray[bcds[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * Chooses the side on which strToBcd adds a '0' to an odd-length string.
	 */
	public enum EPaddingPosition {
		PADDING_LEFT,
		PADDING_RIGHT
	}
	
	/**
	 * Packs two characters per byte, high nibble first. Letters of either case map from 10 upward,
	 * so "1a" gives 0x1A; any other character is taken as its offset from '0'.
	 */
	public static byte[] strToBcd(String as, EPaddingPosition epp) throws IllegalArgumentException {
		if (as == null || epp == null) {
			Log.e(TAG, "strToBcd input arg is null");
			throw new IllegalArgumentException("strToBcd input arg is null");
		}

		// An odd length is made even first. For example, "123" becomes "1230" with PADDING_RIGHT
		// (bytes 0x12 0x30) or "0123" with PADDING_LEFT (0x01 0x23).
		int nOddLenFlag = (as.length()) % 2;

		if (nOddLenFlag != 0) {
			if (epp == EPaddingPosition.PADDING_RIGHT)
				as = as + "0";
			else
				as = "0" + as;
		}

		int bcdReserveSize = as.length();
		byte[] bcds = new byte[bcdReserveSize];

		char charsLeft  = 0; // left 4 byte
		char charsRight = 0; // right 4 byte

		// The array is half the padded length. An empty string yields an empty array, because the
		// loop then runs zero times.
		byte[] bs = new byte[bcdReserveSize >= 2 ? bcdReserveSize / 2 : bcdReserveSize];
		// getBytes uses the platform default charset, so the byte indexes line up with characters
		// only when each character takes a single byte, as ASCII digits and letters do.
		byte[] temp = as.getBytes();

		for (int p = 0; p < (as.length()) / 2; p++) {
			// left 4 byte
			if (temp[p * 2] >= 'a' && temp[p * 2] <= 'z') {
				charsLeft = (char) (temp[p * 2] - 'a');
				charsLeft += 10;
			} else if (temp[p * 2] >= 'A' && temp[p * 2] <= 'Z') {
				charsLeft = (char) (temp[p * 2] - 'A');
				charsLeft += 10;
			} else
				charsLeft = (char) (temp[p * 2] - '0');

			// right 4 byte
			if (temp[p * 2 + 1] >= 'a' && temp[p * 2 + 1] <= 'z') {
				charsRight = (char) (temp[p * 2 + 1] - 'a');
				charsRight += 10;
			} else if (temp[p * 2 + 1] >= 'A' && temp[p * 2 + 1] <= 'Z') {
				charsRight = (char) (temp[p * 2 + 1] - 'A');
				charsRight += 10;
			} else
				charsRight = (char) (temp[p * 2 + 1] - '0');

			// Shifts the first digit into the high nibble and adds the second: '4','F' gives 0x40
			// + 0x0F = 0x4F. The cast to byte keeps the low 8 bits.
			charsLeft <<= 4;
			charsLeft = (char) (charsLeft + charsRight);

			bs[p] = (byte) charsLeft;
		}

		return bs;
	}

	/**
	 * Encodes each character's ISO-8859-1 byte as two uppercase hex digits, so "AB" gives "4142".
	 * A null input throws inside the try, is logged, and yields "".
	 */
	public static String getStringToHex(String ab) {
		String hex = "";
		try {
			byte[] b = ab.getBytes("ISO8859-1");

			int iUnsig = 0;
			String tmp = "";
			for (int i = 0; i < b.length; i++) {
				iUnsig = b[i];
				// Adding 256 turns a signed byte into the range 0..255. Values under 16 get a
				// leading zero, so every byte takes exactly two digits.
				if (iUnsig < 0)
					iUnsig += 256;
				if (iUnsig < 16) {
					tmp = Integer.toHexString(iUnsig).toUpperCase();
					hex += "0" + tmp;
				} else {
					tmp = Integer.toHexString(iUnsig).toUpperCase();
					hex += tmp;
				}
			}

		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		return hex;
	}

	/**
	 * Consumes the string two hex digits at a time and decodes the bytes as ISO-8859-1, so "4142"
	 * gives "AB". A trailing odd character is ignored. A non-hex pair makes parseInt throw, which
	 * is logged and gives "".
	 */
	public static String getHexToString(String aa) {
		int len = aa.length() / 2;
		byte[] b = new byte[len];
		String hex = "";
		try {
			for (int i = 0; i < len; i++) {
				hex = aa.substring(0, 2);
				aa = aa.substring(2);
				int iHex = Integer.parseInt(hex, 16);
				if (iHex > 128)
					iHex -= 256;
				b[i] = (byte) iHex;
			}
			return new String(b, "ISO8859-1");

		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return "";
		}
	}

	/**
	 * Parses the string as a base-16 long and returns only its lowest byte, so "1A2B" gives 0x2B.
	 * Input that does not parse throws NumberFormatException.
	 */
	public static byte hexStringToLong(String hexstr) {
		Long uid = Long.parseLong(hexstr, 16);
		return uid.byteValue();
	}

	/**
	 * Produces lowercase hex. Adding 0x100 forces three digits, such as "10a" for 0x0A, and
	 * substring(1) drops the leading 1 while keeping the zero pad.
	 */
	public static String bytesToHex(byte[] bs) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bs) {
			builder.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
		}

		return builder.toString();
	}

	/**
	 * Masking after the shift keeps a negative byte within 0..15, so (byte) 0xF3 gives "f3" in
	 * lowercase.
	 */
	public static String byteToHex(byte data) {
		StringBuilder sb = new StringBuilder();
		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		char[] hexChars = {hexArray[(data >> 4) & 0xf], hexArray[data & 0xf]};
		sb.append(hexChars);

		return new String(sb);
	}

	/**
	 *
	 * @return seconds since epoch
	 */
	public static long getCurrentDateTimeInLong() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Like the other *FromLong formatters, this takes seconds since the epoch and multiplies by
	 * 1000 for Calendar. The result is formatted in the default time zone.
	 */
	public static String getDateTimeFromLong(long l) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(l * 1000);
		return df.format(calendar.getTime());
	}

	/**
	 * Uses an English three-letter month, upper-cased by toUpperCase, with three spaces between
	 * the date and the time.
	 */
	public static String getEnglishDateTimeFromLong(long l) {
		SimpleDateFormat df = new SimpleDateFormat("MMM dd,yyyy   HH:mm:ss", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(l * 1000);
		return df.format(calendar.getTime()).toUpperCase();
	}
	
	/**
	 * Reformats "yyyy/MM/dd" input as an upper-cased English "MMM dd,yyyy". Input that does not
	 * parse is logged and yields "". Only ParseException is caught, so a null input still throws.
	 */
	public static String getEnglishDateFromString(String orignal) {
		try {
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
			Date date = df1.parse(orignal);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			SimpleDateFormat df2 = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
			String d = df2.format(calendar.getTime());
			return d.toUpperCase();
		} catch (ParseException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		return "";
	}

	/**
	 * Same as getDateTimeFromLong, but with two spaces between the date and the time.
	 */
	public static String getDate2SpaceTimeFromLong(long l) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(l * 1000);
		return df.format(calendar.getTime());
	}
    
	/**
	 * Returns a compact 24-hour "HHmmss" with no separators.
	 */
	public static String getTimeFromLong(long l) {
		SimpleDateFormat df = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(l * 1000);
		return df.format(calendar.getTime());
	}

	/**
	 * Turns a six-digit "HHmmss" string into "HH:mm:ss". Any failure, including null input, is
	 * logged and returns "ERROR" rather than null.
	 */
	public static String getTimeFromString(String aa) {
		String outputPattern = "HH:mm:ss";
		String inputPattern = "HHmmss";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

		Date date;
		String str = null;
		try {
			date = inputFormat.parse(aa);
			str = outputFormat.format(date);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			str = "ERROR";
		}

        return str;
    }
    
	/**
	 * Returns an eight-digit "yyyyMMdd" with no separators.
	 */
	public static String getDateFromLong(long l) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(l * 1000);
		return df.format(calendar.getTime());
	}

    public static String getDateFromLongV2(long l) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l * 1000);
        return df.format(calendar.getTime());
    }

	/**
	 * Parses "yyyy-MM-dd" at local midnight. A ParseException is logged and null is returned, so
	 * callers must check for null.
	 */
	public static Date getDatetimeFromStringtime(String orignal) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		try {
			return df.parse(orignal);

		} catch (ParseException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Returns only the four-digit year of the local date.
	 */
	public static String getYYYYFromLong(long l) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(l * 1000);
		return df.format(calendar.getTime());
	}

	public static String getMMddFromLong(long l) {
		SimpleDateFormat df = new SimpleDateFormat("MMdd", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(l * 1000);
		return df.format(calendar.getTime());
    }
    
	/**
	 * Expects a four-digit "MMdd" and prefixes the year 2000 so the yyyyMMdd parser can read it.
	 * Because 2000 is a leap year, "0229" parses. "0000" short-circuits to "00/00", and any other
	 * failure, including null, returns "ERROR". These two formats use the default locale.
	 */
	public static String getMMddFromString(String aa) {
		String outputPattern = "MM/dd";
		String inputPattern = "yyyyMMdd";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		Date date;
		String str = null;
		try {
			if (aa.equals("0000")) {
				return "00/00";
			}
			date = inputFormat.parse("2000" + aa);
			str = outputFormat.format(date);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			str = "ERROR";
		}

		return str;
	}

	/**
	 * Keeps only minutes and seconds of the local time and drops the hour. The value is also
	 * logged at debug level.
	 */
	public static String getMMSSFromLong(long l) {
		SimpleDateFormat df = new SimpleDateFormat("mmss", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(l * 1000);
		String mmss = df.format(calendar.getTime());
		Log.d(TAG, "mmss = " + mmss);
		return mmss;
	}

	/**
	 * "FF" gives 255. Values above 7FFFFFFF and non-hex input throw NumberFormatException.
	 */
	public static int get10From16(String hexString) {
		return Integer.parseInt(hexString, 16);

	}

	/**
	 * Uses the same encoding as bcdToStr, but returns null for null input instead of throwing.
	 */
	public static String bcd2Str(byte[] bs) {
		if (bs == null) {
			return null;
		}
		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		StringBuilder sb = new StringBuilder(2 * bs.length);
		for (byte b : bs) {
			sb.append(hexArray[(b & 0xf0) >>> 4]);
			sb.append(hexArray[b & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * Packs the same way as strToBcd with PADDING_LEFT, so "123" gives {0x01, 0x23}. A null string
	 * throws NullPointerException at length().
	 */
	public static byte[] str2Bcd(String as) {

		int nOddLenFlag = (as.length()) % 2;

		if (nOddLenFlag != 0) {
			//odd
			as = "0" + as;
		}

		int bcdReserveSize = as.length();

		char charsLeft = 0; // left 4 byte
		char charsRight = 0; // right 4 byte

		byte[] bs = new byte[bcdReserveSize >= 2 ? bcdReserveSize / 2 : bcdReserveSize];
		byte[] temp = as.getBytes();

		for (int p = 0; p < (as.length()) / 2; p++) {
			// left 4 byte
			if (temp[p * 2] >= 'a' && temp[p * 2] <= 'z') {
				charsLeft = (char) (temp[p * 2] - 'a');
				charsLeft += 10;
			} else if (temp[p * 2] >= 'A' && temp[p * 2] <= 'Z') {
				charsLeft = (char) (temp[p * 2] - 'A');
				charsLeft += 10;
			} else
				charsLeft = (char) (temp[p * 2] - '0');

			// right 4 byte
			if (temp[p * 2 + 1] >= 'a' && temp[p * 2 + 1] <= 'z') {
				charsRight = (char) (temp[p * 2 + 1] - 'a');
				charsRight += 10;
			} else if (temp[p * 2 + 1] >= 'A' && temp[p * 2 + 1] <= 'Z') {
				charsRight = (char) (temp[p * 2 + 1] - 'A');
				charsRight += 10;
			} else
				charsRight = (char) (temp[p * 2 + 1] - '0');

			charsLeft <<= 4;
			charsLeft = (char) (charsLeft + charsRight);

			bs[p] = (byte) charsLeft;
		}

		return bs;
	}

	public static boolean isInteger(String value) {
		int size;

		if (value == null)
			return false;

		size = value.length();

		if (size == 0)
			return false;

		// Out of index check
		int start = (value.charAt(0) == '-') ? 1 : 0;
		if (start == 1 && size == 1)
			return false;

		for (int i=start; i<size; i++) {
			char ch = value.charAt(i);
			if (ch < '0' || ch > '9')
				return false;
		}
		return true;
	}

	public static String addTailChars(String strSrc,final int TOTAL_LENGTH,char ch){

		String strResult = strSrc;
		int strLen = strResult.length();

		while(strLen < TOTAL_LENGTH){
			strResult = new StringBuffer().append(strResult).append(ch).toString();
			strLen = strResult.length();
		}
		return strResult;
    }
    
    /**
     * A PAN of 1 to 15 digits is padded with 'F' to 16 and encrypted whole, and one of exactly 16
     * is encrypted as is. A longer PAN is made even, its first length-mod-16 digits stay in clear,
     * and the rest is encrypted; for example, 19 digits become 20, 4 stay clear and 16 are
     * encrypted as 8 BCD bytes. Any exception is logged and yields "".
     */
    public static String encryptPanByDukpt(String pan) {
        String strResult = "";

		// 加密結果的前部份的PAN已在原資料中,需先將這一部份補上;密文是由PAN左側截去後開始算起
        // short PAN: pad 'F' up to a multiple of 16 digits
        int strLen = pan.length();
		try {
			if (strLen < 16) {
				// For 1 to 15 digits this always comes to 16, so 13 digits get three 'F'. An empty
				// PAN gives 0 and stays empty.
				int fillLen = strLen % 16 == 0 ? strLen : strLen + (16 - (strLen % 16));
				pan = addTailChars(pan, fillLen, 'F');
			} else if(strLen > 16) {
				if (strLen % 2 != 0) {
                    // padding odd length string
                    pan += "F";
				}
				// Keeping the first length-mod-16 digits in clear leaves an encrypted part that is
				// a multiple of 8 bytes, the Triple DES block size.
				int leftPadLen = pan.length() % 16;
				String leftPartPan = leftPadLen != 0 ? pan.substring(0, leftPadLen) : "";
				String rightPartPan = pan.substring(leftPadLen);
                // now do encryption
				return leftPartPan + bcd2Str(TapToPhoneDukpt.encryptTripleDes(
						TapToPhoneDukpt.toDataKey(
								TapToPhoneDukpt.computeKey(hexStringToByteArray(SPUtil.getInstance().getSecureBdk()), str2Bcd(SPUtil.getInstance().getSecureKsn()))),
						                                   str2Bcd(rightPartPan)));
			}

			// The BDK hex string and the BCD-packed KSN from SPUtil go to
			// TapToPhoneDukpt.computeKey, and its result passes through toDataKey. That key
			// encrypts the BCD-packed PAN, and bcd2Str renders the output as uppercase hex.
			strResult = strResult + bcd2Str(TapToPhoneDukpt.encryptTripleDes(
					TapToPhoneDukpt.toDataKey(
							TapToPhoneDukpt.computeKey(hexStringToByteArray(SPUtil.getInstance().getSecureBdk()), str2Bcd(SPUtil.getInstance().getSecureKsn()))),
					str2Bcd(pan)));
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return "";
		}
		return strResult;
	}

	/**
	 * Track 2 is made even with 'F', its first length-mod-16 characters stay in clear, and the
	 * rest is encrypted; for example, 37 characters become 38, 6 stay clear and 32 are encrypted
	 * as 16 bytes. In str2Bcd, '=' minus '0' is 13, the same nibble as 'D'. Any exception is
	 * logged and yields "".
	 */
	public static String encryptTrack2ByDukpt(String track2) {
        String strResult = "";

		// 加密結果的前部份的卡號資料已在原資料中,需先將這一部份補上;密文是由卡號資料左側截去後開始算起
		// first pad 'F' to make the length even
		try {
            if (track2.length() % 2 != 0) {
                track2 += "F";
			}
			
			int leftPadLen = track2.length() % 16;
			String leftPartPan = leftPadLen != 0 ? track2.substring(0, leftPadLen) : "";
			String rightPartPan = track2.substring(leftPadLen);
			strResult = leftPartPan + bcd2Str(TapToPhoneDukpt.encryptTripleDes(
					TapToPhoneDukpt.toDataKey(
							TapToPhoneDukpt.computeKey(hexStringToByteArray(SPUtil.getInstance().getSecureBdk()), str2Bcd(SPUtil.getInstance().getSecureKsn()))),
					str2Bcd(rightPartPan)));

			LogUtil.d(TAG, "padded F track2 length = [" + track2.length() + "]");
			LogUtil.d(TAG, "header length = [" + leftPartPan.length() + "]");
			LogUtil.d(TAG, "will encrypt data length = [" + rightPartPan.length() + "]");
			LogUtil.d(TAG, "track2 header + encdata length = [" + strResult.length() + "]");
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return "";
		}
		return strResult;
	}
	
	/**
	 * Key and IV are each the first 16 bytes of Utility.getSHA256Hash over their UTF-8 strings,
	 * giving a 16-byte AES key in CBC mode with PKCS5 padding. The plaintext uses the platform
	 * default charset and the ciphertext is returned as Base64. Any failure is logged and returns
	 * null.
	 */
	public static String encryptAesString(String key, String iv, String src) {
		try {
			byte[] keyByte = new byte[16];
			byte[] keyBy = Utility.getSHA256Hash(key.getBytes("utf-8"));
			System.arraycopy(keyBy, 0, keyByte, 0, 16);
			byte[] ivByte = new byte[16];
			byte[] ivBy = Utility.getSHA256Hash(iv.getBytes("utf-8"));
			System.arraycopy(ivBy, 0, ivByte, 0, 16);
			SecretKeySpec skeySpec = new SecretKeySpec(keyByte, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivByte));
			byte[] encryptByte = cipher.doFinal(src.getBytes());
			String encryptString = Base64Encoder.encode(encryptByte);
			return encryptString;
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * Reverses encryptAesString using the same key and IV derivation. It Base64-decodes src,
	 * decrypts it and builds the string with the default charset. A wrong key or bad padding is
	 * logged and returns null.
	 */
	public static String decryptAesString(String key, String iv, String src) {
		try {
			byte[] keyByte = new byte[16];
			byte[] keyBy = Utility.getSHA256Hash(key.getBytes("utf-8"));
			System.arraycopy(keyBy, 0, keyByte, 0, 16);
			byte[] ivByte = new byte[16];
			byte[] ivBy = Utility.getSHA256Hash(iv.getBytes("utf-8"));
			System.arraycopy(ivBy, 0, ivByte, 0, 16);
			SecretKeySpec skeySpec = new SecretKeySpec(keyByte, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivByte));
			byte[] encryptByte = cipher.doFinal(Base64Decoder.decodeToBytes(src));
			String decryptString = new String(encryptByte);
			return decryptString;
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return null;
		}
	}
}
