package com.dravivan.nonlitigation.business.common.utils;

/**
 * 身份证号工具.
 */
public final class CardUtil {

    private static final String MALE = "男";

    private static final String FEMALE = "女";

    private CardUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Reads the sex from a mainland ID-card number: the 17th digit of an 18-character number, or
     * the last digit of a 15-digit one, odd for "男" and even for "女". Surrounding spaces are
     * ignored. Null, other lengths, or a non-digit in that position give null; the rest of the
     * number is not validated here (see VerifyUtil for that).
     */
    public static String judgmentSex(String idCard) {
        if (idCard == null) {
            return null;
        }
        String card = idCard.trim();
        char sexDigit;
        if (card.length() == 18) {
            sexDigit = card.charAt(16);
        } else if (card.length() == 15) {
            sexDigit = card.charAt(14);
        } else {
            return null;
        }
        if (sexDigit < '0' || sexDigit > '9') {
            return null;
        }
        return (sexDigit - '0') % 2 == 1 ? MALE : FEMALE;
    }

}
