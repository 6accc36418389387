/*
 * Runs the connecting screen's steps. startConnectDevice starts the timeout clock and reports the
 * current SSID. startSetupNet sends the home Wi-Fi to the device over TCP. connectWifi rejoins the
 * home network. bindDevice registers the device with the cloud. bindDevice needs the device that
 * startSetupNet keeps, so it only works after a successful startSetupNet. The screen learns every
 * result through the LiveData fields, and release stops the timer and closes the TCP link.
 */
package com.velrivik.setupnet.vm

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.bean.XgEvent
import com.velrivik.base.utils.SPHelper
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.interfaces.HttpFormatCallback
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.interfaces.TSmartTcp
import com.velrivik.tsmart.tcp.entity.ApWifiInfo
import com.velrivik.tsmart.tcp.entity.TBLocalDevice
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 配网：确认手机连在设备热点上，经 TCP 把家里 Wi-Fi 交给设备，手机回到家里 Wi-Fi 后把设备绑定到家庭（和房间）。
 * 进度每秒加 1，到 100 仍未结束即超时。
 */
class NetConnectingVM : BaseViewModel() {
    /**
     * Counts seconds since startConnectDevice, from 1 up to 100.
     */
    val connectProgress = MutableLiveData<Int?>()
    /**
     * Set to true once, when the count reaches 100; nothing here sets it back to false.
     */
    val connectTimeOutLiveData = MutableLiveData<Boolean?>()
    /** 手机所连热点的 SSID；"" 表示没连上 Wi-Fi */
    val connectState = MutableLiveData<String?>()
    /** 设备是否收下了 Wi-Fi 信息 */
    val setupNetState = MutableLiveData<Boolean>()
    /** 绑定成功时为云端返回的设备，失败为 null */
    val bindDeviceResult = MutableLiveData<JsonObject?>()
    private var progress = 0
    /**
     * Set only after a TCP connect succeeds. bindDevice reads its uid and productId, and release
     * disconnects it.
     */
    private var device: TBLocalDevice? = null

    /**
     * Runs on mHandler once a second: tick n posts progress n. The 100th tick, about 100 s after
     * startConnectDevice, stops rescheduling and raises the timeout instead.
     */
    private val tick = object : Runnable {
        override fun run() {
            connectProgress.value = ++progress
            if (progress < 100) {
                mHandler.postDelayed(this, 1000)
            } else {
                connectTimeOutLiveData.value = true
            }
        }
    }

    fun startConnectDevice(context: Context) {
        // Removing any pending tick first stops a second call from running two chains, which would
        // reach 100 in half the time.
        mHandler.removeCallbacks(tick)
        progress = 0
        mHandler.postDelayed(tick, 1000)
        val info = wifiManager(context).connectionInfo
        // An ipAddress of 0 means no address has been assigned, which is reported as "". The SSID
        // comes back wrapped in double quotes, so the quoted form of T-Smart-01 becomes plain
        // T-Smart-01.
        connectState.value = if (info != null && info.ipAddress != 0) info.ssid.replace("\"", "") else ""
    }

    /**
     * 连上 ip:port 上的设备，发送 setWifi 命令（ssid、pwd、auth），设备应答 code 0 即成功。
     */
    fun startSetupNet(ip: String, port: Int, info: ApWifiInfo?) {
        TSmartTcp.getTSmartAP().connectLocalDevice(ip, port) { connected ->
            if (!connected.isConnect) {
                // A failed connect reports false and stores no device, so a later bindDevice finds
                // no uid.
                setupNetState.postValue(false)
                return@connectLocalDevice
            }
            device = connected
            // org.json removes a key whose value is null, so when info is null the command carries
            // only method.
            val command = JSONObject().put("method", "setWifi").put("ssid", info?.ssid)
                    .put("pwd", info?.pwd).put("auth", info?.auth)
            // postValue may be called from any thread, unlike assigning value. A reply without a
            // code field reads as -1 and counts as failure.
            TSmartTcp.getTSmartAP().sendLocalCommand(connected, command, 2) { receive ->
                setupNetState.postValue(JSONObject(receive.result).optInt("code", -1) == 0)
            }
        }
    }

