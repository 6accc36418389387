// Stand-in for React Native (com.facebook.react.bridge.Callback): the JS runtime can't run here.
package com.facebook.react.bridge;

/** JS 传来的回调 */
public interface Callback {

    void invoke(Object... args);
}
