/*
 * Passes network state to JavaScript. Each broadcast this receiver gets registers a NetworkUtils
 * listener, and that listener's callbacks emit NetWorkEvent with a string code and log the change.
 */
package com.velrivik.lib.rn.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.velrivik.tsmart.utils.MyLogger

class ConnectiveBroadcastReceiver(private var mContext: ReactApplicationContext) :
    BroadcastReceiver() {
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceive(context: Context?, intent: Intent?) {
        // The codes sent are "1" for Wi-Fi, "2" for cellular and "0" when the network is lost.
        // They are strings, so the JS listener must compare them as strings, not as numbers.
        NetworkUtils.getInstance().registerNetworkChangeListener(context, object :
            NetworkUtils.NetworkChangeListener {
            override fun onWiFiAvailable() {
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("NetWorkEvent", "1")
                MyLogger.debugLog().d("onWiFiAvailable")
            }

            override fun onCellularAvailable() {
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("NetWorkEvent", "2")
                MyLogger.debugLog().d("onCellularAvailable")
            }

            override fun onLost() {
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("NetWorkEvent", "0")
                MyLogger.debugLog().d("onLost")
            }
        })
    }
}
