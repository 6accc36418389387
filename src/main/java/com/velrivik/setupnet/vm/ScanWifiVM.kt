/*
 * Scans through the system WifiManager and its scan-results broadcast, turning each result into an
 * ApWifiInfo. startScanWifiList registers one receiver on the application context and requests a
 * scan. stopScanWifi unregisters that receiver, and a later start registers a new one.
 */
package com.velrivik.setupnet.vm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrivik.base.BaseApplication
import com.velrivik.base.BaseViewModel
import com.velrivik.tsmart.tcp.entity.ApWifiInfo

/**
 * 扫描附近的 Wi-Fi：每次扫描结果到达时发出去掉无名网络、按信号由强到弱排好的列表。
 */
class ScanWifiVM : BaseViewModel() {
    private val scanResult = MutableLiveData<List<ApWifiInfo>>()
    private var receiver: BroadcastReceiver? = null

    fun getScanWifiResult(): LiveData<List<ApWifiInfo>> = scanResult

    fun startScanWifiList() {
        val context = BaseApplication.baseApp!!.applicationContext
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Only the first call registers a receiver; later calls reuse it and just request another
        // scan.
        if (receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) {
                    // Hidden networks report an empty SSID and are dropped. sorted() relies on
                    // ApWifiInfo's own ordering.
                    scanResult.value = wifiManager.scanResults.filter { !it.SSID.isNullOrEmpty() }.map {
                        ApWifiInfo(it.SSID, it.BSSID, auth(it.capabilities), 0, it.level, null, 0, it.frequency)
                    }.sorted()
                }
            }
            context.registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        }
        wifiManager.startScan()
    }

    fun stopScanWifi() {
        receiver?.let { BaseApplication.baseApp!!.applicationContext.unregisterReceiver(it) }
        receiver = null
    }

    companion object {
        /** 只有不含任何加密方式的网络记为 "OPEN" */
        fun auth(capabilities: String?): String =
                if (Regex("WPA|WEP|RSN|SAE|EAP").containsMatchIn(capabilities ?: "")) capabilities!! else "OPEN"
    }
}
