/*
 * Describes List<T> for a class known only at run time. For example, new
 * ListOfSomething(TBDevice.class) reads as List<TBDevice>, so a JSON parser given this type builds
 * elements of that class. The owner is null because List is a top-level type.
 */
package com.velrivik.tsmart.cloud;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 表示 List&lt;clazz&gt; 的类型，供 Gson 解析列表
 */
public class ListOfSomething implements ParameterizedType {

    private final Class<?> wrapped;

    public ListOfSomething(Class<?> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{wrapped};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
