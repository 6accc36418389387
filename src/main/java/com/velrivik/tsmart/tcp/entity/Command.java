/*
 * Carries one outgoing request as a mutable ICommand. It holds the raw message bytes, command code
 * and type, serial, checksum text, optional JSON body, tag, send result and a callback for the
 * reply payload. Most setters return this, so a request can be built in one chained expression.
 * The target address comes from the attached IRequestConfig.
 */
package com.velrivik.tsmart.tcp.entity;

import com.velrivik.tsmart.interfaces.CommandCallback;
import com.velrivik.tsmart.interfaces.ICommand;
import com.velrivik.tsmart.tcp.send.IRequestConfig;

import org.json.JSONObject;

public class Command implements ICommand {
    private IRequestConfig requestConfig;
    private byte[] message;
    /**
     * The serial stays "-1" until a caller assigns one.
     */
    private String serial = "-1";
    private int cmdType;
    private String tag;
    private String crc;
    private int cmd;
    private JSONObject jsonObject;
    private int sendResult;
    /**
     * Starts as the construction time and is reset on every getMessage call.
     */
    private long createTime = System.currentTimeMillis();
    private CommandCallback payloadCallback;

    @Override
    public ICommand setPayloadCallback(CommandCallback payloadCallback) {
        this.payloadCallback = payloadCallback;
        return this;
    }

    @Override
    public CommandCallback getPayloadCallback() {
        return this.payloadCallback;
    }

    @Override
    public ICommand setRequestConfig(IRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
        return this;
    }

    @Override
    public IRequestConfig getRequestConfig() {
        return this.requestConfig;
    }

    @Override
    public String getIp() {
        // Without a request config, the address falls back to "" and the port to -1. Callers can
        // test for these values instead of handling a null config.
        return this.requestConfig == null ? "" : requestConfig.getServerIp();
    }

    @Override
    public int getPort() {
        return this.requestConfig == null ? -1 : requestConfig.getServerPort();
    }

    @Override
    public String getSerial() {
        return serial;
    }

    @Override
    public ICommand setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    @Override
    public String getCrc() {
        return crc;
    }

    @Override
    public ICommand setCrc(String crc) {
        this.crc = crc;
        return this;
    }

    @Override
    public byte[] getMessage() {
        // Reading the bytes stamps createTime with the current time, so getCreateTime reports the
        // most recent retrieval rather than when the object was built.
        createTime = System.currentTimeMillis();
        return message;
    }

    @Override
    public ICommand setMessage(byte[] message) {
        this.message = message;
        return this;
    }

    @Override
    public int getCmd() {
        return cmd;
    }

    @Override
    public ICommand setCmd(int cmd) {
        this.cmd = cmd;
        return this;
    }

    @Override
    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public ICommand setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        return this;
    }

    @Override
    public int getCmdType() {
        return cmdType;
    }

    @Override
    public ICommand setCmdType(int cmdType) {
        this.cmdType = cmdType;
        return this;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int getMessageLength() {
        // Returns 0 when no message has been set.
        return this.message == null ? 0 : this.message.length;
    }

    @Override
    public ICommand setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public int getSendResult() {
        return this.sendResult;
    }

    @Override
    public void setSendResult(int result) {
        // Unlike the other setters, this returns nothing, so it can't be part of a chain.
        this.sendResult = result;
    }

    @Override
    public String getHead() {
        // No head is stored. getHead always returns "", and setHead ignores its argument and
        // returns this.
        return "";
    }

    @Override
    public ICommand setHead(String head) {
        return this;
    }
}
