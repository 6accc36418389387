// Stand-in for MobTech ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ): only its name; ShareSDK.getPlatform(QQ.NAME) gives the platform.
package cn.sharesdk.tencent.qq;

/** QQ 平台 */
public class QQ {
    public static final String NAME = "QQ";
}