    /**
     * 让手机重新加入 ssid（auth 含 "OPEN" 为开放网络，否则按 WPA 密码）。
     */
    fun connectWifi(context: Context, ssid: String?, pwd: String?, auth: String, hidden: Boolean) {
        // With no SSID there is nothing to join, so the call returns without reporting anything.
        if (ssid == null) {
            return
        }
        val config = WifiConfiguration()
        // WifiConfiguration takes a plain-text SSID inside double quotes, and the passphrase below
        // is quoted the same way.
        config.SSID = "\"" + ssid + "\""
        config.hiddenSSID = hidden
        // auth is "OPEN" only when ScanWifiVM.auth found no cipher. Every other value, including
        // WEP or EAP capabilities, goes down the pre-shared key branch.
        if (auth.contains("OPEN")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        } else {
            config.preSharedKey = "\"" + pwd + "\""
        }
        val wifiManager = wifiManager(context)
        val networkId = wifiManager.addNetwork(config)
        // addNetwork returns -1 when the configuration is rejected. In that case nothing is joined
        // and no result is reported.
        if (networkId != -1) {
            // Passing true makes the system prefer this network by disabling the others before the
            // reconnect.
            wifiManager.enableNetwork(networkId, true)
            wifiManager.reconnect()
        }
    }

    /**
     * 把刚配网的设备（按 uid）绑定到家庭 familyId；有 roomId 时再把它放进该房间。
     * 成功后记下它（首页标“新”）并通知首页刷新设备列表。
     */
    fun bindDevice(familyId: String, roomId: String?) {
        // device is set only by a successful connect in startSetupNet. Without it the screen gets
        // a null result and no toast is shown.
        val uid = device?.uid
        if (uid == null) {
            bindDeviceResult.value = null
            return
        }
        // The uid travels in the fourth argument with deviceId null, and latitude and longitude
        // are both sent as 0.0.
        TSmartApi.TSmartDevice().familyDeviceBind(familyId, device?.productId, null, uid, 0.0, 0.0, object : HttpFormatCallback<JsonObject>() {
            override fun onSuccess(task: IHttpBaseTask, bound: JsonObject) {
                if (roomId == null) {
                    bound(bound)
                    return
                }
                // The room step uses the deviceId from the bind reply. If this step fails, the
                // device stays bound to the family, yet the screen still gets null and a toast.
                TSmartApi.TSmartDevice().familyRoomDeviceAdd(familyId, roomId, bound.get("deviceId").asString, object : HttpFormatCallback<JsonObject>() {
                    override fun onSuccess(task: IHttpBaseTask, result: JsonObject?) {
                        bound(bound)
                    }

                    override fun onFailure(task: IHttpBaseTask, code: Int, message: String) {
                        failed(message)
                    }
                })
            }

            override fun onFailure(task: IHttpBaseTask, code: Int, message: String) {
                failed(message)
            }
        })
    }

    /**
     * The uid is saved and the list-change event posted before bindDeviceResult is set, so both
     * are in place when observers of the result run.
     */
    private fun bound(device: JsonObject) {
        // the home marks it as new
        SPHelper.setDeviceUid(device.get("deviceUid").asString)
        val event = XgEvent()
        event.action = "com.velrivik.tsmart.base.TAG_FOR_DEVICE_LIST_CHANGE"
        EventBus.getDefault().post(event)
        bindDeviceResult.value = device
    }

    private fun failed(message: String) {
        showToast(message)
        bindDeviceResult.value = null
    }

    /**
     * The device reference is kept after disconnecting, so bindDevice can still read its uid after
     * release.
     */
    fun release() {
        mHandler.removeCallbacks(tick)
        device?.let { TSmartTcp.getTSmartAP().disconnectDevice(it) }
    }

    private fun wifiManager(context: Context) =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
}
