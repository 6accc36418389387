/*
 * Sends a WheelPicker selection to JS by building an event map and emitting it through
 * RCTEventEmitter under the picker's view id, so the React component that owns that picker
 * receives it.
 */
package com.velrivik.lib.rn.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.velrivik.lib.rn.views.wheel.WheelPicker;

/**
 * 滚轮选中后向 JS 发 "onItemSelectedListener"：{data, position}。
 */
public class ItemSelectedListener implements WheelPicker.OnItemSelectedListener {

    private final ThemedReactContext mContext;

    public ItemSelectedListener(ThemedReactContext context) {
        mContext = context;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        WritableMap event = Arguments.createMap();
        // String.valueOf turns a null item into "null" and any other object into its toString().
        event.putString("data", String.valueOf(data));
        event.putInt("position", position);
        mContext.getJSModule(RCTEventEmitter.class).receiveEvent(picker.getId(), "onItemSelectedListener", event);
    }
}
