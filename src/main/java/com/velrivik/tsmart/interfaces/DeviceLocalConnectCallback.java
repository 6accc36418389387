package com.velrivik.tsmart.interfaces;

import com.velrivik.tsmart.tcp.entity.TBLocalDevice;

/**
 * Connection changes of a local (TCP) device; the device is never null, isConnect() tells the state.
 */
public interface DeviceLocalConnectCallback {

    /**
     * Check isConnect(), because a failed connect also arrives here with false.
     */
    void onStatusChanged(TBLocalDevice device);
}
