// Stand-in for React Native (com.facebook.react.uimanager.events.RCTEventEmitter): the JS runtime can't run here;
// view events sent to JS are kept in SENT.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** JS 端接收视图事件的模块 */
public interface RCTEventEmitter extends JavaScriptModule {

    /** 发往 JS 的视图事件，按发出顺序：{视图 id, 事件名, 数据} */
    List<Object[]> SENT = new CopyOnWriteArrayList<>();

    default void receiveEvent(int targetTag, String eventName, WritableMap event) {
        SENT.add(new Object[]{targetTag, eventName, event});
    }
}
