/*
 * Exposes a React Native module named RNRootPage, through which JavaScript closes the current
 * screen and opens native screens. Most navigation calls pass the React context and a device id
 * straight to RouterRuler. The toilet-health entry first checks the logged-in user's profile, and
 * an incomplete profile sends the user to the personal-info screen instead. Generic navigation
 * goes out as an explicit broadcast whose receiver class is read from the application's manifest
 * meta-data. onPageRefresh is the one path back to JavaScript and works by emitting a device
 * event.
 */
package com.velrivik.lib.rn.react

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.velrivik.lib.rn.IReactModule
import com.velrivik.base.utils.ActivityManager
import com.velrivik.lib.rn.utils.RouterRuler
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * RN专属中转供应商
 * 标记：RN
 */

class RNRootPage constructor(private val mContext: ReactApplicationContext) : ReactContextBaseJavaModule(mContext),
    IReactModule {

    override fun init(context: Context) {

    }

    override fun release() {
    }

    /**
     * JavaScript reaches this module as NativeModules.RNRootPage, so renaming this string breaks
     * every JS caller.
     */
    override fun getName(): String {
        return "RNRootPage"
    }

    fun onPageRefresh(){
        if (mContext.hasCatalystInstance()) {
            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("onComponentWillShow", null)
        }
    }

    /**
     * -关闭当前页面
     */
    @ReactMethod
    fun closeRNPage() {
        ActivityManager.getManager().CloseActivity(ActivityManager.getManager().currentActivity)
    }

    /**
     * -跳转设备更多页
     * deviceType 设备类型
     */
    @ReactMethod
    fun goDeviceMorePageWithDeviceType(deviceId: String, isElectronicSchedule: Boolean = false, deviceType: Int = 0) {
        RouterRuler.getInstance().startMoreActivity(mContext, deviceId, isElectronicSchedule)
    }

    @ReactMethod
    fun goDeviceMorePage(deviceId: String, isElectronicSchedule: Boolean = false) {
        RouterRuler.getInstance().startMoreActivity(mContext, deviceId, isElectronicSchedule)
    }

    /**
     * -跳转设备定时器列表页面
     */
    @ReactMethod
    fun goDeviceTimingPage(deviceId: String, productId: String = "", isElectronicSchedule: Boolean = false) {
        RouterRuler.getInstance().startTimingListActivity(mContext, deviceId, productId, isElectronicSchedule)
    }

    /**
     * -跳转Thermostat623主页
     */
    @ReactMethod
    fun goDeviceThermostat623Page(deviceId: String) {
        RouterRuler.getInstance().startThermostat623Activity(mContext, deviceId)
    }


    /**
     * 跳转马桶圈测量列表
     */
    @ReactMethod
    fun goToiletHealthPage(type: Int, deviceId: String,uid:String,onLine:Boolean) {
        // With a complete profile, type 1 opens the health data screen, type 2 opens the
        // measurement countdown, and any other type does nothing. With an incomplete profile,
        // every type goes to the personal-info screen, which receives the type.
        if (hasBaseUserInfo()) {
            when (type) {
                1, 2 -> {
                    if (type == 1) {
                        RouterRuler.getInstance().startToHealthDataActivity(mContext,deviceId)
                    } else {
                        RouterRuler.getInstance().startToMeasureCountDownActivity(mContext,deviceId)
                    }
                }
            }
        } else {
            RouterRuler.getInstance().startToPersonalInfoActivity(mContext,deviceId,type)
        }
    }

    /**
     * True only when sex is zero or more, height and weight are positive and birthday is
     * non-empty. For example, sex 0, height 170, weight 60 and a set birthday give true, while
     * height 0 gives false.
     */
    private fun hasBaseUserInfo(): Boolean {
        val ituser = TSmartApi.TSmartUser().loginUser()
        val iAppUserInfo = ituser.appUserInfo
        val sex = iAppUserInfo.sex
        val height = iAppUserInfo.height
        val weight = iAppUserInfo.weight
        val birthday = iAppUserInfo.birthday
        return sex >= 0 && height > 0 && weight > 0 && !TextUtils.isEmpty(birthday)
    }

    /**
     * -RN跳转原生页面中转方法
     * page为类名，用于RN传递点击跳转
     * params为Map格式，用于RN传递参数
     */
    @ReactMethod
    fun routerToNativePage(page: String, parmas: ReadableMap) {
        Log.i("RNRootPage", "routerToNativePage----------page=$page parmas=$parmas")
        val intent = Intent("com.velrivik.rn.PAGE_BROADCAST");
        intent.putExtra("page", page)
        // toHashMap yields a HashMap, so the parameters travel as a Serializable extra under the
        // key parmas.
        intent.putExtra("parmas", parmas.toHashMap())
        // The explicit component targets the one receiver class named in the meta-data. If that
        // entry is missing, getBroadcastPath returns null and the !! throws NullPointerException.
        intent.component = ComponentName(mContext.packageName, getBroadcastPath(mContext)!!)
        mContext.sendBroadcast(intent);
    }


    private fun getBroadcastPath(context: Context): String? {
        try {
            // 读取自定义字段
            val appInfo = context.applicationContext.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // metaData is null when the application declares no meta-data at all, in which case
            // only a log hint is written.
            if (appInfo.metaData != null) {
                return appInfo.metaData.getString("com.velrivik.rn.PAGE_BROADCAST_PATH")
            } else {
                Log.e(
                    "getAMapKey",
                    "AndroidManifest.xml need to add: "
                            + "<application"
                            + " > <meta-data "
                            + " android:name=\"com.velrivik.rn.PAGE_BROADCAST_PATH\" "
                            + " android:value=\"xxxx\"/> "
                            + " </application>"
                )
            }
            return null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return null
        }
    }

}
