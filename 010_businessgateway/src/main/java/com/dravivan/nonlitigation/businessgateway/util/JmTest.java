/*
 * Splits comma-separated text into a list; main prints the result for a sample string that ends in
 * a comma.
 */
package com.dravivan.nonlitigation.businessgateway.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.util.StringUtils;

public class JmTest {

	public static void main(String[] args) {
		List<String> ccqdList =parting("1,2,3,4,5,");
		System.out.println(ccqdList);	
	}
	
	public static List<String> parting(String str){
		List<String> list = new ArrayList<>();
		if (StringUtils.isEmpty(str)) {
			return list;
		}
		//判断第一个字符是不是,
		String newStr;
		if(str.startsWith(",")) {
			newStr = str.substring(1);
		}else {
			newStr = str;
		}
		// String.split drops trailing empty entries, so "1,2,3,4,5," yields [1, 2, 3, 4, 5].
		String[] arr =newStr.split(",");
		list=Arrays.asList(arr);
		return list;


	}
}
