// Stand-in for React Native (com.facebook.react.bridge.Arguments): the JS runtime can't run here; maps are plain Java
// maps instead of JNI-backed ones.
package com.facebook.react.bridge;

/** 创建发往 JS 的参数 */
public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
