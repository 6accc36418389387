/*
 * Callback that receives a list of device online or offline status changes.
 */
package com.velrivik.tsmart.interfaces;

import com.velrivik.tsmart.entity.DeviceOnlineStatus;

import java.util.List;

/**
 * 设备上下线回调。
 */
public interface DeviceOnlineStatusCallback {

    void onlineStatusChange(List<DeviceOnlineStatus> statusList);
}
