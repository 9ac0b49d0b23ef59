/*
 * Collects device and app identity strings: a serial or device ID, the app's version name, the
 * Android release and the manufacturer plus model. On failure, most methods log the error and
 * return an empty string rather than throwing.
 */
package com.evnemex.mcss.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class OSInfo {
    private static final String TAG = OSInfo.class.getName();

    public static String getSerialId(){
        String result = "";
        try{
            String serialId="";
            // Above API 28 the ID comes from UtilInfo.getUUID(); API 26 to 28 uses
            // Build.getSerial(), which throws without the phone-state permission; older releases
            // read Build.SERIAL.
            if (Build.VERSION.SDK_INT > 28) {
                serialId = UtilInfo.getUUID();
            }
            else
            if (Build.VERSION.SDK_INT > 25) {
                serialId = Build.getSerial();
            }
            else
                serialId = Build.SERIAL;

            // A null or Build.UNKNOWN value leaves the result empty, so callers get "" rather than
            // a placeholder.
            if(serialId!=null &&!serialId.equals(Build.UNKNOWN)) {
                result = serialId;
            }
        }
        catch (Exception e){
            // A SecurityException from Build.getSerial() lands here and yields "".
            Log.e(TAG,e.getMessage(),e);
        }
        Log.i(TAG,"Serial Id = "+result);
        return result;
    }

    /**
     * Returns the manifest versionName of this app's own package, or "" if the package lookup
     * fails.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG,ex.getMessage(),ex);
        }
        return versionName;
    }

    public static String getAndroidSystemVersion(){
        try {
            return  "Android " + android.os.Build.VERSION.RELEASE;
        }catch(Exception e) {
            Log.e(TAG,e.getMessage(),e);
            return "";
        }
    }

    public static String getAndroidDeviceModel(){
        try {
            // Upper-cased with the default locale, e.g. manufacturer "Pax" and model "A920" give
            // "PAX A920".
            return (android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL).toUpperCase();
        }catch(Exception e) {
            Log.e(TAG,e.getMessage(),e);
            return "";
        }
    }

}
