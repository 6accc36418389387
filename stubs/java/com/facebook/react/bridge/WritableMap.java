// Stand-in for React Native (com.facebook.react.bridge.WritableMap): the JS runtime can't run here.
package com.facebook.react.bridge;

/** 发往 JS 的对象 */
public interface WritableMap extends ReadableMap {

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);
}
