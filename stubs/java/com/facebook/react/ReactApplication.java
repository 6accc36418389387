// Stand-in for React Native (com.facebook.react.ReactApplication): the JS runtime can't run here.
package com.facebook.react;

/** 提供 React Native 宿主的 Application */
public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
