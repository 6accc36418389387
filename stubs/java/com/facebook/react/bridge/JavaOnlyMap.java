// Stand-in for React Native (com.facebook.react.bridge.JavaOnlyMap): the JS runtime can't run here; a plain Java map
// stands behind every WritableMap.
package com.facebook.react.bridge;

import java.util.HashMap;

/** 由 HashMap 承载的 WritableMap */
public class JavaOnlyMap implements WritableMap {

    private final HashMap<String, Object> mBackingMap = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mBackingMap.put(key, value);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(mBackingMap);
    }

    @Override
    public String toString() {
        return mBackingMap.toString();
    }
}
