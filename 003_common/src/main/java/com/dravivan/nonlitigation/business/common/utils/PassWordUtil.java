/*
 * Hashes passwords as the MD5 hex of the password followed by a fixed salt, and checks a candidate
 * by hashing it again and comparing the results. Also tests password composition with two rules;
 * main only prints a sample hash, its timing and a match result.
 */
package com.dravivan.nonlitigation.business.common.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Pattern;

import org.springframework.util.DigestUtils;

public class PassWordUtil {

	private static final String SALT = "PASSWORD_SALT_PLACEHOLDER";

	public static String encodePassWord(String passWord) {
		passWord = passWord + SALT;
		// The result is always 32 lowercase hex characters. The bytes come from the platform
		// default charset.
		String md5Password = DigestUtils.md5DigestAsHex(passWord.getBytes());
		return md5Password;
	}

	public static Boolean matches(String passWord, String encodePassWord) {
		return encodePassWord(passWord).equals(encodePassWord);
	}

	public static void main(String[] args) {
		String pp= "88888888";
		DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss:SSS");
		System.out.println("加密开始时间="+df.format(LocalDateTime.now()));
		String aaa=PassWordUtil.encodePassWord(pp);
		System.out.println("加密开始结束="+df.format(LocalDateTime.now()));
		Boolean bol=PassWordUtil.matches(pp,PassWordUtil.encodePassWord(pp));
		System.out.println("加密码=="+aaa+",leng="+aaa.length());
		System.out.println("对比结果=="+bol);
	}

	/**
	 * @description: 判断一个字符串是否同时包含字母和数字
	 */
	public static boolean isLetterDigit(String str){
		boolean isDigit=false;//定义一个boolean值，用来表示是否包含数字
		boolean isLetter=false;//定义一个boolean值，用来表示是否包含字母
		// Every character is checked. Character.isLetter also accepts non-Latin letters, so "中1"
		// returns true while "123456" returns false.
		for(int i=0;i<str.length();i++){
			if(Character.isDigit(str.charAt(i))){   //用char包装类中的判断数字的方法判断每一个字符
				isDigit=true;
			}else if(Character.isLetter(str.charAt(i))){  //用char包装类中的判断字母的方法判断每一个字符
				isLetter=true;
			}
		}
		boolean isRight=isDigit && isLetter;
		return isRight;
	}
	/***
	 * @description: 判断一个字符串是否包含大小写和数字,且长度为6到14个字符
	 */
	public static boolean isStrongPassword(String str){
		// Needs at least one digit, one uppercase and one lowercase letter, and 6 to 14 characters
		// in total: "Abc123" matches, but "abc123" does not.
		boolean matches = Pattern.matches("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,14}$", str);
		return matches;
	}

}
