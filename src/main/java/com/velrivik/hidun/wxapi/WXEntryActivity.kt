/*
 * Handles messages that WeChat sends back through the ShareSDK handler activity. Any non-null get
 * request relaunches this app at its launch screen. A show request carrying an app extension
 * object shows that object's extInfo as a short toast.
 */
package com.velrivik.hidun.wxapi

import android.widget.Toast
import cn.sharesdk.wechat.utils.WXAppExtendObject
import cn.sharesdk.wechat.utils.WXMediaMessage

class WXEntryActivity : cn.sharesdk.wechat.utils.WechatHandlerActivity(){

    override fun onGetMessageFromWXReq(msg: WXMediaMessage?) {
        super.onGetMessageFromWXReq(msg)
        if (msg != null) {
            val iLaunchMyself = packageManager.getLaunchIntentForPackage(packageName)
            startActivity(iLaunchMyself)
        }
    }
    override fun onShowMessageFromWXReq(msg: WXMediaMessage?) {
        super.onShowMessageFromWXReq(msg)
        // The is check also rules out null, which makes the cast below sound.
        if (msg != null && msg.mediaObject != null && msg.mediaObject is WXAppExtendObject) {
            val obj = msg.mediaObject as WXAppExtendObject
            val toast = Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
