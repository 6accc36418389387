// Stand-in for React Native (com.facebook.react.bridge.ReadableArray): the JS runtime can't run here.
package com.facebook.react.bridge;

import java.util.ArrayList;

/** JS 传来的数组 */
public interface ReadableArray {

    ArrayList<Object> toArrayList();
}
