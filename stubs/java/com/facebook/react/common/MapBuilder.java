// Stand-in for React Native (com.facebook.react.common.MapBuilder): the JS runtime can't run here.
package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

/** 构造常量表 */
public class MapBuilder {

    public static <K, V> Map<K, V> of(K k1, V v1) {
        Map<K, V> map = new HashMap<>();
        map.put(k1, v1);
        return map;
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5) {
        Map<K, V> map = of(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        map.put(k5, v5);
        return map;
    }

    public static <K, V> Builder<K, V> builder() {
        return new Builder<>();
    }

    public static final class Builder<K, V> {

        private final Map<K, V> mMap = new HashMap<>();

        public Builder<K, V> put(K k, V v) {
            // Unlike React Native's builder, which throws once build() has run, put here still
            // works after build() and changes the map build() already returned.
            mMap.put(k, v);
            return this;
        }

        public Map<K, V> build() {
            return mMap;
        }
    }
}
