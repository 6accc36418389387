// Stand-in for React Native (com.facebook.react.ReactInstanceManager): the JS runtime can't run here. It creates the
// packages' native modules and view managers as React Native does when its bridge starts; no JS bundle is loaded.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/** 创建 React 上下文：各包的原生模块，以及 UIManager 需要的视图管理器 */
public class ReactInstanceManager {

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;
    private List<ViewManager> mViewManagers;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    /** 同步完成：建上下文，收集每个包的原生模块，再逐个 initialize()，然后建视图管理器，和 RN 启动 bridge 时一样 */
    public void createReactContextInBackground() {
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        context.initializeWithInstance(modules);
        for (NativeModule module : modules) {
            module.initialize();
        }
        // the UIManager comes up with the context and takes every package's view managers
        getOrCreateViewManagers(context);
        mCurrentReactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /** 丢弃 React 上下文 */
    public void destroy() {
        // This only drops the reference, unlike React Native's destroy, which also tears down the
        // context and its native modules.
        mCurrentReactContext = null;
    }

    /** 各包的视图管理器，只创建一次 */
    public List<ViewManager> getOrCreateViewManagers(ReactApplicationContext catalystApplicationContext) {
        if (mViewManagers == null) {
            mViewManagers = new ArrayList<>();
            for (ReactPackage reactPackage : mPackages) {
                mViewManagers.addAll(reactPackage.createViewManagers(catalystApplicationContext));
            }
        }
        return mViewManagers;
    }
}
