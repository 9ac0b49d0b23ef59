/*
 * Reports connectivity state from ConnectivityManager's active network. checkNetWork(proxy) pushes
 * each attribute to a callback, checkNetWork() returns a yes/no answer, checkNetType returns the
 * network type name, and getCurrentSsid reads the connected Wi-Fi name. The first three get the
 * system service from the App singleton, so that instance must exist before they are called.
 */
package com.evnemex.mcss.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.evnemex.mcss.App;

public class NetWorkUtil {


    static String TAG = NetWorkUtil.class.getSimpleName();


    /**
     * Callback target for checkNetWork(proxy). When there is no active network only
     * isConnected(false) is called, so implementations must not wait for the other callbacks.
     */
    public interface NetWorkStateProxy {
        public void isConnected(boolean isConnected);
        public void getNetWorksType(String strNetWorkType);
        public void getState(NetworkInfo.State strState);
        public void isAvailable(boolean Available);
        public void isFailover(boolean Failover);
        public void isRoaming(boolean Roaming);
    }
    public static void checkNetWork(NetWorkStateProxy proxy) {


        ConnectivityManager connMgr = (ConnectivityManager)
                App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no default network, which is reported as disconnected.
        NetworkInfo currentNetwork = connMgr.getActiveNetworkInfo();
        if (currentNetwork != null) {
            proxy.isConnected(currentNetwork.isConnected());
            proxy.getNetWorksType(currentNetwork.getTypeName());
            proxy.getState(currentNetwork.getState());
            proxy.isAvailable(currentNetwork.isAvailable());
            proxy.isFailover(currentNetwork.isFailover());
            proxy.isRoaming(currentNetwork.isRoaming());
        } else {
            proxy.isConnected(false);
        }
    }
    /**
     * 检测网络是否连接
     *
     * @return true 网络正常
     * false 连接网络失败
     */
    public static boolean checkNetWork() {
        LogUtil.d(TAG, "NetWorkUtil:checkNetWork");


        boolean result = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as up, so true can arrive before traffic
        // actually flows.
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            result = true;
        }
        return result;
    }
    public static String checkNetType() {
        // Stays empty when there is no active network or it is neither connected nor connecting.
        String result = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {

            result = activeNetInfo.getTypeName();
        }
        return result;
    }

    public static String getCurrentSsid(Context context) {
        String ssid = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The SSID is read only while the Wi-Fi network is connected; otherwise null is returned.
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && !StringUtil.isEmpty(connectionInfo.getSSID())) {
                // The framework usually reports the SSID wrapped in double quotes, and they are
                // kept as is.
                ssid = connectionInfo.getSSID();
            }
        }
        return ssid;
    }
}
