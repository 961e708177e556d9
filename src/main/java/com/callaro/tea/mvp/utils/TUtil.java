package com.callaro.tea.mvp.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Creates the i-th type argument of o's generic superclass; null when the superclass is raw. */
public class TUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            // The type argument must be a concrete class with a no-arg constructor. A type
            // variable or a parameterized type fails this cast, and an out-of-range i throws.
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[i]).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
