/*
 * Looks up message texts by key for the session's language through a MessageSource held in a
 * static field, so static callers can use it once Spring has built the bean.
 */
package com.dravivan.nonlitigation.businessgateway.common.utils;

import com.qizhong.panda.utils.SessionContextHolder;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

/**
 * businessgateway 的提示信息（messages*.properties），按会话语言（如 zh_CN）取值
 */
@Component
public class BusinessGateWayMsgUtils {

    private static MessageSource messageSource;

    public BusinessGateWayMsgUtils(MessageSource messageSource) {
        BusinessGateWayMsgUtils.messageSource = messageSource;
    }

    /**
     * 会话没有语言时按简体中文取；取不到时返回 msgKey 本身
     */
    public static String get(String msgKey) {
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        try {
            // A language such as zh_CN splits into zh and CN; a missing language or one without an
            // underscore throws, and the default stays.
            String[] language = SessionContextHolder.getLanguage().split("_");
            locale = new Locale(language[0], language[1]);
        } catch (RuntimeException e) {
            // 没有会话语言
        }
        try {
            // Before the bean exists messageSource is null; the catch then returns the key itself.
            return messageSource.getMessage(msgKey, null, locale);
        } catch (Exception e) {
            return msgKey;
        }
    }

}
