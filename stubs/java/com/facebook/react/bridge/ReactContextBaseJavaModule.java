// Stand-in for React Native (com.facebook.react.bridge.ReactContextBaseJavaModule): the JS runtime can't run here.
package com.facebook.react.bridge;

/** 以 ReactApplicationContext 创建的原生模块 */
public abstract class ReactContextBaseJavaModule implements NativeModule {

    /**
     * The context is dropped here; React Native keeps it for getReactApplicationContext.
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }

    @Override
    public void initialize() {
    }
}
