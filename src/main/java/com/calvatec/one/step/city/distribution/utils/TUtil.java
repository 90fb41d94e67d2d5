package com.calvatec.one.step.city.distribution.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds an instance of a generic type argument of an object's superclass, e.g. the presenter P of
 * BaseActivity&lt;P&gt;. Returns null when the superclass has no such concrete argument or the
 * class cannot be instantiated with its no-arg constructor.
 */
public class TUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            Type superclass = o.getClass().getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                return null;
            }
            Type[] args = ((ParameterizedType) superclass).getActualTypeArguments();
            if (i < 0 || i >= args.length || !(args[i] instanceof Class)) {
                return null;
            }
            return ((Class<T>) args[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
