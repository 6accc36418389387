/*
 * Device registry contract: list the known devices, look one up by ID, by UID, or by product ID
 * with MAC, and receive the MQTT manager to use.
 */
package com.velrivik.tsmart.interfaces;

import java.util.List;

public interface ICloudDeviceManager {

    void setCloudMqtt(ICloudMqttManager mCloudMqtt);

    List<ITBDevice> getDevices();

    ITBDevice findDeviceByDeviceId(String deviceId);

    ITBDevice findDeviceByDeviceUid(String deviceUid);

    ITBDevice findDeviceByDeviceMac(String productId, String deviceMac);
}
