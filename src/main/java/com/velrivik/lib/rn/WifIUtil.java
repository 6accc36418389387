package com.velrivik.lib.rn;

import android.content.Context;

import com.velrivik.lib.rn.network.NetworkUtils;

/**
 * 当前 Wi-Fi 信息。
 */
public class WifIUtil {

    /**
     * 当前连接的 Wi-Fi 名称（去掉引号）
     */
    public static String getWiFiInfo(Context context) {
        return NetworkUtils.getInstance().getSSID(context);
    }
}
