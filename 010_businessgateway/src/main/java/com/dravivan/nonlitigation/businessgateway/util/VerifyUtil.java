/*
 * Checks the identity numbers in a new-case request. The applicant and respondent lists are
 * walked, and each natural person's ID card, each other party's credit code and person-in-charge
 * ID card, and every agent's ID card is validated. Blank numbers are skipped. A malformed number
 * fails through AssertUtils with ILLEGAL_PARAMETER and the person's name in the message.
 */
package com.dravivan.nonlitigation.businessgateway.util;

import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 案件当事人信息校验
 */
public final class VerifyUtil {

    /**
     * One weight per position of the first 17 ID digits.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Indexed by the weighted digit sum modulo 11.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * A character's index is its value, and the 31 characters give the modulus used below.
     */
    private static final String CREDIT_CODE_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";

    private static final int[] CREDIT_CODE_WEIGHTS = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};

    /**
     * STRICT resolving with the uuuu year rejects impossible dates such as month 02 day 30 instead
     * of adjusting them.
     */
    private static final DateTimeFormatter BIRTHDAY = DateTimeFormatter.ofPattern("uuuuMMdd")
            .withResolverStyle(ResolverStyle.STRICT);

    private VerifyUtil() {
    }

    /**
     * 校验申请人、被申请人及其代理人的证件号：自然人、负责人、代理人的身份证号，非自然人的统一社会信用代码。
     * 未填的不校验；不正确的抛出 ILLEGAL_PARAMETER。
     */
    public static void checkUserInfo(AddCaseRequestDTO addCaseRequestDto) {
        checkPersons(addCaseRequestDto.getApplicationAndAgentInfo());
        checkPersons(addCaseRequestDto.getRespondentAndAgentInfo());
    }

    private static void checkPersons(List<CasePerson> persons) {
        if (persons == null) {
            return;
        }
        for (CasePerson person : persons) {
            // Any type other than NATURAL's name, null included, is checked as a non-natural
            // party.
            if (PersonTypeEnum.NATURAL.name().equals(person.getPersonType())) {
                checkIdCard(person.getIdCard(), person.getName());
            } else {
                String creditCode = person.getCreditCode();
                AssertUtils.assertTrue(StringUtils.isBlank(creditCode) || isValidCreditCode(creditCode),
                        ErrorCode.ILLEGAL_PARAMETER, person.getName() + "社会信用代码不正确");
                checkIdCard(person.getChargePersonCardId(), person.getChargePerson());
            }
            if (person.getAgentList() != null) {
                for (AgentInfo agent : person.getAgentList()) {
                    checkIdCard(agent.getIdCard(), agent.getName());
                }
            }
        }
    }

    private static void checkIdCard(String idCard, String name) {
        AssertUtils.assertTrue(StringUtils.isBlank(idCard) || isValidIdCard(idCard),
                ErrorCode.ILLEGAL_PARAMETER, name + "身份证号码不正确");
    }

    /**
     * 18 位身份证号：出生日期有效且不晚于今天，末位校验码正确（x 不分大小写）
     */
    private static boolean isValidIdCard(String idCard) {
        String id = idCard.trim().toUpperCase();
        // After upper-casing, exactly 17 digits then a digit or X; matches needs the whole string,
        // so the length must be 18.
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            // Characters 7 to 14 are the birth date as yyyyMMdd; a date after today, or one that
            // cannot be parsed, fails.
            if (LocalDate.parse(id.substring(6, 14), BIRTHDAY).isAfter(LocalDate.now())) {
                return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // For example, a sum with remainder 2 selects 'X' and remainder 0 selects '1'.
        return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * 18 位统一社会信用代码（GB 32100）：字符集和末位校验码正确（字母不分大小写）
     */
    private static boolean isValidCreditCode(String creditCode) {
        String code = creditCode.trim().toUpperCase();
        if (code.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int value = CREDIT_CODE_CHARS.indexOf(code.charAt(i));
            if (value < 0) {
                return false;
            }
            sum += value * CREDIT_CODE_WEIGHTS[i];
        }
        // The outer modulo maps remainder 0 to index 0 instead of 31; remainder 1 gives index 30,
        // which is 'Y'.
        return CREDIT_CODE_CHARS.charAt((31 - sum % 31) % 31) == code.charAt(17);
    }

}
