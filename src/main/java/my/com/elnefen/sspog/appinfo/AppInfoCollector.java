/*
 * Gathers a snapshot of the running app's own identity and integrity data in the constructor, and
 * toJson serializes it. The first stage reads package metadata, the debuggable flag, the
 * installer, the signing certificates (each passed through hmacSha256 and then Base64), the two
 * clocks and process state. A second stage then hashes the native libraries and the APK file and
 * records the requested permissions. If the first stage fails it returns early and leaves every
 * later field unset; a failure in the second stage stops only the steps after it. toJson reads the
 * fields afterwards and omits any that are null or empty.
 */
package my.com.elnefen.sspog.appinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.support.text.codec.strings.StringCodec;

import my.com.elnefen.common.util.AndroidUtil;
import my.com.elnefen.common.util.PropertiesUtil$1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sspog.SimpleLogger;

class AppInfoCollector {
    private boolean debuggable;
    private String sourceTag;
    private int versionCode;
    private String versionName;
    private String packageName;
    private String installerPackage;
    /**
     * Stays null when the package has no signers or the first stage fails, and toJson then leaves
     * the key out.
     */
    private String[] signatureHashes;
    private long collectedAt;
    private long elapsedRealtime;
    private JSONObject processInfo;
    /**
     * Null unless the native library directory exists; each entry pairs a short relative path with
     * a Base64 digest.
     */
    private List<Pair<String, String>> nativeLibHashes;
    private List<Pair<String, Boolean>> permissions;
    private String apkHash;

