package com.velrivik.lib.mqtt;

/**
 * 收到订阅 topic 的消息时回调，payload 为原始字节。
 */
public interface MqttReceiveCallback {

    /**
     * Runs on Paho's thread. A RuntimeException thrown here is logged and dropped.
     */
    void onMqttReceive(String topic, byte[] payload);
}
