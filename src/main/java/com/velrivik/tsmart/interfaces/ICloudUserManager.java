/*
 * User-session contract covering login state, token checking, the current token and user, plus
 * setters that wire in the MQTT and push managers.
 */
package com.velrivik.tsmart.interfaces;

public interface ICloudUserManager {

    boolean isHttpLogin();

    void needCheckHttpToken();

    String getToken();

    ITBUser loginUser();

    void setCloudMqtt(ICloudMqttManager cloudMqtt);

    void setCloudPushManager(ICloudPushManager cloudPush);
}
