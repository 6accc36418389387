// Stand-in for React Native (com.facebook.react.uimanager.annotations.ReactProp): the JS runtime can't run here.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 标记视图管理器里设置 JS 属性的方法 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {

    /**
     * Only name here; React Native's ReactProp also has customType and default values.
     */
    String name();
}
