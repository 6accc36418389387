package com.velrivik.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrivik.base.BaseApplication;

/**
 * 应用自己的本地设置（SharedPreferences）：首次启动、被踢下线提示开关、上次登录的账号。
 */
public class SPHelper {
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_APP_KICK_STATE = "app_kick_state";
    private static final String KEY_ACCOUNT = "account";

    private static SharedPreferences sp() {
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
     * 被踢下线时是否回到登录页；与 getAppKitState 读写同一个键。
     */
    public static void setAppKikState(boolean state) {
        sp().edit().putBoolean(KEY_APP_KICK_STATE, state).apply();
    }

    public static boolean getAppKitState() {
        return sp().getBoolean(KEY_APP_KICK_STATE, false);
    }

    public static String getAccount() {
        return sp().getString(KEY_ACCOUNT, "");
    }

    public static void setAccount(String account) {
        sp().edit().putString(KEY_ACCOUNT, account).apply();
    }
}
