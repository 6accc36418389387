// Stand-in for MobTech ShareSDK's WeChat callback screen (cn.sharesdk.wechat.utils.WechatHandlerActivity): no WeChat
// client exists here, so no request ever arrives; subclasses override the two hooks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/** 微信回调页 */
public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
