/*
 * Callback that receives a device warning push as a parsed MQTT message.
 */
package com.velrivik.tsmart.interfaces;

import com.velrivik.tsmart.entity.MqttResponse;
import com.velrivik.tsmart.entity.WarningMessage;

/**
 * 设备告警推送回调。
 */
public interface WarningPushCallback {

    void onWarningPush(MqttResponse<WarningMessage> message);
}
