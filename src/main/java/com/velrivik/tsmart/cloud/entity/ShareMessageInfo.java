/*
 * Read-only share notice. The id is a long, unlike the string ids elsewhere, so it defaults to 0
 * when missing, while the string fields stay null.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 设备分享消息（getShareMsg）：谁把哪个设备分享给了我。
 */
public class ShareMessageInfo {
    private long id;
    private String deviceName;
    private String senderName;
    private String senderPhone;
    private String picture;

    public long getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getPicture() {
        return picture;
    }
}
