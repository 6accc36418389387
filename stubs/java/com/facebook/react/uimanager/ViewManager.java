// Stand-in for React Native (com.facebook.react.uimanager.ViewManager): the JS runtime can't run here; views are
// created through createView as React Native's UIManager does.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/** 视图管理器：按 JS 的名字创建原生视图，接收属性（@ReactProp 方法）和命令 */
public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** 创建视图，再让管理器挂上事件发送 */
    public T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        addEventEmitters(reactContext, view);
        return view;
    }

    /** JS 设的属性：按 @ReactProp 的名字找到 setter，值转成它的参数类型 */
    public void updateProperties(T view, Map<String, Object> props) {
        // Unlike React Native, whose updateProperties calls onAfterUpdateTransaction on the view
        // once the props are set, this stub only invokes the matching @ReactProp setters.
        for (Map.Entry<String, Object> prop : props.entrySet()) {
            for (Method setter : getClass().getMethods()) {
                ReactProp annotation = setter.getAnnotation(ReactProp.class);
                if (annotation != null && annotation.name().equals(prop.getKey())) {
                    try {
                        setter.invoke(this, view, JavaModuleWrapper.fromJS(setter.getParameterTypes()[1], prop.getValue()));
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
