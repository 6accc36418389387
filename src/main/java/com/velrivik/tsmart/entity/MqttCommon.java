/*
 * Public header fields with no accessors; timestamp defaults to 0 when missing.
 */
package com.velrivik.tsmart.entity;

/**
 * MQTT 消息公共头。
 */
public class MqttCommon {
    public long timestamp;
    public String serial;
    public String productId;
    public String uid;
}
