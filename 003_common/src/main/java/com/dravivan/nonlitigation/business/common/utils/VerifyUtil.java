package com.dravivan.nonlitigation.business.common.utils;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 证件号码校验：居民身份证号与统一社会信用代码.
 */
public final class VerifyUtil {

    /** Province-level codes that may start a mainland ID-card number. */
    private static final Set<String> PROVINCE_CODES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82", "83", "91"));

    private static final Pattern ID_CARD_18 = Pattern.compile("^\\d{17}[\\dX]$");

    private static final Pattern ID_CARD_15 = Pattern.compile("^\\d{15}$");

    /** GB 11643 weights of the first 17 digits. */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Check character for (weighted sum mod 11). */
    private static final char[] ID_CARD_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** GB 32100 character set: digits and upper-case letters without I, O, Z, S, V. */
    private static final String CREDIT_CODE_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";

    private static final Pattern CREDIT_CODE = Pattern.compile("^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$");

    /** GB 32100 weights of the first 17 characters. */
    private static final int[] CREDIT_CODE_WEIGHTS = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};

    private VerifyUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Checks a mainland ID-card number and, when a sex is given, that it agrees with the number.
     *
     * <p>An 18-character number needs a known province code, a real birth date between 1900-01-01
     * and today, and the GB 11643 check character (a lower-case x is accepted). A 15-digit number
     * needs a province code and a real 19yy birth date. Surrounding spaces are ignored.
     *
     * <p>The sex is compared when it is "男"/"MALE"/"1" or "女"/"FEMALE"/"2" (case-insensitive);
     * a blank or other value is not compared. The name is not part of the check; it only
     * identifies the person in the caller's message.
     *
     * @return false for a null or blank number, or any failed check
     */
    public static boolean isValidatedAllIdcard(String idCard, String sex, String name) {
        if (idCard == null || idCard.trim().isEmpty()) {
            return false;
        }
        String card = idCard.trim().toUpperCase(Locale.ROOT);
        if (!PROVINCE_CODES.contains(card.length() >= 2 ? card.substring(0, 2) : "")) {
            return false;
        }
        char sexDigit;
        if (card.length() == 18) {
            if (!ID_CARD_18.matcher(card).matches()
                    || !isValidBirthday(card.substring(6, 10), card.substring(10, 12), card.substring(12, 14))
                    || card.charAt(17) != idCardCheckChar(card)) {
                return false;
            }
            sexDigit = card.charAt(16);
        } else if (card.length() == 15) {
            if (!ID_CARD_15.matcher(card).matches()
                    || !isValidBirthday("19" + card.substring(6, 8), card.substring(8, 10), card.substring(10, 12))) {
                return false;
            }
            sexDigit = card.charAt(14);
        } else {
            return false;
        }
        Boolean male = parseMale(sex);
        return male == null || male == ((sexDigit - '0') % 2 == 1);
    }

    /**
     * Checks an 18-character unified social credit code (统一社会信用代码) against the GB 32100
     * character set, the six-digit administrative area code and the check character. Surrounding
     * spaces are ignored and lower-case letters are accepted.
     *
     * @return false for null, blank or any failed check
     */
    public static boolean isValidSocialCreditCode(String creditCode) {
        if (creditCode == null) {
            return false;
        }
        String code = creditCode.trim().toUpperCase(Locale.ROOT);
        if (!CREDIT_CODE.matcher(code).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += CREDIT_CODE_CHARS.indexOf(code.charAt(i)) * CREDIT_CODE_WEIGHTS[i];
        }
        int check = (31 - sum % 31) % 31;
        return code.charAt(17) == CREDIT_CODE_CHARS.charAt(check);
    }

    private static char idCardCheckChar(String card) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return ID_CARD_CHECK[sum % 11];
    }

    private static boolean isValidBirthday(String year, String month, String day) {
        try {
            LocalDate birthday = LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
            return !birthday.isBefore(LocalDate.of(1900, 1, 1)) && !birthday.isAfter(LocalDate.now());
        } catch (DateTimeException | NumberFormatException e) {
            return false;
        }
    }

    /** TRUE for male, FALSE for female, null when the sex is blank or not recognised. */
    private static Boolean parseMale(String sex) {
        if (sex == null) {
            return null;
        }
        String value = sex.trim();
        if ("男".equals(value) || "MALE".equalsIgnoreCase(value) || "1".equals(value)) {
            return Boolean.TRUE;
        }
        if ("女".equals(value) || "FEMALE".equalsIgnoreCase(value) || "2".equals(value)) {
            return Boolean.FALSE;
        }
        return null;
    }

}
