/*
 * Checks a submitted password by first rejecting blank input, then RSA-decrypting it when a public
 * key is given, using RSACoderUtil to find the matching private key, then optionally checking its
 * format. Each failed check goes through AssertUtils.assertTrue with ILLEGAL_PARAMETER and the
 * caller's message.
 */
package com.dravivan.nonlitigation.businessgateway.util;

import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;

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
	
	public String decryptPassword(String publicKey, String password, String message, Boolean isHaveFormat) {
		//检查是否空
		checkPasswordNotNull(password, message);
		
		if (StringUtils.isNotEmpty(publicKey)) {
			password = rsaCoderUtil.decryptByPrivateKey(password, publicKey);
		}
		
		
		// Callers must pass a non-null isHaveFormat, since the Boolean is unboxed here; the format
		// check applies to the decrypted text, not the ciphertext.
		if (isHaveFormat) {
			//格式验证
			checkPasswordFormat(password, message);
		}
		return password;
	}
	
	/**
	 * 密码格式验证
	 * 8至16位，必须同时包含字母和数字
	 */
	public void checkPasswordFormat(String password, String message) {
		// The lookaheads reject all-digit and all-letter strings, so "abc12345" passes, "12345678"
		// fails, and any symbol or length outside 8 to 16 fails.
		Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
		Matcher  matcher = pattern.matcher(password);
		AssertUtils.assertTrue(matcher.matches(), ErrorCode.ILLEGAL_PARAMETER, message);
	}
	
	/**
	 * 密码空验证
	 */
	public void checkPasswordNotNull(String password, String message) {
		AssertUtils.assertTrue(StringUtils.isNotBlank(password), ErrorCode.ILLEGAL_PARAMETER, message);
	}
	
}
