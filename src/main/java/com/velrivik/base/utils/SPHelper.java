/*
 * Stores a few app settings in one private SharedPreferences file, reached through the context
 * saved by BaseApplication. Each getter reads with a default, and each setter writes with apply().
 * That updates the in-memory values at once and writes them to disk in the background, so a later
 * get in the same process sees the new value. BaseApplication.onCreate must have run before any
 * call, because sp() dereferences baseApp.
 */
package com.velrivik.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrivik.base.BaseApplication;

/**
 * 应用自己的本地设置（SharedPreferences）：首次启动、被踢下线提示开关、上次登录的账号、新添加设备的 uid。
 */
public class SPHelper {
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_APP_KICK_STATE = "app_kick_state";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_DEVICE_UID = "device_uid";

    private static SharedPreferences sp() {
        // Android caches preferences by file name, so calling this on every access reuses the same
        // object.
        return BaseApplication.baseApp.getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    /**
     * 未设置过时为 true。
     */
    public static boolean isFirstLaunch() {
        return sp().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        sp().edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * 被踢下线时是否回到登录页；与 getAppKickState 读写同一个键。
     */
    public static void setAppKickState(boolean state) {
        sp().edit().putBoolean(KEY_APP_KICK_STATE, state).apply();
    }

    public static boolean getAppKickState() {
        // The default is false until setAppKickState stores a value.
        return sp().getBoolean(KEY_APP_KICK_STATE, false);
    }

    public static String getAccount() {
        // The default is "" when no account has been saved.
        return sp().getString(KEY_ACCOUNT, "");
    }

    public static void setAccount(String account) {
        sp().edit().putString(KEY_ACCOUNT, account).apply();
    }

    /**
     * 新添加的设备（设备列表里标“新”）；未设置过时为空串。
     */
    public static String getDeviceUid() {
        return sp().getString(KEY_DEVICE_UID, "");
    }

    public static void setDeviceUid(String uid) {
        sp().edit().putString(KEY_DEVICE_UID, uid).apply();
    }
}
