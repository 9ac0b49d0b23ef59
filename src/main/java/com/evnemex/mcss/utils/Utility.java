/*
 * Static helpers for an Android app that handles card transactions. They cover confirmation
 * dialogs with dismiss hooks, the soft keyboard, fingerprint readiness, screen density, currency
 * and time formatting, hashing and AES decryption, codes built from a TapToPhoneTxLog record, PAN
 * masking, and fixed-width receipt lines. The class holds no mutable state, so the methods can be
 * called in any order. A few depend on each other: the receipt-line helpers measure text with
 * strLength and isHalfWidth, getRUID chains the SHA-256 and Base64 helpers, and saveSignature
 * writes to the path from getPhotoFile.
 */
package com.evnemex.mcss.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evnemex.mcss.App;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.BaseActivity;
import com.evnemex.mcss.constant.ConstantValue;
import com.evnemex.mcss.creditcard.TapToPhoneTxLog;
import com.evnemex.mcss.cross.CrossUtils;
import com.evnemex.mcss.expos.ExPOSUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utility {

	private static final int BLACK = -16777216;

	private static final int WHITE = -1;

	private static final SPUtil sp = SPUtil.getInstance();

	/**
	 * Besides tagging log lines, this value names the subfolder getPhotoFile creates, so renaming
	 * it moves where signatures are stored.
	 */
	private static final String TAG = "MCSS-Utility";

	/**
	 * isCrossTrans is an optional flag: when it is omitted or true the cross notification fires on
	 * dismiss, and when it is false the notification is skipped.
	 */
	public static void showDialog(@NonNull final Context context, @NonNull String title, @NonNull String message,
			boolean... isCrossTrans) {
		// The listener is attached after show(), so it runs on any dismissal, whether from the
		// confirm button, back or an outside touch.
		new MaterialDialog.Builder(context).title(title).content(message).positiveText(R.string.confirm).show()
				.setOnDismissListener(dialog -> {
					if (ExPOSUtils.getInstance().isExPOS()) { // ExPOS
						ExPOSUtils.getInstance().notifyReset();
					}

					if (isCrossTrans == null || isCrossTrans.length == 0) {
						// context is cast to Activity here, so callers that take this path must
						// pass an Activity or the dismiss throws ClassCastException.
						CrossUtils.getInstance().notifyFailIfFromCross((Activity) context);
					} else {
						if (isCrossTrans[0]) {
							CrossUtils.getInstance().notifyFailIfFromCross((Activity) context);
						}
					}
				});
	}

	/**
	 * Because the dialog is not cancelable, back and outside touches cannot close it; the confirm
	 * button, and with it the callback, is the only way out.
	 */
	public static void showDialog(@NonNull Context context, @NonNull String title, @NonNull String message,
			@NonNull MaterialDialog.SingleButtonCallback singleButtonCallback) {
		new MaterialDialog.Builder(context).title(title).content(message).positiveText(R.string.confirm)
				.onPositive(singleButtonCallback).cancelable(false).show();
	}

	public static void showDialogWithOKandCancel(@NonNull Context context, @NonNull String title,
			@NonNull String message, @NonNull MaterialDialog.SingleButtonCallback singleButtonCallback) {
		// One callback serves both buttons, so it must tell them apart through the DialogAction
		// argument it receives.
		new MaterialDialog.Builder(context).title(title).content(message).positiveText(R.string.confirm)
				.negativeText(R.string.cancel).onPositive(singleButtonCallback).onNegative(singleButtonCallback).show();
	}

	public static void showSoftKeyboard(Context context, View view) {
		// Focus is requested first because the input method only attaches to a focused view; if
		// focus is refused nothing is shown.
		if (view.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				if (view != null) {
					// When the flag-less request returns false, the request is repeated once with
					// SHOW_IMPLICIT.
					if (!imm.showSoftInput(view, 0)) {
						imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
					}
				}
			}
		}
	}

	public static void hideSoftKeyboard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding is only attempted while the input method is active, which avoids a needless
		// request when no keyboard is up.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Checks run in a fixed order and the first failure wins. An API level below 23 or a missing
	 * sensor gives NoDevice, then no enrolled fingerprints, then an unsecured lock screen, and
	 * Pass only when every check succeeds.
	 */
	public static ConstantValue.FingerPrintStatus detectFingerPrintStatus(BaseActivity activity) {
		// Check if the device version is Android 6.0 (API 23) or higher.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return ConstantValue.FingerPrintStatus.NoDevice;
		}
		FingerprintManager fingerprintManager = activity.getSystemService(FingerprintManager.class);

		// keyguardManager is only read after the sensor checks succeed.
		KeyguardManager keyguardManager = activity.getSystemService(KeyguardManager.class);

		// Check if the fingerprint sensor is present.
		if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
			// Check if at least one fingerprint is registered.
			if (!fingerprintManager.hasEnrolledFingerprints()) { // no finger
				return ConstantValue.FingerPrintStatus.NoRegisterFingerprint;
			}

			// Check if the lockscreen is secured.
			if (!keyguardManager.isKeyguardSecure()) {
				return ConstantValue.FingerPrintStatus.NotEnableLockScreen;
			}

			return ConstantValue.FingerPrintStatus.Pass;
		} else {
			return ConstantValue.FingerPrintStatus.NoDevice;
		}

	}

	/**
	 * Buckets run from the highest threshold down, so each density falls into the first bucket it
	 * reaches; for example, density 2.625 fails 3.0 and lands in XHDPI.
	 */
	public static ConstantValue.DPI getScreenDPILevel(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		double density = displayMetrics.density;

		if (density >= 4.0) {
			return ConstantValue.DPI.XXXHDPI;
		} else if (density >= 3.0) {
			return ConstantValue.DPI.XXHDPI;
		} else if (density >= 2.0) {
			return ConstantValue.DPI.XHDPI;
		} else if (density >= 1.5) {
			return ConstantValue.DPI.HDPI;
		} else if (density >= 1.0) {
			return ConstantValue.DPI.MDPI;
		} else {
			return ConstantValue.DPI.LDPI;
		}

	}

	public static void setStatusBarColor(AppCompatActivity activity, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// The system-bar background flag must be set for setStatusBarColor to take effect on
			// the window.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(color);
		}
	}

	public static String currencyNtFormat(int value) {

		// The pattern groups by thousands with no decimals, so 1234567 becomes "1,234,567", or
		// "$1,234,567" in the variants below.
		DecimalFormat df = new DecimalFormat("#,###,###,###");

		return "" + df.format(Double.parseDouble(value + ""));
	}

	public static String currency$Format(int value) {

		DecimalFormat df = new DecimalFormat("#,###,###,###");

		return "$" + df.format(Double.parseDouble(value + ""));
	}

	public static String currency$Format(long value) {

		DecimalFormat df = new DecimalFormat("###,###,###,###");

		return "$" + df.format(Double.parseDouble(value + ""));
	}

    public static String getSHA256Hash(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            byte[] hash = digest.digest(input.getBytes());
            // BigInteger(1, hash) reads the digest as a positive number, and the width of
            // hash.length*2 (64) zero-pads it so leading zero bytes survive in the lowercase hex.
            // input.getBytes() uses the platform default charset.
            return String.format("%0" + (hash.length * 2) + "x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.d(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the raw 32-byte digest instead of hex, or null if SHA-256 is unavailable.
     */
    public static byte[] getSHA256Hash(byte[] data) {
        try {
            java.security.MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            return digest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.d(TAG, e.getMessage());
            return null;
        }
    }

	public static String getSHA512Hash(String input) {
		try {
			java.security.MessageDigest digest = MessageDigest.getInstance("SHA-512");
			digest.reset();
			byte[] hash = digest.digest(input.getBytes());
			// Same hex technique as the SHA-256 version, but the output is 128 characters and
			// upper-cased.
			return String.format("%0" + (hash.length * 2) + "x", new BigInteger(1, hash)).toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			LogUtil.d(TAG, e.getMessage());
			return null;
		}
	}

	public static String getBase64EncodeString(String value) {
		try {
			// Base64.DEFAULT inserts line breaks and a trailing newline; use the NO_WRAP variant
			// below when the result goes into a single-line field.
			return Base64.encodeToString(value.getBytes("UTF8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
			return "";
		}
	}

	public static String getBase64EncodeStringNoWrap(String value) {
		try {
			return Base64.encodeToString(value.getBytes("UTF8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
			return "";
		}
	}

	/**
	 * Produces 16 characters: the last 8 characters of the zero-prefixed value after eight more
	 * zeros. For example, "123" becomes "0000000000000123", and a value longer than 8 keeps only
	 * its last 8 characters.
	 */
	public static String getLeadingZero16(String value) {
		String format = "00000000";
		format += value;
		return "00000000" + format.substring(value.length());
	}

	/**
	 * Hashing the passphrase with SHA-256 always yields 32 bytes, so any key string becomes a
	 * 256-bit AES key.
	 */
	public static SecretKeySpec generateAESKey(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest sha = MessageDigest.getInstance("SHA-256");
		byte[] keyBytes = key.getBytes("UTF-8");
		sha.update(keyBytes, 0, keyBytes.length);
		byte[] keyBytes32 = sha.digest();
		return new SecretKeySpec(keyBytes32, "AES");
	}

	/**
	 * Unlike generateAESKey, the key and IV bytes are used as given, so keyStr must encode to 16,
	 * 24 or 32 UTF-8 bytes and iv to 16. Otherwise cipher.init throws.
	 */
	public static String AES_decrypt(String keyStr, String iv, String encyStr) throws GeneralSecurityException, NoSuchAlgorithmException, UnsupportedEncodingException {
		// AES/CBC decrypt

		byte[] key = keyStr.getBytes("UTF-8");
		byte[] iv_byte = iv.getBytes("UTF-8");
		byte[] encrypt = encyStr.getBytes(Charset.forName("UTF-8"));

		// The ciphertext arrives as single-line Base64 text and is decoded to raw bytes before
		// decryption.
		encrypt = Base64.decode(encrypt, Base64.NO_WRAP);

		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv_byte));

		byte[] decrypted = cipher.doFinal(encrypt);

		// The plaintext bytes are turned into a String with the platform default charset.
		return new String(decrypted);


	}

	/**
	 * Current time in milliseconds
	 */
	public static long getCurrTimestamp() {
		return (System.currentTimeMillis());
	}

	public static String getCurrTimestampSec() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// Pinning the Asia/Taipei zone makes the stamp independent of the device's time zone
		// setting; the formatters below do the same.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
		return simpleDateFormat.format(new Date());
	}

	public static String getCurrTimestampMiliSec() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
		return simpleDateFormat.format(new Date());
	}

	public static String getCurrDate() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
		return simpleDateFormat.format(new Date());
	}

	public static String getCurrDateTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
		return simpleDateFormat.format(new Date());
	}

	/**
	 * Current Query Time
	 */
	public static String getCurrentQueryTime() {
		// Same output format as getCurrTimestampSec, giving 14 digits from year down to seconds.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
		return simpleDateFormat.format(new Date());
	}

	/**
	 * unix timestamp (sec)
	 *
	 * @param second
	 */
	public static String getDate(long second) {
		// "yyyy/MM/dd"
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
		// The argument is in seconds, so it is multiplied by 1000 to get the milliseconds Date
		// expects.
		return simpleDateFormat.format(new Date(second * 1000));
	}

	/**
	 * unix timestamp (sec)
	 *
	 * @param second
	 */
	public static String getTime(long second) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
		// Uses the same seconds-to-milliseconds conversion as getDate, formatted as 24-hour time.
		return simpleDateFormat.format(new Date(second * 1000));
	}

	public static long checkDateDiff(String da, String db) {
		try {
			SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMddHHmmss");
			Date d1 = dfs.parse(da);
			Date d2 = dfs.parse(db);

			// Both strings parse in the device's default zone, so the zone cancels out. The result
			// is the absolute gap in milliseconds; strings one minute apart give 60000 in either
			// order.
			return Math.abs(d1.getTime() - d2.getTime());

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			// -1 signals that parsing failed, for example on a null or malformed string; a real
			// difference is never negative.
			return -1;

		}

	}

	/**
	 * Unlike hideSoftKeyboard, nothing here is checked, so view must be non-null.
	 */
	public static void closeKeyboard(Context context, View view) {

		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean isIPAddress(String url) {
		String addr;
		if (url.toLowerCase().startsWith("https://")) {
			addr = url.substring(8);
			addr = addr.split("/")[0];

		} else {
			addr = url.substring(7);
			addr = addr.split("/")[0];
		}
		LogUtil.d("MCSS-Utility", "isIPAddress: addr = " + addr);
		// A dotted IPv4 address spans 7 to 15 characters, so hosts outside that length range are
		// rejected before the pattern test.
		if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
			return false;
		}
		Pattern pat = Pattern.compile("");
		Matcher mat = pat.matcher(addr);
		return mat.find();
	}

	/**
	 * compare two versions.
	 */
	public static boolean isNewVersionFound(Context context, String newVersion) {
		// Returns true only when newVersion is strictly greater than the installed version name.
		boolean res = false;
		String current = OSInfo.getVersionName(context);

		// Segments are compared as integers, so "1.10" beats "1.9". If one version is a prefix of
		// the other, the longer one is newer: current "1.2" against new "1.2.1" reports an update.
		String[] newV = newVersion.split("\\.");
		String[] curV = current.split("\\.");

		LogUtil.e("Newest Version: " + newVersion + ", current Version: " + current);

		int compFinger;
		Integer v1, v2;
		compFinger = 0;

		try {
			// Only the shared prefix is compared segment by segment; the length check below
			// settles versions that tie on it.
			int minSize = Math.min(newV.length, curV.length);
			for (int index = 0; index < minSize; ++index) {
				v1 = Integer.valueOf(curV[index]);
				v2 = Integer.valueOf(newV[index]);
				if (v1 < v2) {
					compFinger = -1;
					break;
				} else if (v1 > v2) {
					compFinger = 1;
					break;
				}
			}

			if (compFinger == 0) {
				if (curV.length != newV.length) {
					if (curV.length > newV.length)
						compFinger = 1;
					else
						compFinger = -1;
				}
			}

		} catch (Exception e) {
			// A non-numeric segment throws before compFinger is set to -1, so any unparsable
			// version reports no update.
			LogUtil.e(e);
		}

		if (compFinger == -1) {
			res = true;
		}

		return res;

	}

	public static boolean checkPermission(Context context, String permission) {
		int result = ActivityCompat.checkSelfPermission(context, permission);
		return result == PackageManager.PERMISSION_GRANTED ? true : false;

	}

	/**
	 * unix timestamp
	 *
	 * @param da
	 */
	public static long checkDateDiff(Long da) {

		Long now = System.currentTimeMillis();

		// da is in seconds, so the current milliseconds are divided by 1000 before subtracting.
		// The result is the absolute gap in seconds, for example 100 for a timestamp 100 seconds
		// away.
		return Math.abs((da - now / 1000));

	}

	/**
	 * Truncates toward zero: at density 2.625, 10dp is 26.25 pixels and returns 26.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) dpToPixels(context, dp);
	}

	public static float dpToPixels(Context context, float dpValue) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
	}

	/**
	 * Save Signature Bitmap
	 *
	 * @param signature
	 */
	public static void saveSignature(Bitmap signature) {

		// A null file means external storage is not mounted, and the signature is silently not
		// saved.
		File photo = getPhotoFile();
		if (photo == null) {
			return;
		}
		// An existing file is removed first so the stream below writes a fresh file; otherwise an
		// empty file is created.
		if (photo != null && photo.exists()) {
			photo.delete();
		} else {
			try {
				photo.createNewFile();
			} catch (IOException e) {
				LogUtil.e(TAG, e.getMessage(), e);
			}
		}
		FileOutputStream fos = null;

		try {

			fos = new FileOutputStream(photo);
			// Quality 100 is the highest JPEG quality; the stream is flushed and closed here, and
			// the finally block closes it again if compression threw.
			signature.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();

		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LogUtil.e(TAG, e.getMessage(), e);
				}
			}

		}
	}

	/**
	 * Get Photo Files
	 */
	public static File getPhotoFile() {

		// App-specific external storage needs the medium mounted; any other state makes the caller
		// skip saving.
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return null;
		} else {
			// The folder sits under the app's own pictures directory, inside a subfolder named
			// after TAG.
			File directory = new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), TAG);

			// Create the storage directory if it does not exist
			if (!directory.exists() && !directory.mkdirs()) {
				// A failed mkdirs is only logged, and the File is still returned, so a later write
				// may fail instead.
				LogUtil.d(TAG, "failed to create directory");
			}
			// Create a media file name
			return new File(directory.getPath() + File.separator + "signature" + ".png");

		}

	}

	public static boolean getPurchaseGroup(String groupID) {
		boolean purchase;

		// The empty string and the IDs "1", "2" and "3" count as purchase groups; every other ID,
		// including whitespace, does not. A null ID throws.
		if (groupID.equals("") || groupID.equals("1") || groupID.equals("3") || groupID.equals("2"))
			purchase = true;
		else
			purchase = false;
		return purchase;
	}

	public static void cleanReversalRecord() {
		// Clearing means overwriting the stored reversal with an empty string through the
		// preference helper.
		SPUtil.getInstance().putSecureReversal("");
	}

	public static void cleanTisRecord() {
		SPUtil.getInstance().putSecureTisRecord("");
	}

	/**
	 * Builds a 5-byte check value. The transaction fields are concatenated into a hex string
	 * padded with '0' characters, then the string is cut into 5-byte blocks that are XORed
	 * together. For example, 20 hex digits make 10 bytes, so nLoopTimes is 1 and the result is
	 * block 0 XOR block 1.
	 */
	public static String getSpecialKey(TapToPhoneTxLog transData) {
		StringBuilder message = new StringBuilder();
		message.append(transData.getMerchantID());
		message.append(transData.getTerminalID());
		message.append(transData.getYYYY().substring(2, 4));
		message.append(transData.getMMdd());
		message.append(transData.getTime());
		// The STAN is zero-padded to six digits so the concatenated layout has fixed field
		// positions.
		message.append(String.format(Locale.ROOT, "%06d", transData.getSTAN()));
		message.append(transData.getPan());
		message.append(transData.getRRN());
		// pad to a multiple of 5 bytes
		while ((message.toString()).length() % 10 != 0) {
			message.append("0");
		}

		// The concatenated fields must be hex digits for this conversion, and the padding above
		// guarantees at least one full 5-byte block.
		byte[] data = ConvertUtils.hexStringToByteArray(message.toString());
		int nLoopTimes = data.length / 5 - 1; // 1 byte is 2 digit

		byte[] CK = new byte[5];
		byte[] temp = new byte[5];
		System.arraycopy(data, 0, CK, 0, 5);

		for (int i = 1; i <= nLoopTimes; i++) {
			System.arraycopy(data, i * 5, temp, 0, 5);
			for (int j = 0; j < 5; j++) {
				CK[j] = (byte) (CK[j] ^ temp[j]);
			}
		}

		// Returns the 5 bytes as 10 upper-case hex characters.
		String CKs = ConvertUtils.byteArrayToHexString(CK);
		return CKs.toUpperCase();
	}

	/**
	 * Prepends addChar until the length is reached, so ("7", 3, '0') gives "007"; a value already
	 * that long or longer is returned unchanged.
	 */
	public static String addLeftChars(String value, int length, char addChar) {
		int leng = value.length();

		if (leng < length) {
			while (leng < length) {
				StringBuffer sb = new StringBuffer();
				sb.append(addChar).append(value);
				value = sb.toString();
				leng = value.length();
			}
		}

		return value;
	}

	/**
	 * Mirror of addLeftChars: ("7", 3, '0') gives "700".
	 */
	public static String addRightChars(String value, int length, char addChar) {
		int leng = value.length();
		if (leng < length) {
			while (leng < length) {
				StringBuffer sb = new StringBuffer();
				sb.append(value).append(addChar);
				value = sb.toString();
				leng = value.length();
			}
		}

		return value;
	}

	public static String maskPanRule(String pan) {
		int len = pan.length();
		String placeHolder = "";

		// Numbers with 11 or more characters keep the first 6 and last 4, and every character
		// between them becomes '*'. A 16-digit PAN shows six stars; shorter values pass through
		// unmasked.
		if (len >= 11) {
			String before6Digits = pan.substring(0, 6);
			String after4Digits = pan.substring(len - 4, len);
			placeHolder = addLeftChars(placeHolder, len - 10, '*');
			pan = before6Digits + placeHolder + after4Digits;
		}

		return pan;
	}

	public static String getCheckNo(TapToPhoneTxLog transData) {
		char[] pan = transData.getPan().toCharArray();
		String tmpDate = transData.getExpiryDate();
		// Expiry is reordered by swapping its two halves, so "2512" becomes "1225", before digits
		// are paired with the PAN.
		tmpDate = tmpDate.substring(2, 4) + tmpDate.substring(0, 2);
		char[] expdate = tmpDate.toCharArray();

		char[] checkNO = new char[4];
		int carry = 0; // hold carry
		// Each check digit is the sum of a PAN digit and an expiry digit mod 10, using PAN
		// positions 0, 1, 8 and 9. For PAN "1234567890123456" and expiry "2512", that gives 2, 4,
		// (9+2)%10=1 and 5, so the result is "2415". & 0x0f turns an ASCII digit into its value,
		// and +48 turns the sum back into a character.
		carry = ((pan[0] & 0x0f) + (expdate[0] & 0x0f)) % 10;
		checkNO[0] = (char) (carry + 48);

		carry = ((pan[1] & 0x0f) + (expdate[1] & 0x0f)) % 10;
		checkNO[1] = (char) (carry + 48);

		carry = ((pan[8] & 0x0f) + (expdate[2] & 0x0f)) % 10;
		checkNO[2] = (char) (carry + 48);

		carry = ((pan[9] & 0x0f) + (expdate[3] & 0x0f)) % 10;
		checkNO[3] = (char) (carry + 48);

		String no = "";
		for (char ch : checkNO) {
			no += ch;
		}
		return no;
	}

	/**
	 * Builds a fixed-layout record, hashes it twice, and Base64-encodes the result; the PAN needs
	 * at least 10 characters for the indexes used by getCheckNo, but this method does not use the
	 * PAN.
	 */
	public static String getRUID(TapToPhoneTxLog log) {
		final String HEADER = "81203";
		String src = HEADER;
		// "%-N.Ns" both left-justifies with spaces and truncates to exactly N characters, so each
		// field occupies a fixed slice no matter how long the input is.
		src += String.format("%-15.15s", log.getMerchantID());
		src += String.format("%-8.8s", log.getTerminalID());
		src += String.format("%-8.8s", log.getYYYY() + log.getMMdd());
		src += String.format("%-6.6s", log.getTime());
		// The amount becomes ten zero-padded digits followed by a literal "00", for example 150
		// becomes "000000015000".
		src += String.format(Locale.ROOT, "%010d00", Integer.valueOf(log.getAmount()));
		src += String.format("%-6.6s", log.getApproveCode());
		src += String.format(Locale.ROOT, "%06d", log.getInvoiceNo());
		src += String.format(Locale.ROOT, "%06d", log.getSTAN());

		// hashB hashes the 64-character hex text of hashA, not its raw bytes.
		String hashA = getSHA256Hash(src);
		String hashB = getSHA256Hash(hashA);

		// 3 + 64 + 7 = 74 characters: the first 3 of hashB, all of hashA, then the last 7 of
		// hashB, Base64-encoded without line breaks.
		String r = hashB.substring(0, 3) + hashA + hashB.substring(hashB.length() - 7);
		r = getBase64EncodeStringNoWrap(r);

		return r;
	}

	/**
	 * Keeps `front` leading and `end` trailing characters and replaces the middle with '*'. For
	 * example, "ABCDEFGH" with 2 and 2 gives "AB****GH", and 0 with 0 masks everything. If the
	 * kept parts do not leave anything to mask, or the counts are negative, the text is returned
	 * unmasked. The bytes are decoded with the default charset.
	 */
	public static String getMaskString(final byte[] bytes, final int front, final int end) {
		String mask_STRING;
		String tmp;
		int len = bytes.length;
		int maskLen = 0;
		if (bytes.length == 0) {
			mask_STRING = "";
		} else if ((front == 0) && (end == 0)) {
			maskLen = len - (front + end);
			// The inner format builds a pattern like "%4.4s"; formatting a single space with it
			// yields four spaces, which are then turned into four asterisks.
			tmp = String.format(String.format(Locale.ROOT, "%%%d.%ds", maskLen, maskLen), " ").replace(" ", "*");
			mask_STRING = tmp;
		} else if ((front > 0) && (end > 0) && (len > (front + end))) {
			maskLen = len - (front + end);
			tmp = String.format(String.format(Locale.ROOT, "%%%d.%ds", maskLen, maskLen), " ").replace(" ", "*");
			mask_STRING = new String(bytes, 0, front) + tmp + new String(bytes, len - end, end);
		} else if ((front != 0) && (end == 0) && (len > (front + end))) {
			maskLen = len - (front + end);
			tmp = String.format(String.format(Locale.ROOT, "%%%d.%ds", maskLen, maskLen), " ").replace(" ", "*");
			mask_STRING = new String(bytes, 0, front) + tmp;
		} else if ((front == 0) && (end != 0) && (len > (front + end))) {
			maskLen = len - (front + end);
			tmp = String.format(String.format(Locale.ROOT, "%%%d.%ds", maskLen, maskLen), " ").replace(" ", "*");
			mask_STRING = tmp + new String(bytes, len - end, end);
		} else {
			// This fallback catches len <= front + end and negative counts, so the input is
			// returned unmasked.
			mask_STRING = new String(bytes);
		}
		LogUtil.d(TAG, "getMaskString: [" + mask_STRING + "]");
		return mask_STRING;
	}

	/**
	 * Same masking rules as the byte-array version, applied directly to a String; the masked
	 * result is also written to the debug log.
	 */
	public static String getMaskString(String bytes, final int front, final int end) {
		String mask_STRING;
		String tmp;
		int len = bytes.length();
		int maskLen = 0;
		if (bytes.length() == 0) {
			mask_STRING = "";
		} else if ((front == 0) && (end == 0)) {
			maskLen = len - (front + end);
			tmp = String.format(String.format(Locale.ROOT, "%%%d.%ds", maskLen, maskLen), " ").replace(" ", "*");
			mask_STRING = tmp;
		} else if ((front > 0) && (end > 0) && (len > (front + end))) {
			maskLen = len - (front + end);
			tmp = String.format(String.format(Locale.ROOT, "%%%d.%ds", maskLen, maskLen), " ").replace(" ", "*");
			mask_STRING = bytes.substring(0, front) + tmp + bytes.substring(len - end);
		} else if ((front != 0) && (end == 0) && (len > (front + end))) {
			maskLen = len - (front + end);
			tmp = String.format(String.format(Locale.ROOT, "%%%d.%ds", maskLen, maskLen), " ").replace(" ", "*");
			mask_STRING = bytes.substring(0, front) + tmp;
		} else if ((front == 0) && (end != 0) && (len > (front + end))) {
			maskLen = len - (front + end);
			tmp = String.format(String.format(Locale.ROOT, "%%%d.%ds", maskLen, maskLen), " ").replace(" ", "*");
			mask_STRING = tmp + bytes.substring(len - end);
		} else {
			mask_STRING = bytes;
		}
		LogUtil.d(TAG, "getMaskString: [" + mask_STRING + "]");
		return mask_STRING;
	}

	/**
	 * Each character's byte is XORed with a key that starts at stan % 10 and steps through 0 to 9,
	 * wrapping around. The low nibbles are then packed two per byte and rendered as hex. For
	 * example, "12" with STAN 3 gives 0x31^3=0x32 and 0x32^4=0x36, which pack to the byte 0x26.
	 */
	public static String EncryptStringByStan(String src, Long stan) {
		// If "src" is even number and hex string message.
		LogUtil.d(TAG, "EncryptStringByStan Strat...");
		boolean bFullFilledForFF = false;
		LogUtil.d(TAG, "len = [" + src.length() + "], STAN =[" + stan + "");
		if ((src.length() % 2) > 0) {
			bFullFilledForFF = true;
		}
		// The key cycles through digits, so every XOR changes only the low nibble, which is the
		// part kept when packing.
		char key = (char) (stan % 10);
		byte[] temp = src.getBytes();
		int len = src.length();
		// An empty input returns null rather than an empty string.
		if (len <= 0) {
			return null;
		}
		for (int i = 0; i < src.length(); i++) {
			temp[i] = (byte) (temp[i] ^ key);
			key++;
			key = (char) (key % 10);
		}

		//make 2 digits combine into 1 byte.
		int tempLen = (temp.length + temp.length % 2);
		// An odd count rounds up: five characters make three bytes, and the last byte holds one
		// nibble in its high half.
		byte[] combineBytes = new byte[tempLen / 2];
		for (int i = 0; i < combineBytes.length; i++) {
			int rightHexIndex = 2 * i + 1;
			if (rightHexIndex >= temp.length) { // right shift
				combineBytes[i] = (byte) (0 | ((temp[i * 2] & 0x0f) << 4));
			} else { // merge two digits
				combineBytes[i] = (byte) (0 | ((temp[i * 2] & 0x0f) << 4) | (temp[rightHexIndex] & 0x0f));
			}
		}
		String returnStr = ConvertUtils.byteArrayToHexString(combineBytes); // combine and convert to hex string. e.g.: 945FFF55.
		// For odd input the padding nibble's hex digit is trimmed, so the output has as many hex
		// characters as the input.
		if (bFullFilledForFF) {
			returnStr = returnStr.substring(0, returnStr.length() - 1);
		}
		return returnStr;
		
		
	}

	/**
	 * Pads after the left text so the right text starts at a fixed display column. For example,
	 * with "N::", "Total" measures 5, so 17 spaces follow it before the right text. Widths come
	 * from strLength, so full-width characters take two columns.
	 */
	public static String twoColumn(@NonNull String mark, @NonNull String leftString, @NonNull String rightString) {
		int forntSpace = 11;
		String blank = "";
		int strLength = 0;
		String finalResult = "";
		strLength = strLength(leftString);
		strLength(rightString);
		int targetChars = 22;  // total chars when printing.

		// The mark picks the line width: 22 for "N::" and "B::", 29 for "S::"; any other mark
		// keeps 22. The mark itself is written in front of the line.
		switch (mark) {
			case "N::":
			case "B::":
				targetChars = 22;
				break;
			case "S::":
				targetChars = 29;
				break;
		}

		forntSpace = targetChars - strLength;
		// A zero gap is special-cased so no zero-width format string is built.
		blank = forntSpace == 0 ? "" : String.format("%" + forntSpace + "s", "");
		finalResult = mark + leftString + blank + rightString + "\n";

		return finalResult;
	}

	/**
	 * Pads on the left so the text ends at column 38 for "N::" and "B::" or 51 for "S::", measured
	 * with strLength.
	 */
	public static String rightAlign(@NonNull String mark, @NonNull String string) {
		int forntSpace = 11;
		String blank = "";
		String finalResult = "";
		int targetChars = 38;  // total chars when printing.

		switch (mark) {
			case "N::":
			case "B::":
				targetChars = 38;
				break;
			case "S::":
				targetChars = 51;
				break;
		}

		// For example, a 10-column string under "N::" gets 28 leading spaces.
		forntSpace = targetChars - strLength(string);
		blank = forntSpace == 0 ? "" : String.format("%" + forntSpace + "s", "");
		finalResult = mark + blank + string + "\n";

		return finalResult;
	}

	/**
	 * Places the first text at the left edge and the last text at the right edge, with the gap
	 * filling the width. The width is 39 for "N::", 38 for "B::" and 50 for "S::"; other marks
	 * keep 39.
	 */
	public static String justifyAlign(@NonNull String mark, @NonNull String firstString, @NonNull String lastString) {
		int firstStrLen = 0;
		int lastStrLen = 0;
		int centerSpace = 0;
		String finalResult = "";
		String blank = "";

		firstStrLen = strLength(firstString);
		lastStrLen = strLength(lastString);
		int targetChars = 39;  // total chars when printing.

		switch (mark) {
			case "N::":
				targetChars = 39;
				break;
			case "B::":
				targetChars = 38;
				break;
			case "S::":
				targetChars = 50;
				break;
		}

		// For example, with "N::", texts of widths 6 and 8 leave a 25-space gap.
		centerSpace = targetChars - firstStrLen - lastStrLen;
		blank = centerSpace == 0 ? "" : String.format("%" + centerSpace + "s", ""); // interval space
		finalResult = mark + firstString + blank + lastString + "\n";

		return finalResult;
	}

	/**
	 * Counts display columns rather than characters. A null value counts as 0.
	 */
	public static int strLength(String value) {
		int valueLength = 0;
		if (value == null) {
			value = "";
		}

		int length = value.length();
		for (int i = 0; i < length; i++) {
			char charAt = value.charAt(i);
			// Because of the OR, only Basic Latin characters count as one column; any other
			// character, such as "中", counts as two, so "A中" measures 3.
			if (Character.UnicodeBlock.of(charAt) != Character.UnicodeBlock.BASIC_LATIN || !isHalfWidth(charAt)) {
				valueLength++; // full-width character counts twice

			}
			valueLength++;
		}

		return valueLength;
	}

	/**
	 * resize bitmap
	 *
	 * @param bm
	 * @param newWidth
	 * @param newHeight
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		// Width and height are scaled independently, so the aspect ratio changes unless the new
		// size keeps it.
		int width = bm.getWidth();
		int height = bm.getHeight();
		// The float cast avoids integer division, which would turn any shrink ratio into 0.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// RECREATE THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}

	/**
	 * Expects "yyyyMMdd" digits and inserts slashes; characters after the eighth stay in the day
	 * part, and input shorter than 6 throws.
	 */
	public static String convertDate(String date) {
		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6);
		return year + "/" + month + "/" + day;
	}

	/**
	 * Expects at least six characters, "HHmmss", and inserts colons, so "093015" becomes
	 * "09:30:15".
	 */
	public static String convertTime(String time) {
		String hour = time.substring(0, 2);
		String minute = time.substring(2, 4);
		String second = time.substring(4, 6);
		return hour + ":" + minute + ":" + second;
	}

	/**
	 * Treats Latin-1 and the halfwidth sections of the Halfwidth and Fullwidth Forms block as half
	 * width; every other character is full width.
	 */
	public static boolean isHalfWidth(final char ch) {
		if (ch >= 0x0000 && ch <= 0x00FF) {
			return true;
		}
		// 0xFF61 to 0xFFDC holds the halfwidth katakana and hangul forms, and the final range
		// covers the halfwidth symbols.
		if (ch >= 0xFF61 && ch <= 0xFFDC) {
			return true;
		}
		return ch >= 0xFFE8 && ch <= 0xFFEE;
	}
}
