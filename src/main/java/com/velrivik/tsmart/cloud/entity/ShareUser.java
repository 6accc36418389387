/*
 * Read-only record of one user a device is shared with; all four fields are strings with no
 * setters and are null when absent.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 设备的被分享用户（getShareUsers）。
 */
public class ShareUser {
    private String userId;
    private String userName;
    private String account;
    private String headImg;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccount() {
        return account;
    }

    public String getHeadImg() {
        return headImg;
    }
}
