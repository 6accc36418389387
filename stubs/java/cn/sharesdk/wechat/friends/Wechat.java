// Stand-in for MobTech ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat): only its name; ShareSDK.getPlatform(Wechat.NAME) gives the platform.
package cn.sharesdk.wechat.friends;

/** 微信平台 */
public class Wechat {
    public static final String NAME = "Wechat";
}
