/*
 * MQTT client contract for use without an account: the IBaseMqttLight base plus initialization and
 * a login callback.
 */
package com.velrivik.tsmart.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;

public interface INoAccountMqtt extends IBaseMqttLight {

    void init(@NonNull Context context);

    void init(@NonNull Context context, InitOptions options);

    void setLoginCallback(INoAccountLoginCallback callback);
}
