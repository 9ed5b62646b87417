/*
 * Resolves message keys to localized text through a Spring MessageSource. The bean constructor
 * stores that source in a static field, so the static get methods work only after Spring has
 * created this component. Any exception during a lookup makes the method return the key itself.
 */
package com.dravivan.nonlitigation.business.common.utils;

import com.qizhong.panda.utils.SessionContextHolder;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

@Component
public class BusinessMsgUtils {

    private static MessageSource messageSource;


    public BusinessMsgUtils(MessageSource messageSource) {
        BusinessMsgUtils.messageSource = messageSource;
    }

    public static String get(String msgKey) {
        try {
            // The session language must look like "zh_CN". A value without an underscore throws
            // while indexing, and the key is returned instead.
            String language = SessionContextHolder.getLanguage().split("_")[0];
            String country = SessionContextHolder.getLanguage().split("_")[1];
            return messageSource.getMessage(msgKey, null, new Locale(language,country));
        } catch (Exception e) {
            return msgKey;
        }
    }

    public static String get(String msgKey,String locale) {
        try {
            String language = locale.split("_")[0];
            String country = locale.split("_")[1];
            return messageSource.getMessage(msgKey, null, new Locale(language,country));
        } catch (Exception e) {
            return msgKey;
        }
    }

    /**
     * Always resolves against the English, US locale, whatever the session language is.
     */
    public static String getEN(String msgKey) {
        try {
            return messageSource.getMessage(msgKey, null, new Locale("en","US"));
        } catch (Exception e) {
            return msgKey;
        }
    }

}
