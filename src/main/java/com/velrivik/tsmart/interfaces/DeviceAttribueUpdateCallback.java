/*
 * Callback for data point reports, which hands over the whole parsed MQTT message unchanged.
 */
package com.velrivik.tsmart.interfaces;

import com.velrivik.tsmart.entity.MqttDataRec;
import com.velrivik.tsmart.entity.MqttResponse;

import java.util.List;

/**
 * 设备上报数据点（command）回调，收到的整条消息原样给出。
 */
public interface DeviceAttribueUpdateCallback {

    void onDeviceAttributeUpdate(MqttResponse<List<MqttDataRec>> response);
}
