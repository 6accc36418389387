/*
 * Contract for the cloud MQTT session: connect with a user ID and token, disconnect, set the
 * reconnect delay, expose the client ID, and manage custom, common and per-device topic
 * subscriptions. The user and device managers are injected through setters.
 */
package com.velrivik.tsmart.interfaces;

import androidx.annotation.NonNull;

public interface ICloudMqttManager {

    void setCloudUser(ICloudUserManager mCloudUser);

    void disConnectCloud();

    void setCloudDeviceManager(ICloudDeviceManager mDeviceManager);

    boolean isCloudConnect();

    void setAutoReconnectDelay(int delay);

    void connectCloud(@NonNull String userId, @NonNull String token);

    String getClientId();

    void subscribeCustomTopic(@NonNull String subscribeTopic, int qos);

    boolean unSubscribeCustomTopic(@NonNull String unsubscribeTopic);

    void subscribeCommonTopic();

    void unSubscribeCommonTopic();

    void subscribeDeviceDataTopic(@NonNull ITBDevice device, int qos);

    void unSubscribeDeviceDataTopic(@NonNull ITBDevice device);

    void subscribeDeviceDataTopic(String productId, String deviceId, int qos);

    void unSubscribeDeviceDataTopic(String productId, String deviceId);
}
