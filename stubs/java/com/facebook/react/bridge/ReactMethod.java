// Stand-in for React Native (com.facebook.react.bridge.ReactMethod): the JS runtime can't run here.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 标记 JS 可调用的模块方法 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {

    /** true: JS waits for the method and gets its return value; otherwise the call is async and returns nothing */
    boolean isBlockingSynchronousMethod() default false;
}
