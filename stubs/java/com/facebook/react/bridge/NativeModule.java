// Stand-in for React Native (com.facebook.react.bridge.NativeModule): the JS runtime can't run here.
package com.facebook.react.bridge;

/** 原生模块：JS 按名字找到它 */
public interface NativeModule {

    String getName();

    /** 模块全部创建好之后调用一次 */
    void initialize();
}
