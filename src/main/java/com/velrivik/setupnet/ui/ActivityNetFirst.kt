/*
 * Prefills the Wi-Fi from the phone's current connection and lets the user pick another on
 * ActivityScanWifi with request code 1. On next, it saves the chosen network with its password and
 * time, then opens ActivityNetSecond with the Wi-Fi and the product id. The step text arrives
 * through setupNetInfo.
 */
package com.velrivik.setupnet.ui

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseActivity
import com.velrivik.setupnet.utils.ApWifiInfoUtils
import com.velrivik.setupnet.utils.CommonUtil
import com.velrivik.setupnet.vm.ScanWifiVM
import com.velrivik.setupnet.vm.NetFirstVM
import com.velrivik.tsmart.setupnet.R
import com.velrivik.tsmart.tcp.entity.ApWifiInfo

/**
 * 配网第一步：产品的配网步骤，选家里的 Wi-Fi（默认当前连接的）并输入密码；密码按 BSSID 记住，下次自动填入。
 */
@Route(path = "/setupnet/ActivityNetFirst")
class ActivityNetFirst : BaseActivity<NetFirstVM>() {
    private var mProductId = ""
    private var mApWifiInfo: ApWifiInfo? = null
    private lateinit var mTvSsid: TextView
    private lateinit var mEtPwd: EditText

    override fun getCenterLayoutId(): Int = R.layout.net_activity_first

    override fun initUi() {
        mTitleBar.setTitleText(R.string.net_first_title)
        mTvSsid = findViewById(R.id.tv_wifi_ssid)
        mEtPwd = findViewById(R.id.et_wifi_pwd)
        mTvSsid.setOnClickListener(this)
        findViewById<View>(R.id.btn_net_next).setOnClickListener(this)
    }

    override fun initData() {
        mProductId = intent.getStringExtra("productId") ?: ""
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        // An IP of 0 means no connection, so nothing is prefilled and the user must choose a
        // network.
        if (info != null && info.ipAddress != 0) {
            // the security of the network the phone is on, as the scan list gives it
            val auth = wifiManager.scanResults.firstOrNull { it.BSSID == info.bssid }?.let { ScanWifiVM.auth(it.capabilities) }
            // The platform wraps the SSID in double quotes, which are stripped before display and
            // storage.
            setWifi(ApWifiInfo(info.ssid.replace("\"", ""), info.bssid, auth, 0, info.rssi, null, 0, info.frequency))
        }
        vm.getSetupNetInfo(mProductId)
    }

    override fun initLiveData() {
        vm.setupNetInfo.observe(this, Observer {
            findViewById<TextView>(R.id.tv_net_step_title).text = it?.title
            findViewById<TextView>(R.id.tv_net_step).text = it?.content
        })
    }

    private fun setWifi(info: ApWifiInfo) {
        mApWifiInfo = info
        mTvSsid.text = CommonUtil.ssidToString(info.ssid)
        // The lookup is by BSSID, so a saved password comes back for the same access point.
        mEtPwd.setText(ApWifiInfoUtils.getWifiInfoPwd(info.bssid))
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_wifi_ssid -> startActivityForResult(Intent(this, ActivityScanWifi::class.java)
                    .putExtra("WIFI_INFO", mApWifiInfo), 1)
            R.id.btn_net_next -> {
                val info = mApWifiInfo
                // Until a network is set by the prefill or the picker, next only shows a hint.
                if (info == null) {
                    playToast(getString(R.string.net_wifi_choose_hint))
                    return
                }
                // Read from the field right before saving, so the saved record and the passed
                // extra carry the same password.
                info.pwd = mEtPwd.text.toString()
                info.saveTime = System.currentTimeMillis()
                ApWifiInfoUtils.insertOrReplace(info)
                startActivity(Intent(this, ActivityNetSecond::class.java)
                        .putExtra("WIFI_INFO", info).putExtra("productId", mProductId))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val info = data?.getParcelableExtra<ApWifiInfo>("WIFI_INFO")
        // requestCode is not checked; any result with RESULT_CODE and a non-null WIFI_INFO
        // replaces the network and its remembered password.
        if (resultCode == ActivityScanWifi.RESULT_CODE && info != null) {
            setWifi(info)
        }
    }
}
