/*
 * Validates a submitted password and, when a public key is given, decrypts it through
 * RSACoderUtil. decryptPassword checks that it is not blank, decrypts it, and can then enforce the
 * complexity rule on the plain text. Every failed check is raised as ILLEGAL_PARAMETER with the
 * caller's message.
 */
package com.dravivan.nonlitigation.publicgateway.util;

import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PasswordHandleUtil {

    private static final Logger log = LoggerFactory.getLogger(PasswordHandleUtil.class);
    @Resource
    private RSACoderUtil rsaCoderUtil;

    /**
     * 解密密码
     *
     * @param publicKey       公钥
     * @param password        需要解密的密码
     * @param errorMsg        错误信息
     * @param checkComplexity 是否校验复杂度
     * @return 解密之后的密码
     */
    public String decryptPassword(String publicKey, String password, String errorMsg, Boolean checkComplexity) {
        // The blank check runs on the value as received, before any decryption, so an empty
        // submission never reaches Redis or RSA.
        this.checkPasswordNotNull(password, errorMsg);
        // With an empty public key the password is taken as plain text and passed on unchanged.
        if (StringUtils.isNotEmpty(publicKey)) {
            password = this.rsaCoderUtil.decryptByPrivateKey(password, publicKey);
        }
        // Complexity is checked after decryption, so the rule applies to the real password and not
        // to the ciphertext.
        if (checkComplexity) {
            this.checkPasswordFormat(password, errorMsg);
        }
        return password;
    }

    /**
     * 检查密码的复杂度
     *
     * @param newPassword 新密码
     * @param msg         错误信息
     */
    public void checkPasswordFormat(String newPassword, String msg) {
        // The pattern allows 8 to 16 letters or digits, but not all digits and not all letters.
        // For example, "abcd1234" passes, while "12345678", "abcdefgh" and "abc_1234" fail.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
        Matcher matcher = pattern.matcher(newPassword);

        AssertUtils.assertTrue(matcher.matches(), ErrorCode.ILLEGAL_PARAMETER, msg);
    }

    /**
     * 校验密码是否为空
     */
    public void checkPasswordNotNull(String newPassword, String msg) {
        AssertUtils.assertTrue(StringUtils.isNotBlank(newPassword), ErrorCode.ILLEGAL_PARAMETER, msg);
    }

}
