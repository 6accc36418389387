/*
 * Opens a device's React Native panel. It looks up the device by the intent's id, resets the
 * shared React instance when the product changes, then mounts the component named by the product
 * id with the device fields as initial props. It refreshes the root page on each resume and
 * unmounts the panel on destroy.
 */
package com.velrivik.lib.rn.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.velrivik.base.utils.ActivityManager;
import com.velrivik.lib.rn.RnPackages;
import com.velrivik.lib.rn.TBReactNative;
import com.velrivik.lib.rn.react.RNRootPage;
import com.velrivik.tsmart.cloud.entity.TBDevice;
import com.velrivik.tsmart.interfaces.TSmartApi;

/**
 * 设备详情页：设备产品的 React Native 面板（extra "deviceId"，设备取自设备列表的缓存）。
 * 面板的 bundle 按产品区分（TBReactNative.rnProductName），换了产品就先丢掉宿主缓存的 ReactInstanceManager。
 * 入 ActivityManager 栈，RNRootPage.closeRNPage 关的就是它。
 */
@Route(path = "/rn/RNPageActivity")
public class RNDeviceDetailActivity extends AppCompatActivity {

    private ReactRootView mReactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the device check, so the finish path is also tracked; onDestroy
        // removes it either way.
        ActivityManager.getManager().addActivity(this);
        TBDevice device = TSmartApi.TSmartDevice().getDeviceByDeviceId(getIntent().getStringExtra("deviceId"));
        if (device == null) {
            // An unknown id closes the page with no view, which is why onDestroy checks
            // mReactRootView for null.
            finish();
            return;
        }
        ReactNativeHost host = ((ReactApplication) getApplication()).getReactNativeHost();
        if (!TextUtils.equals(TBReactNative.INSTANCE.getRnProductName(), device.getProductId())) {
            // clear() drops the cached ReactInstanceManager, so getReactInstanceManager below
            // builds a new one for the new product's bundle.
            host.clear();
            TBReactNative.INSTANCE.setRnProductName(device.getProductId());
        }
        Bundle props = new Bundle();
        props.putString("deviceId", device.getDeviceId());
        props.putString("deviceUid", device.getDeviceUid());
        props.putString("productId", device.getProductId());
        props.putString("deviceName", device.getDeviceName());
        props.putBoolean("online", device.isOnline());
        mReactRootView = new ReactRootView(this);
        // The product id doubles as the registered component name, and the props bundle arrives as
        // the root component's initial props.
        mReactRootView.startReactApplication(host.getReactInstanceManager(), device.getProductId(), props);
        setContentView(mReactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RNRootPage rootPage = RnPackages.getRNRootPage();
        if (rootPage != null) {
            rootPage.onPageRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            // Detaches this root view from the instance manager, which belongs to the application
            // host and is reused by the next panel.
            mReactRootView.unmountReactApplication();
        }
        ActivityManager.getManager().removeActivity(this);
    }
}
