// Stand-in for MobTech ShareSDK's WeChat app message content (cn.sharesdk.wechat.utils.WXAppExtendObject).
package cn.sharesdk.wechat.utils;

/** 微信 App 消息内容 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
