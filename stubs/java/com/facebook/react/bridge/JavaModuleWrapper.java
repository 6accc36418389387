// Stand-in for React Native (com.facebook.react.bridge.JavaModuleWrapper): the JS runtime can't run here. It finds a
// module's @ReactMethod methods by name, as the bridge does when JS first uses the module, and invokes them with the
// arguments a JS call brings (numbers as Double, arrays as List, objects as Map).
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** JS 调用原生模块的入口：方法按名字登记，JS 的函数不能重载，同名方法登记两次即出错 */
public class JavaModuleWrapper {

    private final NativeModule mModule;
    private final Map<String, Method> mMethods = new LinkedHashMap<>();

    public JavaModuleWrapper(NativeModule module) {
        mModule = module;
        for (Method method : module.getClass().getDeclaredMethods()) {
            if (method.getAnnotation(ReactMethod.class) != null) {
                if (mMethods.put(method.getName(), method) != null) {
                    throw new IllegalArgumentException("Java Module " + module.getName()
                            + " method name already registered: " + method.getName());
                }
            }
        }
    }

    /** JS 调用 methodName：参数个数须一致；同步方法返回其结果，异步方法 JS 拿不到返回值（null） */
    public Object invoke(String methodName, Object... jsArgs) {
        Method method = mMethods.get(methodName);
        if (method == null) {
            throw new IllegalArgumentException(mModule.getName() + "." + methodName + " is not a method of the module");
        }
        Class<?>[] types = method.getParameterTypes();
        if (types.length != jsArgs.length) {
            // React Native reports a wrong argument count with its own
            // NativeArgumentsParseException, while this stub throws IllegalArgumentException.
            throw new IllegalArgumentException(mModule.getName() + "." + methodName + " got " + jsArgs.length
                    + " arguments, expected " + types.length);
        }
        Object[] args = new Object[jsArgs.length];
        // Only numbers, arrays and maps are converted. Any other value, such as a String or a
        // Callback, is passed as given, so a value of the wrong type fails with the
        // IllegalArgumentException from Method.invoke rather than with React Native's own
        // argument-type error.
        for (int i = 0; i < args.length; i++) {
            args[i] = fromJS(types[i], jsArgs[i]);
        }
        try {
            Object result = method.invoke(mModule, args);
            return method.getAnnotation(ReactMethod.class).isBlockingSynchronousMethod() ? result : null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /** JS 的值转成原生参数类型 */
    @SuppressWarnings("unchecked")
    public static Object fromJS(Class<?> type, Object value) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) {
                return n.intValue();
            } else if (type == float.class || type == Float.class) {
                return n.floatValue();
            }
            return n.doubleValue();
        } else if (value instanceof List && type == ReadableArray.class) {
            ArrayList<Object> list = new ArrayList<>((List<Object>) value);
            return (ReadableArray) () -> new ArrayList<>(list);
        } else if (value instanceof Map && type == ReadableMap.class) {
            HashMap<String, Object> map = new HashMap<>((Map<String, Object>) value);
            return (ReadableMap) () -> new HashMap<>(map);
        }
        return value;
    }
}
