/*
 * Generic envelope for MQTT messages, where T sets the type that data holds.
 */
package com.velrivik.tsmart.entity;

/**
 * MQTT 消息体：{"method":..,"common":{..},"data":..}
 */
public class MqttResponse<T> {
    public String method;
    public MqttCommon common;
    public T data;
}
