/*
 * Wraps the Xiaomi market update SDK behind a lazily created singleton. Call setUpdateListener
 * before checkoutUpdate so results reach the callback. It turns off the SDK's automatic popup and
 * routes each SDK result through the private listener, which converts it to TBUpdateResponse.
 * startInstall hands the download and install back to the SDK.
 */
package com.velrivik.util.update

import android.content.Context
import com.xiaomi.market.sdk.UpdateResponse
import com.xiaomi.market.sdk.XiaomiUpdateAgent
import com.xiaomi.market.sdk.XiaomiUpdateListener

class TBAppUpdateAgent {
    private var mAppUpdateCallback: AppUpdateCallback? = null
    /**
     * Passed to XiaomiUpdateAgent.update on every check.
     */
    var debug: Boolean = false
    fun checkoutUpdate(context: Context) {
        XiaomiUpdateAgent.update(context, debug)
    }

    fun setCheckUpdateOnlyWifi(checkUpdateOnlyWifi: Boolean) {
        XiaomiUpdateAgent.setCheckUpdateOnlyWifi(checkUpdateOnlyWifi)
    }

    fun setUpdateListener(callback: AppUpdateCallback) {
        mAppUpdateCallback = callback
        XiaomiUpdateAgent.setUpdateAutoPopup(false)
        XiaomiUpdateAgent.setUpdateListener(mXiaomiUpdateListener)
    }

    private val mXiaomiUpdateListener = object : XiaomiUpdateListener {
        override fun onUpdateReturned(updateStatus: Int, updateInfo: UpdateResponse) {
            mAppUpdateCallback?.onAppUpdate(
                updateStatus,
                TBUpdateResponse.toTBUpdateResponse(updateInfo)
            )
        }
    }

    /**
     * 交由小米更新SDK安排下载安装
     */
    fun startInstall() {
        XiaomiUpdateAgent.arrange()
    }

    companion object {
        val instance: TBAppUpdateAgent by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TBAppUpdateAgent()
        }
    }
}
