/*
 * Callback that receives a device share push as a parsed MQTT message.
 */
package com.velrivik.tsmart.interfaces;

import com.velrivik.tsmart.entity.MqttResponse;
import com.velrivik.tsmart.entity.ShareMessage;

/**
 * 设备分享推送回调。
 */
public interface ShareDevicePushCallback {

    void onShareDevicePush(MqttResponse<ShareMessage> message);
}
