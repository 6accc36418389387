package com.velrivik.lib.mqtt;

/**
 * 发送结果回调：result 0 成功，2 未连接，259 发送失败，262 参数缺失。
 */
public interface MqttSendCallback {

    /**
     * Called at most once per command, on the sender thread or Paho's thread.
     */
    void onSendComplete(MqttCommand command);
}
