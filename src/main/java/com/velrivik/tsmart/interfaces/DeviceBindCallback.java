package com.velrivik.tsmart.interfaces;

/**
 * 设备解绑回调，每个被解绑的设备 uid 回调一次。
 */
public interface DeviceBindCallback {

    /**
     * uid names the device that was unbound.
     */
    void onDeviceUnbind(String uid);
}
