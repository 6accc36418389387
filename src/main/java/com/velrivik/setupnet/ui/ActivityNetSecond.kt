/*
 * Waits for the phone to join the device hotspot, then hands over to ActivityNetConnecting. The
 * receiver reports a connection through onConnected. mConnected keeps that news while the page is
 * not resumed, and onResume acts on it later. startConnecting is the only way out of this page.
 */
package com.velrivik.setupnet.ui

import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import androidx.lifecycle.Lifecycle
import com.velrivik.base.BaseActivity
import com.velrivik.base.BaseViewModel
import com.velrivik.setupnet.receiver.ConnectSuccessPopup
import com.velrivik.setupnet.receiver.WifiConnectReceiver
import com.velrivik.tsmart.setupnet.R

/**
 * 配网第二步：用户到系统 Wi-Fi 设置里连接设备热点（SSID 含 "T-Smart"）。连上时若本页在后台，
 * WifiConnectReceiver 弹出 ConnectSuccessPopup，点它回到本页；本页在前台时进入 ActivityNetConnecting。
 */
class ActivityNetSecond : BaseActivity<BaseViewModel>(), WifiConnectReceiver.ConnectedListener {
    /**
     * Registered in initData and unregistered in onDestroy, so keep those two calls paired.
     */
    private val mWifiConnectReceiver = WifiConnectReceiver()
    private var mConnected = false

    override fun getCenterLayoutId(): Int = R.layout.net_activity_second

    override fun initUi() {
        mTitleBar.setTitleText(R.string.net_second_title)
        findViewById<View>(R.id.btn_net_go_connect).setOnClickListener(this)
    }

    override fun initData() {
        mWifiConnectReceiver.setConnectedListener(this)
        mWifiConnectReceiver.setSsid("T-Smart", false)
        mWifiConnectReceiver.setNeedShowPop(true)
        val filter = IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        registerReceiver(mWifiConnectReceiver, filter)
    }

    override fun initLiveData() {
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.btn_net_go_connect) {
            // Opens the system Wi-Fi list, where the user picks the hotspot. The broadcasts detect
            // the join, not this page.
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    override fun onResume() {
        super.onResume()
        if (mConnected) {
            startConnecting()
        }
    }

    override fun onConnected() {
        mConnected = true
        // Acts only while resumed. For example, if the hotspot connects while the user is still in
        // Wi-Fi settings, the flag waits and onResume starts connecting when they come back.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            startConnecting()
        }
    }

    private fun startConnecting() {
        // Cleared first so a later onResume does not act on the same connection again. The popup
        // that may have been shown in the background is closed before leaving.
        mConnected = false
        ConnectSuccessPopup.getInstance(this).close()
        // Forwards the two extras this page was started with; a missing one is passed on as null.
        startActivity(Intent(this, ActivityNetConnecting::class.java)
                .putExtra("WIFI_INFO", intent.getParcelableExtra<android.os.Parcelable>("WIFI_INFO"))
                .putExtra("productId", intent.getStringExtra("productId")))
        finish()
    }

    override fun onPasswordError() {
    }

    override fun onConnectOtherWifi() {
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mWifiConnectReceiver)
    }
}
