/*
 * Carries one publish request to MqttClientImpl.publish and takes its outcome back: the client
 * reads topic, payload and qos, and sendComplete fills in result before it calls the callback.
 */
package com.velrivik.lib.mqtt;

/**
 * 一条待发布的消息及其发送结果（result 见 {@link MqttSendCallback}）。
 */
public class MqttCommand {
    private boolean ack;
    private String topic;
    private int qos;
    private String serial;
    /**
     * The setter stores the array reference as given, so a later change to that array changes what
     * is sent.
     */
    private byte[] payload;
    private MqttSendCallback callback;
    /**
     * Stays 0 until sendComplete sets it, and 0 also means success, so read it from the callback.
     */
    private int result;

    /**
     * 调用方的标记，随消息保存，不改变发送方式（确认与否由 qos 决定）。
     */
    public void setAck(boolean ack) {
        this.ack = ack;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getQos() {
        return qos;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    /**
     * 消息流水号，回调时用来对应发出的消息。
     */
    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public MqttSendCallback getCallback() {
        return callback;
    }

    public void setCallback(MqttSendCallback callback) {
        this.callback = callback;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
