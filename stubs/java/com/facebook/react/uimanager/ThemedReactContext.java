// Stand-in for React Native (com.facebook.react.uimanager.ThemedReactContext): the JS runtime can't run here.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

/** 视图所用的 React 上下文，底层是宿主 Activity 的 Context */
public class ThemedReactContext extends ReactContext {

    /**
     * reactApplicationContext is ignored here; React Native's ThemedReactContext keeps it.
     */
    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base);
    }
}
