/*
 * A lazily created singleton that answers connectivity questions and watches for network changes.
 * The query methods keep no state: each call fetches the system service again and reads the active
 * NetworkInfo or the Wi-Fi WifiInfo. The wifi and mobile checks combine a connected test with a
 * type test. getNetworkType builds on those checks. The only mutable state is mNetworkCallback,
 * which each registerNetworkChangeListener call replaces after unregistering the previous one. Its
 * onAvailable ignores the Network it is given and classifies the connection by querying the active
 * network again.
 */
package com.velrivik.lib.rn.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call, and does it once.
     */
    private static class NetUtilsBuilder {
        private static final NetworkUtils instance = new NetworkUtils();
    }

    private final String TAG = NetworkUtils.class.getSimpleName();
    /**
     * The callback from the latest registration, kept so that the next registration can unregister
     * it. It is never cleared.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * 取得NetworkUtils单例
     */
    public static NetworkUtils getInstance() {
        return NetUtilsBuilder.instance;
    }

    /**
     * 取得ConnectivityManager
     */
    private ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 获取当前网络信息
     */
    private NetworkInfo getNetworkInfo(Context context) {
        return getConnectivityManager(context).getActiveNetworkInfo();
    }

    private WifiManager getWifiManager(Context context) {
        // Taken from the application context rather than the caller's, so the manager does not
        // hold a short-lived Activity context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private WifiInfo getWifiInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    /**
     * 当前是否连接网路
     *
     * @return true：已连接 false：未连接
     */
    public boolean isConnected(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        // getActiveNetworkInfo gives null when there is no active network, which yields false
        // here.
        return null != networkInfo && networkInfo.isConnected();
    }

    /**
     * 当前是否WIFI网络
     *
     * @return true：是WIFI false：不是WIFI
     */
    public boolean isWifi(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        // Checks only the type of the active network, not whether it is connected; isWifiConnected
        // adds that test.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前是否移动网络
     *
     * @return true：是移动网络 false：不是移动网络
     */
    public boolean isMobile(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 是否连接上WIFI网络
     */
    public boolean isWifiConnected(Context context) {
        return isConnected(context) && isWifi(context);
    }

    /**
     * 是否连接上移动网络
     */
    public boolean isMobileConnected(Context context) {
        return isConnected(context) && isMobile(context);
    }

    /**
     *  获取当前手机连接的网络类型
     */
    public String getNetworkType(Context context){
        String netType;
        // Wi-Fi is checked first. A connected network of any other type, such as ethernet, falls
        // through to "NONE" just as having no network does.
        if (isWifiConnected(context)) {
            netType = "WIFI";
        } else if (isMobileConnected (context)) {
            netType = "WWAN";
        } else {
            netType = "NONE";
        }
        return netType;
    }

    public String getSSID(Context context) {
        // Removes every double-quote character, so a quoted name such as "office" becomes office;
        // quotes inside the name are removed as well.
        return getWifiInfo(context).getSSID().replace("\"", "");
    }

    /**
     * 获取本机IP
     */
    public String getLocalIp(Context context) {
        return ipFormatter(getWifiInfo(context).getIpAddress());
    }

    /**
     * The int holds an IPv4 address with its first octet in the lowest byte. For example,
     * 0x0101A8C0 gives C0, A8, 01, 01, which prints as 192.168.1.1.
     */
    private String ipFormatter(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append((ip & 255)).append(".");
        sb.append((ip >> 8 & 255)).append(".");
        sb.append((ip >> 16 & 255)).append(".");
        // The & 255 mask discards the sign bits that the arithmetic shift copies in when the top
        // byte is 128 or more.
        sb.append((ip >> 24 & 255));
        return sb.toString();
    }

    /**
     * 注册网络变化监听器
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void registerNetworkChangeListener(Context context, final NetworkChangeListener listener) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        // The request asks for an internet-capable WIFI or cellular network; the previous call's
        // callback is unregistered first, so repeated calls keep one.
        if (mNetworkCallback != null) {
            connectivityManager.unregisterNetworkCallback(mNetworkCallback);
        }
        connectivityManager.requestNetwork(new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build(),
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        // If the active network is neither connected Wi-Fi nor connected mobile at
                        // this moment, the listener is not told anything.
                        if (isWifiConnected(context)){
                            Log.d(TAG, "Wifi connected!");
                            if (null != listener){
                                listener.onWiFiAvailable();
                            }
                        } else if (isMobileConnected(context)){
                            Log.d(TAG, "Cellular connected!");
                            if (null != listener){
                                listener.onCellularAvailable();
                            }
                        }
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        // Only logged; the listener has no method for this event.
                        Log.d(TAG, "onUnavailable");
                    }

                    @Override
                    public void onLosing(Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);
                        Log.d(TAG, "onLosing");
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        Log.d(TAG, "onLost");
                        // Reported for any lost network matching the request, even if another
                        // matching network is still up.
                        if (null != listener){
                            listener.onLost();
                        }
                    }
                });
    }

    /**
     * 网络状态监听器
     */
    public interface NetworkChangeListener {
        /**
         * Called from the network callback; requestNetwork without a Handler delivers those events
         * on a ConnectivityManager thread, not necessarily the main thread.
         */
        void onWiFiAvailable();

        void onCellularAvailable();

        void onLost();
    }

}
