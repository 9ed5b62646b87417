/*
 * Marks a class with a numeric message type that stays readable by reflection at runtime.
 */
package com.dravivan.nonlitigation.business.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 
 * 消息类型注解
 **/
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageType {
	// Falls back to 1 when the annotation gives no type.
	int type() default 1;
}
