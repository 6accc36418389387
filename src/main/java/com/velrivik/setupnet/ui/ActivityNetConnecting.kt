/*
 * Runs the screen that connects the phone to a device and then binds it to a family and room. It
 * first requests a Wi-Fi network and binds the process to it, then has the view model connect to
 * the device. After that it follows a chain of LiveData results. A non-empty SSID starts network
 * setup. An accepted setup requests an internet-capable network, registers a Wi-Fi receiver,
 * reconnects with the saved Wi-Fi info, and binds the device after 2000 ms. A timeout, empty SSID,
 * rejected setup or null bind result opens the bind-fail screen, and a non-null bind result opens
 * the success screen.
 */
package com.velrivik.setupnet.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Handler

import androidx.lifecycle.Observer

import com.google.gson.JsonObject
import com.velrivik.base.BaseActivity
import com.velrivik.base.bean.FamilyEvent
import com.velrivik.base.bean.FamilyRoomEvent
import com.velrivik.base.utils.NetWorkUtil
import com.velrivik.base.view.ArcProgressView
import com.velrivik.setupnet.receiver.WifiConnectReceiver
import com.velrivik.setupnet.utils.ApWifiInfoUtils
import com.velrivik.setupnet.utils.CommonUtil
import com.velrivik.setupnet.vm.NetConnectingVM
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity
import com.velrivik.tsmart.setupnet.R
import com.velrivik.tsmart.tcp.entity.ApWifiInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivityNetConnecting : BaseActivity<NetConnectingVM>(), WifiConnectReceiver.ConnectedListener {
    /**
     * Set only by a sticky FamilyEvent; it must arrive before the delayed bind reads its id, or
     * lateinit access throws.
     */
    lateinit var mFamilyEntity: FamilyEntity
    /**
     * Optional room; when no FamilyRoomEvent arrived, bindDevice receives a null room id.
     */
    var mFamilyRoomEntity: FamilyRoomEntity? = null
    /**
     * Taken from the intent extra, or "" when absent, and only forwarded to the bind-fail screen.
     */
    private lateinit var mProductId: String
    override fun getCenterLayoutId(): Int = R.layout.net_activity_connecting

    var mWifiConnectReceiver = WifiConnectReceiver()
    var mIntentFilter = IntentFilter()
    /**
     * Tracks whether the receiver is registered, so registering and unregistering each happen at
     * most once per registration.
     */
    var registered = false
    /**
     * Comes from the intent, or else from the first entry matching the current BSSID; it may stay
     * null, and then connectWifi gets null ssid and pwd with auth "WPA".
     */
    var mApWifiInfo: ApWifiInfo? = null
    // The network requests made by this screen, released in onDestroy
    private val mNetworkCallbacks = ArrayList<ConnectivityManager.NetworkCallback>()

    override fun initData() {
        // Registering first lets sticky family and room events be delivered at once, before any
        // bind is attempted.
        EventBus.getDefault().register(this)
        try {
            // bind the process to the Wi-Fi network once it is available
            val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val request = NetworkRequest.Builder()
            request.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    CommonUtil.bindProcessToNetwork(this@ActivityNetConnecting, network)
                }
            }
            mConnectivityManager.requestNetwork(request.build(), callback)
            mNetworkCallbacks.add(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mApWifiInfo = intent.getParcelableExtra("WIFI_INFO")
        mProductId = intent.getStringExtra("productId") ?: ""
        // The BSSID lookup runs only when the intent carried no Wi-Fi info.
        if (mApWifiInfo == null) {
            val apWifiInfoList = ApWifiInfoUtils.getApWifiInfoByBssid(NetWorkUtil.getBSSID(applicationContext))
            if (!apWifiInfoList.isNullOrEmpty()) {
                mApWifiInfo = apWifiInfoList[0]
            }
        }
        // Starts only after mApWifiInfo is resolved, because later steps read it.
        vm.startConnectDevice(this)
    }

    override fun initUi() {
        mTitleBar.setLeftText(getString(R.string.common_string_cancel))
        mTitleBar.setTitleText(getString(R.string.net_connecting_device))
        mTitleBar.setLeftDrawable(0)
    }

    override fun initLiveData() {
        vm.connectProgress.observe(this, Observer {
            // Null progress values are ignored.
            it?.let { num ->
                findViewById<ArcProgressView>(R.id.pb_net_connecting).setProgress(num)
            }
        })
        vm.connectTimeOutLiveData.observe(this, Observer { isTimeOut ->
            if (isTimeOut == true) {
                playToast(getString(R.string.net_connect_time_out))
                startBindFailActivity()
            }
        })
        vm.connectState.observe(this, Observer { ssid ->
            if (!ssid.isNullOrEmpty()) {
                // Sends this phone's host IP, port 10086 and the Wi-Fi info to the device's setup
                // step.
                vm.startSetupNet(NetWorkUtil.getHostIP(this), 10086, mApWifiInfo)
            } else {
                playToast(getString(R.string.net_connect_ap_fail))
                startBindFailActivity()
            }
        })
        vm.setupNetState.observe(this, Observer { accepted ->
            if (accepted) {
                try {
                    val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val request = NetworkRequest.Builder()
                    // This second request asks for internet capability over Wi-Fi or cellular,
                    // replacing the earlier Wi-Fi-only binding once a matching network is
                    // available.
                    request.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    val callback = object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            CommonUtil.bindProcessToNetwork(this@ActivityNetConnecting, network)
                        }
                    }
                    mConnectivityManager.requestNetwork(request.build(), callback)
                    mNetworkCallbacks.add(callback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                mIntentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
                mIntentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                // The guard keeps a repeated accepted result from registering the receiver twice
                // or calling connectWifi again.
                if (!registered) {
                    registered = true
                    mWifiConnectReceiver.setConnectedListener(this)
                    mWifiConnectReceiver.setSsid("", false)
                    registerReceiver(mWifiConnectReceiver, mIntentFilter)
                    vm.connectWifi(this, mApWifiInfo?.ssid, mApWifiInfo?.pwd, mApWifiInfo?.auth
                            ?: "WPA", false)
                }
                // The bind runs 2000 ms after setup is accepted, on a Handler created on the main
                // thread.
                Handler().postDelayed({
                    vm.bindDevice(mFamilyEntity.id
                            , mFamilyRoomEntity?.id)
                }, 2000)
            } else {
                playToast(getString(R.string.net_setup_net_fail))
                startBindFailActivity()
            }
        })
        vm.bindDeviceResult.observe(this, Observer { result ->
            unregisterReceiver()
            if (result != null) {
                val mIntent = Intent(this, ActivityNetBindSuccess::class.java)
                startActivity(mIntent)
                finish()
            } else {
                startBindFailActivity()
            }
        })
    }

    /**
     * Forwards the product id so the fail screen knows which product was being set up, then closes
     * this screen.
     */
    fun startBindFailActivity() {
        val intent = Intent(this, ActivityNetBindFail::class.java)
        intent.putExtra("productId", mProductId)
        startActivity(intent)
        finish()
    }

    /**
     * As a sticky subscriber, this receives a family event posted before this screen registered;
     * that event stays on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onFamilyChange(event: FamilyEvent) {
        mFamilyEntity = event.familyEntity
    }

    /**
     * The room event is removed after delivery, so later subscribers do not pick up the same room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRoom(event: FamilyRoomEvent) {
        mFamilyRoomEntity = event.familyRoomEntity;
        EventBus.getDefault().removeStickyEvent(FamilyRoomEvent::class.java)
    }

    /**
     * registered is cleared before unregistering, so a second call, such as from onDestroy after a
     * bind result, only dismisses loading.
     */
    private fun unregisterReceiver() {
        dismissLoading()
        if (registered) {
            registered = false
            mWifiConnectReceiver.setConnectedListener(null)
            unregisterReceiver(mWifiConnectReceiver)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vm.release();
        unregisterReceiver()
        val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Releases every network request made here; the callbacks are registered again whenever
        // setup is accepted.
        mNetworkCallbacks.forEach { mConnectivityManager.unregisterNetworkCallback(it) }
        EventBus.getDefault().unregister(this)
    }

    override fun onPasswordError() {

    }

    override fun onConnected() {
    }

    override fun onConnectOtherWifi() {
    }


}
