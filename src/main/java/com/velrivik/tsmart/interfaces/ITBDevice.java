package com.velrivik.tsmart.interfaces;

import com.velrivik.lib.itv.TBAttribute;

import java.util.Map;

/**
 * Device identity as the cloud reports it; productId plus deviceId identify the MQTT topic of the
 * device.
 */
public interface ITBDevice {

    /**
     * 设备名称
     *
     * @return 设备名称
     */
    String getDeviceName();

    /**
     * 公司ID
     *
     * @return 公司ID
     */
    String getCompanyId();

    /**
     * 设备MAC地址
     *
     * @return 设备MAC地址
     */
    String getExtAddr();

    /**
     * 设备ID
     *
     * @return 设备ID
     */
    String getDeviceId();

    /**
     * 产品ID
     *
     * @return 产品ID
     */
    String getProductId();

    /**
     * 设备UID
     *
     * @return 设备UID
     */
    String getDeviceUid();

    /**
     * @return 设备类型
     */
    int getDeviceType();

    /**
     * Delivers attribute updates keyed by attribute name to the device object.
     */
    void notifyDataPointUpdate(Map<String, TBAttribute> attributes);

    void setOnline(boolean online);

    boolean isOnline();
}
