// Stand-in for Aliyun EMAS push (com.alibaba.sdk.android.push.notification.CPushMessage): a pass-through message.
package com.alibaba.sdk.android.push.notification;

/** 透传消息 */
public class CPushMessage {
    private final String appId;
    private final String messageId;
    private final String title;
    private final String content;
    private final String traceInfo;

    public CPushMessage(String appId, String messageId, String title, String content, String traceInfo) {
        this.appId = appId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.traceInfo = traceInfo;
    }

    public String getAppId() {
        return appId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTraceInfo() {
        return traceInfo;
    }
}
