/*
 * Thin wrapper over android.util.Log that prefixes every tag with "MCSS-". Debug and info output
 * is gated by static flags that start false, so enableDebug or enableInfo must be called before d
 * or i print anything, while e and w always print. Debug messages longer than 3072 characters are
 * split into consecutive chunks, each logged as its own entry.
 */
package com.evnemex.mcss.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Process-wide switches shared by every caller; both default to off.
     */
    private static boolean mInfo = false;
    private static boolean mDebugLog = false;
    public static void enableDebug(boolean isDebug)
    {
        mDebugLog = isDebug;
    }
    public static void enableInfo(boolean isInfo) { mInfo = isInfo; }
    public static void d(String aMsg){
        if(mDebugLog){
            long LOG_MAX = 1024*3;
            if(aMsg.length()<= LOG_MAX){
                Log.d("MCSS-",aMsg);
            }
            else{
                // A 7000-character message is logged as chunks of 3072, 3072 and 856 characters,
                // in order.
                while (aMsg.length()>LOG_MAX){
                    String part = aMsg.substring(0,(int)LOG_MAX);
                    Log.d("MCSS-",part);
                    aMsg = aMsg.substring((int)LOG_MAX);
                }
                Log.d("MCSS-",aMsg);
            }
        }
    }
    public static void d(String aTag,String aMsg){
        String customTag = "MCSS-"+aTag;
        // Returning before the length check means a null message is never dereferenced while debug
        // logging is off.
        if(!mDebugLog)return;
        long LOG_MAX = 1024*3;
        if(aMsg.length()<= LOG_MAX){
            Log.d(customTag,aMsg);
        }
        else{
            while (aMsg.length()>LOG_MAX){
                String part = aMsg.substring(0,(int)LOG_MAX);
                Log.d(customTag,part);
                aMsg = aMsg.substring((int)LOG_MAX);
            }
            Log.d(customTag,aMsg);
        }
    }
    public static void d(String aTag,String aMsg,Throwable ex){
        if(!mDebugLog)return;
        long LOG_MAX = 1024*3;
        if(aMsg.length()<= LOG_MAX){
            Log.d("MCSS-"+aTag,aMsg,ex);
        }
        else{
            while (aMsg.length()>LOG_MAX){
                String part = aMsg.substring(0,(int)LOG_MAX);
                // The throwable is attached to every chunk, so its stack trace repeats once per
                // chunk.
                Log.d("MCSS-"+aTag,part,ex);
                aMsg = aMsg.substring((int)LOG_MAX);
            }
            Log.d("MCSS-"+aTag,aMsg,ex);
        }
    }
    public static void i(String aMsg){
        if(mInfo){
            Log.i("MCSS-",aMsg);
        }
    }
    public static void i(String aTag,String aMsg){
        String customTag = "MCSS-"+aTag;
        if(mInfo){
            Log.i(customTag,aMsg);
        }
    }
    //=============================================================
    public static void e(String aMsg){
        Log.e("MCSS-",aMsg);
    }
    public static void e(String aTag,String aMsg){
        Log.e("MCSS-"+aTag,aMsg);

    }
    public static void e(String aTag,String aMsg,Throwable ex){
        Log.e("MCSS-"+aTag,aMsg,ex);
    }
    public static void e(Throwable ex){
        Log.e("MCSS-",ex.getMessage(),ex);
    }
    public static void w(String aMsg){
        Log.w("MCSS-",aMsg);
    }

}
