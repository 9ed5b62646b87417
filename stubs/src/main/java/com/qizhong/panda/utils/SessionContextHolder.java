/* Replacement for a class of an outside base library (not served by any registry): only the members this project calls. */
package com.qizhong.panda.utils;

import com.alibaba.dubbo.rpc.RpcContext;

import org.springframework.context.i18n.LocaleContextHolder;

/** Per-call context of the current request. */
public final class SessionContextHolder {

    private SessionContextHolder() {
    }

    /**
     * The caller's locale text such as "zh_CN": the "LANGUAGE" Dubbo attachment inside a Dubbo
     * call, otherwise the current thread's Spring locale.
     */
    public static String getLanguage() {
        String language = RpcContext.getContext().getAttachment("LANGUAGE");
        if (language == null || language.isEmpty()) {
            language = LocaleContextHolder.getLocale().toString();
        }
        return language;
    }
}