    AppInfoCollector(Context appContext, byte[] hmacSecret, boolean suppressDebuggable, boolean isDebug) {
        signatureHashes = null;
        PackageManager packageManager = appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            // Taken from the manifest flag, but suppressDebuggable forces it to false whatever the
            // flag says.
            debuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0;
            if (suppressDebuggable) {
                debuggable = false;
            }
            sourceTag = StringCodec.decode(4, "");
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            packageName = appContext.getPackageName();
            installerPackage = packageManager.getInstallerPackageName(packageName);
            Signature[] apkContentsSigners;
            // On API 28 and later the content signers come from signingInfo; older releases only
            // offer the signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                apkContentsSigners = packageManager
                        .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                        .signingInfo
                        .getApkContentsSigners();
            } else {
                apkContentsSigners = packageManager
                        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }
            if (apkContentsSigners != null && apkContentsSigners.length > 0) {
                signatureHashes = new String[apkContentsSigners.length];
                for (int i = 0; i < apkContentsSigners.length; i++) {
                    // With a 32-byte secret each certificate is replaced by its MAC; with any
                    // other secret length, for example 16 bytes, the raw certificate bytes are
                    // Base64-encoded unchanged.
                    signatureHashes[i] = Base64.encodeToString(
                            hmacSha256(hmacSecret, apkContentsSigners[i].toByteArray()),
                            Base64.NO_WRAP);
                }
            }
            // Both clocks are read back to back so the wall time can be related to time since
            // boot, which does not jump when the clock is set.
            collectedAt = System.currentTimeMillis();
            elapsedRealtime = SystemClock.elapsedRealtime();

            ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo();
            // Fills the supplied object with the calling process's own state, which
            // processInfoToJson then copies.
            ActivityManager.getMyMemoryState(running);
            processInfo = processInfoToJson(running);
            SimpleLogger.d(StringCodec.decode(5, ""), StringCodec.decode(333, ""), isDebug);
            // When readFile returns null for a missing file, putOpt drops that key, so the process
            // object may hold any subset of these four entries.
            if (isDebug) {
                // A failure here is logged and collection goes on
                try {
                    processInfo.putOpt(StringCodec.decode(24, ""),
                            readFile(running.pid, StringCodec.decode(37, "")));
                    processInfo.putOpt(StringCodec.decode(61, ""),
                            readFile(running.pid, StringCodec.decode(45, "")));
                    processInfo.putOpt(StringCodec.decode(-49, ""),
                            readFile(running.pid, StringCodec.decode(4, "")));
                    processInfo.putOpt(StringCodec.decode(83, ""),
                            readFile(running.pid, StringCodec.decode(173, "")));
                } catch (Exception e) {
                    SimpleLogger.e(StringCodec.decode(1953, ""), e, StringCodec.decode(25, ""));
                }
            }
        } catch (Exception e) {
            SimpleLogger.e(StringCodec.decode(217, ""), e.getMessage(), e);
            // Leaves native library hashes, apkHash and permissions unset, so toJson still works
            // but omits them.
            return;
        }

        try {
            // Per-file errors are caught inside, but any other exception here skips the APK hash
            // and permission steps that follow.
            collectNativeLibHashes(appContext);
            // Hashes the installed APK at sourceDir; the digest comes from AndroidUtil and is
            // stored as unwrapped Base64.
            apkHash = Base64.encodeToString(
                    AndroidUtil.calculateSha256OfFile(
                            new File(appContext.getApplicationInfo().sourceDir)), Base64.NO_WRAP);
            loadPermissions(appContext);
        } catch (Exception e) {
            SimpleLogger.e(StringCodec.decode(217, ""), e.getMessage(), e);
        }
    }

    // Reads the whole file whose path is built from a prefix, the pid and the given suffix;
    // null if it is missing or unreadable.
    private String readFile(int pid, String path) {
        StringBuilder filePathBuilder = new StringBuilder();
        // The path is the prefix, then the pid, then the suffix, because the empty append adds
        // nothing.
        filePathBuilder.append(PropertiesUtil$1.split("", -4));
        filePathBuilder.append(pid);
        filePathBuilder.append("");
        String filePath = filePathBuilder.append(path).toString();
        File file = new File(filePath);
        SimpleLogger.d(PropertiesUtil$1.split("", 170), PropertiesUtil$1.split("", 4),
                filePath, file.exists(), file.canRead());
        // Returning null here, rather than throwing, lets the caller's putOpt simply skip the
        // entry.
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        byte[] bytes = new byte[2048];
        int read;
        try (FileInputStream fis = new FileInputStream(file)) {
            StringWriter sw = new StringWriter();
            // Reads in 2048-byte chunks until read returns zero or less; a 5000-byte file takes
            // reads of 2048, 2048 and 904 bytes, and the next read returns -1.
            while (true) {
                read = fis.read(bytes, 0, 2048);
                if (read > 0) {
                    sw.append(new String(bytes, 0, read));
                } else {
                    return sw.toString();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies name, pid, uid, importance and its reason code; a JSONException is swallowed, so the
     * object holds whatever fields were added before it.
     */
    private static JSONObject processInfoToJson(ActivityManager.RunningAppProcessInfo runningAppProcessInfo) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(PropertiesUtil$1.split("", 36), runningAppProcessInfo.processName);
            json.putOpt(PropertiesUtil$1.split("", 8), runningAppProcessInfo.pid);
            json.putOpt(PropertiesUtil$1.split("", 147), runningAppProcessInfo.uid);
            json.putOpt(PropertiesUtil$1.split("", 158), runningAppProcessInfo.importance);
            json.putOpt(PropertiesUtil$1.split("", -28), runningAppProcessInfo.importanceReasonCode);
        } catch (JSONException e) {
            /* Swallow exception */
        }
        return json;
    }

    private void loadPermissions(Context context) {
        // Set before the lookup so the list exists even if the package is not found.
        permissions = new ArrayList<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String permissionName;
            boolean isGranted;
            // requestedPermissionsFlags is indexed in step with requestedPermissions, so entry i
            // gives the grant state of name i.
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                permissionName = packageInfo.requestedPermissions[i];
                isGranted = (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                // Null or empty names are skipped, so the list can be shorter than the requested
                // array.
                if (permissionName != null && !permissionName.isEmpty()) {
                    permissions.add(new Pair(permissionName, isGranted));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            SimpleLogger.e(StringCodec.decode(49, ""), e.getMessage(), e);
        }
    }

    // Returns the MAC of data under a 32-byte key, or data unchanged when there is no such key
    private static byte[] hmacSha256(byte[] secretKey, byte[] data) {
        // Only a key of exactly 32 bytes is used; null or any other length, such as 31 bytes,
        // returns the input bytes unchanged.
        if (secretKey == null || secretKey.length != 32) {
            return data;
        }
        try {
            final String algorithm = PropertiesUtil$1.split("", 85);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secretKey, algorithm));
            return mac.doFinal(data);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            SimpleLogger.e(PropertiesUtil$1.split("", -23), e, PropertiesUtil$1.split("", 48));
        }
        // Reached only when the algorithm or key is rejected, so the caller gets the unkeyed
        // input, as for a bad key length.
        return data;
    }

    private void collectNativeLibHashes(Context context) {
        File libDir = new File(context.getApplicationInfo().nativeLibraryDir);
        if (libDir.exists()) {
            nativeLibHashes = new ArrayList<>();
            // Each library is hashed on its own, so one unreadable file is logged and skipped
            // without losing the rest.
            for (File lib : libDir.listFiles()) {
                try {
                    byte[] sha256 = AndroidUtil.calculateSha256OfFile(lib);
                    StringBuilder path = new StringBuilder();
                    // Keeps only the last three path parts; a file at a/b/c/d.so becomes /b/c/d.so
                    // on a system whose separator is a slash.
                    path.append(File.separatorChar)
                            .append(lib.getParentFile().getParentFile().getName())
                            .append(File.separatorChar)
                            .append(lib.getParentFile().getName())
                            .append(File.separatorChar)
                            .append(lib.getName());
                    nativeLibHashes.add(new Pair<>(path.toString(), Base64.encodeToString(sha256, Base64.NO_WRAP)));
                } catch (Exception e) {
                    SimpleLogger.e(StringCodec.decode(1377, ""), e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Builds a new object on each call from the fields as they stand; putOpt drops any null value,
     * so an unknown installer or a missing hash simply leaves its key out.
     */
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(StringCodec.decode(149, ""), debuggable);
            json.putOpt(StringCodec.decode(131, ""), versionCode);
            json.putOpt(StringCodec.decode(5, ""), versionName);
            json.putOpt(StringCodec.decode(-76, ""), packageName);
            json.putOpt(StringCodec.decode(94, ""), installerPackage);
            json.putOpt(StringCodec.decode(13, ""), sourceTag);
            // put is used for the two times because primitive longs are never null, so these keys
            // are always present.
            json.put(StringCodec.decode(5, ""), collectedAt);
            json.put(StringCodec.decode(3, ""), elapsedRealtime);
            json.putOpt(StringCodec.decode(46, ""), processInfo);
            // The arrays are added only when non-empty, so an empty collection and an unset one
            // look the same in the output.
            if (signatureHashes != null && signatureHashes.length > 0) {
                JSONArray array = new JSONArray();
                for (String item : signatureHashes) {
                    array.put(item);
                }
                json.putOpt(StringCodec.decode(-73, ""), array);
            }
            if (nativeLibHashes != null && nativeLibHashes.size() > 0) {
                JSONArray array = new JSONArray();
                for (Pair<String, String> item : nativeLibHashes) {
                    JSONObject j = new JSONObject();
                    j.put(StringCodec.decode(319, ""), item.first);
                    j.put(StringCodec.decode(22, ""), item.second);
                    array.put(j);
                }
                json.putOpt(StringCodec.decode(65, ""), array);
            }
            if (permissions != null && permissions.size() > 0) {
                JSONArray array = new JSONArray();
                for (Pair<String, Boolean> item : permissions) {
                    JSONObject j = new JSONObject();
                    j.put(StringCodec.decode(94, ""), item.first);
                    j.put(StringCodec.decode(6, ""), item.second);
                    array.put(j);
                }
                json.putOpt(StringCodec.decode(92, ""), array);
            }
            json.putOpt(StringCodec.decode(6, ""), apkHash);
        } catch (JSONException e) {
            /* Swallow exception */
        }
        // The full JSON is logged before being returned, including the signature, library and APK
        // hashes.
        SimpleLogger.d(StringCodec.decode(87, ""), json.toString());
        return json;
    }
}
