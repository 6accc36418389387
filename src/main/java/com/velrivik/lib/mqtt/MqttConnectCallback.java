package com.velrivik.lib.mqtt;

/**
 * 连接状态回调：0 已连接，4 用户名或密码被拒绝（CONNACK 4/5），259 连接失败或断开；-1 由调用方自己报告（缺少参数）。
 */
public interface MqttConnectCallback {

    /**
     * Called on Paho's thread or the connect() caller's thread. disconnect() never calls it.
     */
    void onConnectChange(int connectStatus, String connectStatusMsg);
}
