/*
 * Watches Wi-Fi broadcasts to tell a caller when the phone has joined a chosen network or when
 * joining failed on the password. setSsid names the target network and resets the connected flag.
 * On a network-connected broadcast, wifiConnected reads the current connection and compares its
 * name with the target; the first match reports onConnected and may show ConnectSuccessPopup.
 * isConnected stops repeat reports until a disconnect, a non-matching connection or a new setSsid
 * clears it, and a supplicant authentication error reports onPasswordError.
 */
package com.velrivik.setupnet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.velrivik.tsmart.utils.MyLogger;

import java.util.List;

public class WifiConnectReceiver extends BroadcastReceiver {

    private String ssid = "";
    private boolean isConnected = false;
    private boolean isFullName = true;
    private boolean needShowPop = false;

    private ConnectedListener mConnectedListener;

    public void setConnectedListener(ConnectedListener connectedListener) {
        // The first non-null listener is kept, and later calls change nothing once a listener is
        // set.
        if (mConnectedListener == null) {
            mConnectedListener = connectedListener;
        }
    }

    public void setNeedShowPop(boolean needShowPop) {
        this.needShowPop = needShowPop;
    }

    public void setSsid(String ssid, boolean isFullName) {
        // A null SSID leaves the previous target and the connected flag as they were.
        if (ssid == null) {
            return;
        }
        this.ssid = ssid;
        this.isFullName = isFullName;
        MyLogger.debugLog().d("ssid:" + ssid);
        // Cleared so that a connection to the new target is reported even if a connection to the
        // old target was already reported.
        isConnected = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                // Reports only when the connected network matches the target, a listener exists,
                // and this connection has not yet been reported. If any of these fails, the flag
                // is reset to false.
                if (wifiConnected(context) && mConnectedListener != null && !isConnected) {
                    isConnected = true;
                    // Below Android M, overlays need no runtime check. From M onward the app must
                    // be allowed to draw overlays, and needShowPop must also be true.
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || Settings.canDrawOverlays(context.getApplicationContext())) && needShowPop) {
                        ConnectSuccessPopup.getInstance(context).show();
                    }
                    mConnectedListener.onConnected();
                    MyLogger.debugLog().d("onReceive:NETWORK_STATE_CHANGED_ACTION--CONNECTED---isConnected1:" + isConnected);
                } else {
                    MyLogger.debugLog().d("onReceive:NETWORK_STATE_CHANGED_ACTION--CONNECTED---isConnected2:" + isConnected);
                    isConnected = false;
                }
            } else {
                MyLogger.debugLog().d("onReceive:NETWORK_STATE_CHANGED_ACTION--CONNECTED---isConnected3:" + isConnected);
                isConnected = false;
            }

        } else if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            // Defaults to -1 when the extra is absent, which matches no error code, so broadcasts
            // without an error never reach the password callback.
            int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
            if (error == WifiManager.ERROR_AUTHENTICATING) {
                if (mConnectedListener != null) {
                    MyLogger.debugLog().d("onReceive:SUPPLICANT_STATE_CHANGED_ACTION--ERROR_AUTHENTICATING---isConnected4:" + isConnected);
                    mConnectedListener.onPasswordError();
                    isConnected = false;
                }
            }

        }
    }

    /**
     * 需要判断连接的网络是否为指定wifi
     */
    public boolean wifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Strips quotes because Android wraps UTF-8 SSIDs in double quotes.
        String name = wifiInfo.getSSID().replaceAll("\"", "");
        int netId = wifiInfo.getNetworkId();
        // The saved configuration with the same network ID supplies the name that is compared,
        // replacing the name from the connection info.
        List<WifiConfiguration> wifiConfiguration = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration c : wifiConfiguration) {
            if (c.networkId == netId) {
                name = c.SSID.replaceAll("\"", "");
            }
        }
        MyLogger.debugLog().d("onReceive:WifiConnectReceiver连接到网络 " + name + "ip-->" + wifiInfo.getIpAddress());
        // An IP address of zero means no address has been assigned yet, so a matching name alone
        // does not count as connected.
        return checkWifiName(name) && wifiInfo.getIpAddress() != 0;
    }

    private boolean checkWifiName(String wifiName) {
        // Full-name mode needs an exact match. Otherwise the target only has to appear inside the
        // name; for example, a target of "Cam" matches "Cam_12AB".
        if (isFullName) {
            return !TextUtils.isEmpty(wifiName) && wifiName.equals(ssid);
        }
        return !TextUtils.isEmpty(wifiName) && wifiName.contains(ssid);
    }

    public interface ConnectedListener {
        void onConnected();

        void onPasswordError();

        void onConnectOtherWifi();

    }
}
