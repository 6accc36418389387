// Stand-in for React Native (com.facebook.react.modules.core.DeviceEventManagerModule): the JS runtime can't run
// here; events emitted to JS are kept in RCTDeviceEventEmitter.SENT.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 设备事件 */
public class DeviceEventManagerModule {

    /** JS 端的 DeviceEventEmitter */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {

        /** 发往 JS 的事件，按发出顺序：{事件名, 数据} */
        List<Object[]> SENT = new CopyOnWriteArrayList<>();

        default void emit(String eventName, Object data) {
            SENT.add(new Object[]{eventName, data});
        }
    }
}
