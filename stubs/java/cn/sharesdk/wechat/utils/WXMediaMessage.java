// Stand-in for MobTech ShareSDK's WeChat message (cn.sharesdk.wechat.utils.WXMediaMessage).
package cn.sharesdk.wechat.utils;

/** 微信消息 */
public class WXMediaMessage {
    public IMediaObject mediaObject;

    /** 消息内容 */
    public interface IMediaObject {
    }
}
