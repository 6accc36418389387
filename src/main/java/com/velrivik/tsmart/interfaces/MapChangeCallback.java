/*
 * Callback that receives a device's map and path data as raw strings.
 */
package com.velrivik.tsmart.interfaces;

/**
 * 扫地机地图（totalMap）和路径（path）消息回调。
 */
public interface MapChangeCallback {

    void onMapChange(String deviceId, String data);

    void onPathChange(String deviceId, String data);
}
