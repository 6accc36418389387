// Stand-in for React Native (com.facebook.react.bridge.ReadableMap): the JS runtime can't run here.
package com.facebook.react.bridge;

import java.util.HashMap;

/** JS 传来的对象 */
public interface ReadableMap {

    HashMap<String, Object> toHashMap();
}
