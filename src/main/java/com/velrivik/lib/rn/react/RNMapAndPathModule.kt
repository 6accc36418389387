/*
 * Lets JS subscribe to and unsubscribe from map and path topics through AppMqtt, keyed by
 * productId and uid. Each map or path message is passed on to one native MapChangeCallback, set
 * through setMapDataCallback. The relay reads mapDataCallback at the moment each message arrives,
 * so setting or replacing the callback after subscribing still takes effect.
 */
package com.velrivik.lib.rn.react

import android.content.Context
import android.util.Log

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.velrivik.lib.rn.IReactModule
import com.velrivik.tsmart.AppMqtt
import com.velrivik.tsmart.interfaces.MapChangeCallback

class RNMapAndPathModule(private val mContext: ReactApplicationContext) : ReactContextBaseJavaModule(mContext), IReactModule {

    /**
     * Null until setMapDataCallback is called; a topic message before then is skipped.
     */
    private var mapDataCallback: MapChangeCallback? = null
    override fun getName(): String {
        return "RNMapAndPathModule"
    }

    @ReactMethod
    fun unSubscribeMapAndPathDP(productId: String, uid: String) {
        AppMqtt.instance().unsubscribeMapPathTopic(productId, uid, null)
    }

    @ReactMethod
    fun subscribeMapAndPathDP(productId: String, uid: String, deviceId: String) {
        subMapandPathTopic(productId, uid)
    }

    /**
     * Each call hands AppMqtt a new relay object, and every relay forwards to the same
     * mapDataCallback field.
     */
    fun subMapandPathTopic(productId: String, uid: String) {
        AppMqtt.instance().subscribeMapPathTopic(
            productId,
            uid,
            object : MapChangeCallback {
                // Both relay methods pass deviceId and data on unchanged, nulls included, and only
                // log a fixed message of their own.
                override fun onMapChange(deviceId: String?, data: String?) {
                    Log.i("tag", "mapdata callback")
                    mapDataCallback?.onMapChange(deviceId, data)
                }

                override fun onPathChange(deviceId: String?, data: String?) {
                    Log.i("tag", "mapdata callback")
                    mapDataCallback?.onPathChange(deviceId, data)
                }

            })
    }

    fun setMapDataCallback(mapDataCallback: MapChangeCallback) {
        this.mapDataCallback = mapDataCallback
    }

    override fun init(context: Context?) {
    }

    override fun release() {
    }
}
