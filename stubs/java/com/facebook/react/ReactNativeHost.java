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

    public boolean hasInstance() {
        return mReactInstanceManager != null;
    }

    /** 销毁现有的 ReactInstanceManager，下次 getReactInstanceManager 按当前设置重建 */
    public void clear() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }
}
