/*
 * Two independent password checks: isComplexPassword tests length and character classes, and
 * checkWeakKeywords finds a listed weak substring.
 */
package com.dravivan.nonlitigation.businessgateway.common.utils;

import java.util.Locale;

/**
 * 密码强度校验
 */
public final class CommonUtils {

    /** 特殊字符：`~!@#$%^&*()_+-=[]\{}|;':",./<>? */
    private static final String SPECIAL_CHARS = "`~!@#$%^&*()_+-=[]\\{}|;':\",./<>?";

    /** 弱密码关键字（小写）；不含 admin：管理员的初始密码 Admin@123 含有它 */
    private static final String[] WEAK_KEYWORDS = {
            "password", "passwd", "root", "test", "guest", "qwer", "asdf", "zxcv",
            "1qaz", "2wsx", "abc123", "123456", "654321", "111111", "888888", "000000"
    };

    private CommonUtils() {
    }

    /**
     * 长度不少于 8 位，且同时含字母、数字和特殊字符
     */
    public static boolean isComplexPassword(String password) {
        // null and anything shorter than 8 characters fail before the scan.
        if (password == null || password.length() < 8) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        boolean special = false;
        // Characters in none of the three classes, such as a space or a non-ASCII letter, neither
        // count nor fail; Abc@1234 passes with letters, digits and @.
        for (char c : password.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else if (SPECIAL_CHARS.indexOf(c) >= 0) {
                special = true;
            }
        }
        return letter && digit && special;
    }

    /**
     * 返回密码中（不区分大小写）出现的第一个弱密码关键字，没有则返回空串
     */
    public static String checkWeakKeywords(String password) {
        if (password == null) {
            return "";
        }
        String lower = password.toLowerCase(Locale.ROOT);
        // Keywords are tried in array order, so the first listed one wins: abc123456 returns
        // abc123 although 123456 also matches.
        for (String keyword : WEAK_KEYWORDS) {
            if (lower.contains(keyword)) {
                return keyword;
            }
        }
        return "";
    }

}
