/*
 * Gives one place to start the app's screens. Each start method puts its arguments into a Bundle
 * under a fixed key: "product", "productId", "isUserGuide" or "family". It then hands the Bundle
 * and a route path to the lib.rn helper of the same name. The home screen has no route and is
 * opened by class name instead.
 */
package com.velrivik.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.TBProduct;

/**
 * 应用内页面跳转：按 ARouter 路由表里的路径，经 lib.rn 的 RouterRuler 跳转；首页没有路由，用普通 Intent 打开。
 */
public class RouterRuler {
    //首页（设备列表），没有路由
    public final static String HOME_ACTIVITY = "com.velrivik.devicelist.ui.MainActivity";

    //登录
    public final static String ROUTER_PATH_LOGIN_ACTIVITY = "/user/ActivityForLogin";
    //使用指南
    public final static String ROUTER_PATH_USER_GUIDE_ACTIVITY = "/user/ActivityUserGuide";
    //家庭管理
    public final static String ROUTER_PATH_FAMILY_MANAGEMENT_ACTIVITY = "/user/FamilyManagementActivity";
    //房间管理
    public final static String ROUTER_PATH_ROOM_MANAGEMENT_ACTIVITY = "/user/RoomManagementActivity";
    //虚拟设备
    public final static String ROUTER_PATH_VIRTUAL_DEVICE_ACTIVITY = "/device_list/VirtualDeviceActivity";
    //扫一扫
    public final static String ROUTER_PATH_SCAN_QR_ACTIVITY = "/device_list/ActivityScanQr";
    //添加设备
    public final static String ROUTER_PATH_ADD_DEVICE_ACTIVITY = "/setupnet/ActivityAddDevice";
    //配网第一步
    public final static String ROUTER_PATH_NET_FIRST_ACTIVITY = "/setupnet/ActivityNetFirst";

    /**
     * Eager singleton; the class holds no state, so the shared instance only groups the methods.
     */
    private static final RouterRuler sRouterRuler = new RouterRuler();

    private RouterRuler() {
    }

    public static RouterRuler getInstance() {
        return sRouterRuler;
    }

    public void startHomeActivity(Context context) {
        // setClassName takes the package from context, so HOME_ACTIVITY must be a class inside
        // this application.
        context.startActivity(new Intent().setClassName(context, HOME_ACTIVITY));
    }

    /**
     * bundle 原样作为登录页的 extras（被踢下线时带 "kikt"、"message"）
     */
    public void startLoginActivity(Context context, Bundle bundle) {
        // The bundle may be null, e.g. for a plain login.
        startActivity(context, ROUTER_PATH_LOGIN_ACTIVITY, bundle);
    }

    public void startVirtualDeviceActivity(Context context) {
        startActivity(context, ROUTER_PATH_VIRTUAL_DEVICE_ACTIVITY, null);
    }

    public void startUserGuideActivity(Context context, TBProduct product) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("product", product);
        startActivity(context, ROUTER_PATH_USER_GUIDE_ACTIVITY, bundle);
    }

    public void startNetFirstActivity(Context context, String productCode) {
        Bundle bundle = new Bundle();
        // The product code is stored under the key "productId", not under a key matching the
        // parameter name.
        bundle.putString("productId", productCode);
        startActivity(context, ROUTER_PATH_NET_FIRST_ACTIVITY, bundle);
    }

    public void startAddDeviceActivity(Context context, boolean isUserGuide) {
        Bundle bundle = new Bundle();
        // The flag is always written, so the target screen gets either true or false.
        bundle.putBoolean("isUserGuide", isUserGuide);
        startActivity(context, ROUTER_PATH_ADD_DEVICE_ACTIVITY, bundle);
    }

    public void startScanQrActivity(Context context) {
        startActivity(context, ROUTER_PATH_SCAN_QR_ACTIVITY, null);
    }

    public void startFamilyManagementActivity(Context context) {
        startActivity(context, ROUTER_PATH_FAMILY_MANAGEMENT_ACTIVITY, null);
    }

    public void startRoomManagementActivity(Context context, FamilyEntity family) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("family", family);
        startActivity(context, ROUTER_PATH_ROOM_MANAGEMENT_ACTIVITY, bundle);
    }

    private void startActivity(Context context, String path, Bundle bundle) {
        // Every route goes through this one call, each with false as the last argument.
        com.velrivik.lib.rn.utils.RouterRuler.getInstance().startActivity(context, path, bundle, false);
    }
}
