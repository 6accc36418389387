/*
 * Extends the cloud MQTT manager with release and with setters for the connection, data point,
 * pass-through and notice callbacks.
 */
package com.velrivik.tsmart.interfaces;

import com.velrivik.lib.mqtt.MqttConnectCallback;

/**
 * MQTT 管理的公共部分：连接与 topic 之外，还有释放和各类回调的设置。
 */
public interface IBaseMqttLight extends ICloudMqttManager {

    void release();

    void setConnectCallback(MqttConnectCallback callback);

    void setDeviceAttributeUpdateCallback(DeviceAttribueUpdateCallback callback);

    void setPassDataCallback(PassDataCallback passDataCallback);

    void setNoticesPushCallback(NoticesPushCallback callback);
}
