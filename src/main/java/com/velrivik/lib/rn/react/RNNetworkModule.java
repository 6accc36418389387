/*
 * Owns at most one connectivity receiver registered on the React application context. init
 * registers it and release unregisters it, and the null checks make repeated calls to either one
 * do nothing.
 */
package com.velrivik.lib.rn.react;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.velrivik.lib.rn.IReactModule;
import com.velrivik.lib.rn.network.ConnectiveBroadcastReceiver;

/**
 * 网络变化模块：init 后监听网络变化，由 ConnectiveBroadcastReceiver 向 JS 发 "NetWorkEvent"。
 */
public class RNNetworkModule extends ReactContextBaseJavaModule implements IReactModule {

    private final ReactApplicationContext mContext;
    private ConnectiveBroadcastReceiver mReceiver;

    public RNNetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNNetworkModule";
    }

    @Override
    public void init(Context context) {
        if (mReceiver == null) {
            mReceiver = new ConnectiveBroadcastReceiver(mContext);
            // CONNECTIVITY_ACTION is deprecated, and apps targeting Android 7.0 or later receive
            // it only through receivers registered at runtime, as here.
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void release() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Cleared so a later init registers a fresh receiver.
            mReceiver = null;
        }
    }
}
