/*
 * Read-only device id and online flag; online is false when the message omits it.
 */
package com.velrivik.tsmart.entity;

/**
 * 设备上下线状态。
 */
public class DeviceOnlineStatus {
    private String deviceId;
    private boolean online;

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isOnline() {
        return online;
    }
}
