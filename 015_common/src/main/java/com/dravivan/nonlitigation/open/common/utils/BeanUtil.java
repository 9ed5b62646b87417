/*
 * Appends to targets one new T per non-null source, built by its no-argument constructor and
 * filled with the matching bean properties.
 */
package com.dravivan.nonlitigation.open.common.utils;

import java.util.List;

import org.springframework.beans.BeanUtils;

public class BeanUtil {
    public static <T> List<T> copyProperties(List<?> sources, List<T> targets, Class<T> t) throws Exception{
        for(Object source : sources){
            if(source == null){
                continue;
            }
            // If construction or copying fails, the exception propagates and targets is left
            // partly filled.
            T obj = t.newInstance();
            BeanUtils.copyProperties(source, obj);
            targets.add(obj);
        }
        return targets;
    }
}
