/* Replacement for a class of an outside base library (not served by any registry): only the members this project calls. */
package com.qizhong.panda.utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/** Copies beans into new instances of another class, property by property (same name and type). */
public final class BeanConvertUtils {

    private BeanConvertUtils() {
    }

    /** A new targetClass instance with source's matching properties; null for null. */
    public static <T> T copyBean(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    /** copyBean for each element, in order; an empty list for null. */
    public static <T> List<T> copyList(List<?> source, Class<T> targetClass) {
        List<T> result = new ArrayList<>();
        if (source != null) {
            for (Object item : source) {
                result.add(copyBean(item, targetClass));
            }
        }
        return result;
    }
}
