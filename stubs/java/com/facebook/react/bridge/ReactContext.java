// Stand-in for React Native (com.facebook.react.bridge.ReactContext): the JS runtime can't run here. Calls on JS
// modules run the interface's default method, which keeps them where a run can read them.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** React 上下文：Android Context 加上原生模块和 JS 模块 */
public class ReactContext extends ContextWrapper {

    /** ReactInstanceManager 建好的原生模块，代替 RN 的 CatalystInstance；没有时为 null */
    private Map<Class<?>, NativeModule> mNativeModules;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(List<NativeModule> modules) {
        mNativeModules = new HashMap<>();
        for (NativeModule module : modules) {
            mNativeModules.put(module.getClass(), module);
        }
    }

    public boolean hasCatalystInstance() {
        return mNativeModules != null;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return nativeModuleInterface.cast(mNativeModules.get(nativeModuleInterface));
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // A method without a default body throws here, unlike React Native, which sends every call
        // to JS.
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> InvocationHandler.invokeDefault(proxy, method, args)));
    }
}
