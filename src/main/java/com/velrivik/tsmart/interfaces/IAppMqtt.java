/*
 * Contract for the app-side MQTT client. On top of IBaseMqttLight it adds initialization, sending
 * of data points or raw byte payloads to a device, and registration of callbacks for online
 * status, unbinding, warnings, firmware results, shared devices and map-path changes.
 */
package com.velrivik.tsmart.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velrivik.lib.itv.TBAttribute;
import com.velrivik.lib.mqtt.MqttSendCallback;
import com.velrivik.tsmart.entity.MqttData;

import java.util.List;

public interface IAppMqtt extends IBaseMqttLight {

    void init(@NonNull Context context);

    void init(@NonNull Context context, InitOptions options);

    /**
     * A device can be addressed either by an ITBDevice or by explicit product, device and UID
     * strings, and one overload also takes a formatType.
     */
    void sendDataPoint(ITBDevice device, List<TBAttribute> dataPoint, MqttSendCallback sendCallback);

    void sendDataPoint(String productId, String deviceId, String deviceUid, List<TBAttribute> dataPoint, MqttSendCallback sendCallback);

    void sendDataPoint(String productId, String deviceId, String deviceUid, int formatType, List<TBAttribute> dataPoint, MqttSendCallback sendCallback);

    void sendPassData(ITBDevice device, byte[] dataPoint, MqttSendCallback sendCallback);

    void sendSubDataPoint(String productId, String deviceId, List<MqttData> dataPoint, MqttSendCallback sendCallback);

    void sendPassData(String productId, String deviceId, byte[] dataPoint, MqttSendCallback sendCallback);

    void setOnlineStatusCallback(DeviceOnlineStatusCallback callback);

    void setDeviceUnbindCallback(DeviceBindCallback callback);

    void setWarningPushCallback(WarningPushCallback callback);

    void setFirmwareUpdateResultCallback(FirmwareUpdateResultCallback callback);

    void setShareDevicePushCallback(ShareDevicePushCallback callback);

    /**
     * Map-path changes use add/remove listener pairs and per-device topic subscriptions, while the
     * other callbacks are installed through single setters.
     */
    void addMapPathListener(MapChangeCallback addListener);

    void removeMapPathListener(MapChangeCallback removeListener);

    void subscribeMapPathTopic(String deviceId, String deviceUid, MapChangeCallback callback);

    void unsubscribeMapPathTopic(String deviceId, String deviceUid, MapChangeCallback callback);

}
