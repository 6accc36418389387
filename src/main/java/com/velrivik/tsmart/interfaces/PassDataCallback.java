/*
 * Callback that receives pass-through data as the topic plus unparsed payload bytes.
 */
package com.velrivik.tsmart.interfaces;

/**
 * 透传数据回调，payload 为原始字节。
 */
public interface PassDataCallback {

    void onReceivePassData(String topic, byte[] payload);
}
