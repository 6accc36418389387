// Stand-in for React Native (com.facebook.react.ReactNativeHost): the JS runtime can't run here; the host keeps one
// ReactInstanceManager built from the app's packages, and no bundle is ever loaded.
package com.facebook.react;

import android.app.Application;

import java.util.List;

/** React Native 宿主：应用提供包列表和 bundle 名，宿主持有一个 ReactInstanceManager */
public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    /** 第一次调用时用 {@link #getPackages()} 创建，之后返回同一个 */
    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
        }
        return mReactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }
}
