/*
 * Copies each bean in a list into a new instance of a target class, matching property names
 * through Spring's BeanUtils.
 */
package com.dravivan.nonlitigation.business.common.utils;

import java.util.List;

import org.springframework.beans.BeanUtils;

public class BeanUtil {

	/**
	 * 集合复制
	 */
	public static <T> List<T> copyProperties(List<?> sources, List<T> targets, Class<T> t) throws Exception {
		// Null elements are skipped, and the same targets list passed in is filled and returned.
		for (Object source : sources) {
			if (source == null) {
				continue;
			}
			T obj = t.newInstance();
			BeanUtils.copyProperties(source, obj);
			targets.add(obj);
		}
		return targets;
	}

}
