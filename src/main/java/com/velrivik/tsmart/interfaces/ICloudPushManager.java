/*
 * Push-service contract: report registration state, switch the push channel on or off, bind and
 * unbind tags, and take the user manager. It also registers with each phone vendor's push service,
 * using that vendor's own credentials.
 */
package com.velrivik.tsmart.interfaces;

import android.app.Application;
import android.content.Context;

public interface ICloudPushManager {

    boolean isHasRegister();

    void turnOnPushChannel();

    void turnOffPushChannel();

    void bindTag();

    void unbindTag();

    void setCloudUserManager(ICloudUserManager mCloudUserManager);

    void GcmRegister(Context context, String senderId, String applicationId);

    void HuaWeiRegister(Application application);

    void MeizuRegister(Context context, String appId, String appKey);

    void MiPushRegister(Context context, String appId, String appKey);

    void OppoRegister(Context context, String key, String secret);

    void VivoRegister(Context context);
}
