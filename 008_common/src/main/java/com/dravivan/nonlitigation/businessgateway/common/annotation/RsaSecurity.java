package com.dravivan.nonlitigation.businessgateway.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.Mapping;

/**
 * Marks a handler method or controller class for body encryption: inDecode enables request
 * decryption, outEncode enables response encryption, and both default to true.
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Mapping
@Documented
public @interface RsaSecurity {

    // 传入数据是否解密
    boolean inDecode() default true;

    // 传出数据是否加密
    boolean outEncode() default true;

}
