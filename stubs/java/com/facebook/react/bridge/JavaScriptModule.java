// Stand-in for React Native (com.facebook.react.bridge.JavaScriptModule): the JS runtime can't run here.
package com.facebook.react.bridge;

/**
 * JS 端模块的 Java 接口。{@link ReactContext#getJSModule} 给出它的实现：每次调用执行接口里的 default 方法，
 * 由它把调用记下（RN 会把这次调用送往 JS）。
 */
public interface JavaScriptModule {
}
