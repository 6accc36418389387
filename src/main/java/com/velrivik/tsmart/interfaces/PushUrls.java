/*
 * Relative paths for the push device upload and push settings endpoints.
 */
package com.velrivik.tsmart.interfaces;

public interface PushUrls {

    /**
     * 设备信息上传
     */
    String PUSH_DEVICE_UPLOAD = "/push/device/upload";

    /**
     * 推送设置
     */
    String PUSH_SETTING = "/push/setting";
}
