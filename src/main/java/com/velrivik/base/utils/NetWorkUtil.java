/*
 * Reads the connected Wi-Fi's BSSID and gateway address from WifiManager, with an empty string
 * when the information is missing.
 */
package com.velrivik.base.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * 当前 Wi-Fi 的信息。
 */
public class NetWorkUtil {

    private static WifiManager wifiManager(Context context) {
        // Using the application context keeps the system service from holding an activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 当前连接的 Wi-Fi 的 BSSID，未连接时为 ""。
     */
    public static String getBSSID(Context context) {
        WifiInfo info = wifiManager(context).getConnectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * 当前 Wi-Fi 的网关（手机连在设备热点上时就是设备）的 IP，没有 DHCP 信息时为 ""。
     */
    public static String getHostIP(Context context) {
        DhcpInfo dhcpInfo = wifiManager(context).getDhcpInfo();
        return dhcpInfo == null ? "" : Formatter.formatIpAddress(dhcpInfo.gateway);
    }
}
