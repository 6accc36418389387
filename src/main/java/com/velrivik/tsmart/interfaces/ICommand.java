/*
 * Describes one outgoing command. Most setters return the command itself so calls can chain, e.g.
 * setSerial(s).setRequestConfig(d).setPayloadCallback(c). The request config is the target, and
 * the payload callback receives the result.
 */
package com.velrivik.tsmart.interfaces;

import com.velrivik.tsmart.tcp.send.IRequestConfig;

import org.json.JSONObject;

/**
 * One command to a local device: its payload, target and callback.
 */
public interface ICommand {

    ICommand setPayloadCallback(CommandCallback payloadCallback);

    CommandCallback getPayloadCallback();

    ICommand setRequestConfig(IRequestConfig requestConfig);

    IRequestConfig getRequestConfig();

    String getIp();

    int getPort();

    String getSerial();

    ICommand setSerial(String serial);

    String getCrc();

    ICommand setCrc(String crc);

    byte[] getMessage();

    ICommand setMessage(byte[] message);

    int getCmd();

    ICommand setCmd(int cmd);

    JSONObject getJsonObject();

    ICommand setJsonObject(JSONObject jsonObject);

    int getCmdType();

    ICommand setCmdType(int cmdType);

    /**
     * There is no setter for the creation time in this interface.
     */
    long getCreateTime();

    /**
     * The message length is read-only here and is separate from setMessage.
     */
    int getMessageLength();

    ICommand setTag(String tag);

    String getTag();

    int getSendResult();

    /**
     * This setter returns void and so cannot take part in a chain.
     */
    void setSendResult(int result);

    String getHead();

    ICommand setHead(String head);
}
