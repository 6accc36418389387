/*
 * Wires the SDK's modules together at startup and tears them down afterwards. init first starts
 * TSmartApi, then hands the user and device managers the MQTT and push singletons, and also gives
 * those singletons the managers in return. release shuts down the API, TCP and MQTT layers.
 * setMultipointLogin configures single-point versus multipoint login on the user manager, if one
 * exists.
 */
package com.velrivik.tsmart;

import android.app.Application;

import com.velrivik.tsmart.interfaces.AccountKickCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.interfaces.TSmartTcp;

public class TSmartFullSdk {

    /**
     * sdk初始化: Application, environment（云端环境）, isRelease(是否是Release版本)
     */
    public static void init(Application application, int environment, boolean isRelease) {
        // TSmartApi must be initialised before the steps below, because TSmartUser() and
        // TSmartDevice() are read from it. Their null checks skip the cross-wiring when a manager
        // is absent.
        TSmartApi.init(application, environment, isRelease);
        if (TSmartApi.TSmartUser() != null) {
            TSmartApi.TSmartUser().setCloudMqtt(AppMqtt.instance());
            TSmartApi.TSmartUser().setCloudPushManager(TSmartPush.instance());
        }
        if (TSmartApi.TSmartDevice() != null) {
            TSmartApi.TSmartDevice().setCloudMqtt(AppMqtt.instance());
        }
        TSmartTcp.init(application);
        AppMqtt.instance().init(application);
        // These setters receive whatever TSmartApi returns, without the null checks used above.
        AppMqtt.instance().setCloudUser(TSmartApi.TSmartUser());
        AppMqtt.instance().setCloudDeviceManager(TSmartApi.TSmartDevice());
        TSmartPush.instance().initPush(application, isRelease);
        TSmartPush.instance().setCloudUserManager(TSmartApi.TSmartUser());
    }

    /**
     * Releases the API, TCP and MQTT layers. Push is not touched here.
     */
    public static void release() {
        TSmartApi.release();
        TSmartTcp.release();
        AppMqtt.instance().release();
    }

    /**
     * 设置是否是多点登录(单点登录下是否要把其他账号踢掉)
     *
     * @param isMultipoint 是否是多点登录(true=多点;false=单点登录)
     * @param callback     登录踢下线回调
     */
    public static void setMultipointLogin(boolean isMultipoint, AccountKickCallback callback) {
        // Without a user manager, both the login mode and the kick callback are discarded with no
        // error.
        if (TSmartApi.TSmartUser() != null) {
            TSmartApi.TSmartUser().setMultipointLogin(isMultipoint);
            TSmartApi.TSmartUser().setKickCallback(callback);
        }
    }
}
