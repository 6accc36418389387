/*
 * The application class sets up the app's cloud SDK, push channels, crash reporting, the local
 * database and the React Native runtime, and starts PushService when the process starts. onCreate
 * first stores this instance in the companion object and sets the release host. It then runs
 * initCloud and initEnvironment, followed by the React Native, native-library and crash-report
 * setup. releaseCloud undoes this: it releases the app's React package and the SDK and stops
 * PushService. As ReactApplication it provides a host that loads a prebuilt bundle from assets. As
 * AccountKickCallback it sends the user to the login screen when the account is logged in on
 * another phone.
 */
package com.velrivik.tsmart.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.content.ContextCompat

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.soloader.SoLoader
import com.tencent.bugly.crashreport.CrashReport
import com.velrivik.base.BaseApplication
import com.velrivik.base.utils.ActivityManager
import com.velrivik.base.utils.RouterRuler
import com.velrivik.base.utils.SPHelper
import com.velrivik.lib.rn.RnPackages
import com.velrivik.lib.rn.TBReactNative
import com.velrivik.messagecenter.service.PushService
import com.velrivik.messagecenter.ui.MessageTransferActivity
import com.velrivik.tsmart.TSmartFullSdk
import com.velrivik.tsmart.TSmartPush
import com.velrivik.tsmart.TSmartThirdManager
import com.velrivik.tsmart.cloud.db.GreenDaoHelper
import com.velrivik.tsmart.interfaces.AccountKickCallback
import com.velrivik.tsmart.interfaces.TSmartEnvironment
import com.velrivik.tsmart.user.ui.loginregister.ActivityLogin

class MyApp : BaseApplication(), ReactApplication, AccountKickCallback {

    /**
     * The app's own React package, added after the autolinked packages in getPackages and released
     * first in releaseCloud.
     */
    val mRnPackages = RnPackages()

    private val mReactNativeHost: ReactNativeHost = object : ReactNativeHost(this) {
        // With developer support off, React Native does not use a dev server and loads the bundle
        // named by getBundleAssetName from the APK assets.
        override fun getUseDeveloperSupport(): Boolean {
            return false
        }

        override fun getPackages(): List<ReactPackage> {
            val packages: ArrayList<ReactPackage> = PackageList(this).packages
            packages.add(mRnPackages)
            return packages
        }

        // The asset path is built under a folder named by rnProductName, for example "demo" gives
        // "demo/index.android.jsbundle".
        override fun getBundleAssetName(): String {
            Log.i("getBundleAssetName",TBReactNative.rnProductName+"/index.android.jsbundle")
            return TBReactNative.rnProductName+"/index.android.jsbundle"
        }
    }

    override fun getReactNativeHost(): ReactNativeHost {
        return mReactNativeHost
    }

    override fun onCreate() {
        super.onCreate()
        // The instance is stored before any SDK setup, so code run during initialization can
        // already read MyApp.myApp.
        myApp = this
        HOST_TYPE = TSmartEnvironment.HOST_RELEASE
        initCloud()
        initEnvironment()
        TBReactNative.init(this, true)
        SoLoader.init(this, false)
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
        val intent = Intent(this, PushService::class.java)
        // From API 26 a plain startService from the background can be refused, so the service is
        // started as a foreground service on newer versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this,intent)
        } else {
            startService(intent)
        }

        GreenDaoHelper.init(this)
    }

    override fun initCloud() {
        super.initCloud()
        TSmartThirdManager.getInstance().init(this)
        TSmartFullSdk.init(this, TSmartEnvironment.HOST_RELEASE, true)
        TSmartFullSdk.setMultipointLogin(true, this)
        TSmartPush.instance().MiPushRegister(this, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
        TSmartPush.instance().HuaWeiRegister(this)
        TSmartPush.instance().setChannelId("16846")
        TSmartPush.instance().setChannelName(getString(R.string.app_name_release))
        TSmartPush.instance().setPopWindow(MessageTransferActivity::class.java.name)
    }

    private fun initEnvironment() {
        TSmartEnvironment.setUserBusiness("tsmart-user-api")
        TSmartEnvironment.setDeviceBusiness("tsmart-device-api")
        TSmartEnvironment.setProductBusiness("tsmart-product-api")
    }

    /**
     * Teardown runs in this order: the app's React package, then the base cloud state, then the
     * SDK, and finally PushService, which onCreate started.
     */
    override fun releaseCloud() {
        mRnPackages.release()
        super.releaseCloud()
        TSmartFullSdk.release()
        val intent = Intent(this, PushService::class.java)
        stopService(intent)
    }

    companion object{
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException, and
         * only this class can assign it.
         */
        lateinit var myApp: MyApp
            private set
    }

    /**
     * 用户被其他手机踢下线回调
     *
     */
    override fun onAccountKick(code: Int,msg:String?) {
        // Nothing happens unless the stored kick-state flag is on. If the current activity is
        // already ActivityLogin, no second login screen is opened. With no tracked activity, the
        // application context is used instead.
        if (SPHelper.getAppKickState()){
            val bundle = Bundle()
            bundle.putInt("kikt", code)
            bundle.putString("message", msg)
            if (ActivityManager.getManager().getCurrentActivity()!=null){
                if (ActivityManager.getManager().getCurrentActivity() !is ActivityLogin){
                    RouterRuler.getInstance().startLoginActivity(ActivityManager.getManager().getCurrentActivity(),bundle)
                }
            }else{
                RouterRuler.getInstance().startLoginActivity(applicationContext,bundle)
            }
        }
    }
}
