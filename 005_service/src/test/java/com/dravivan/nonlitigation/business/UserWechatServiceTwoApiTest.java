/*
 * Registers a user by phone and open id through the simplified login twice, and checks that the
 * second call returns the same user id rather than a new account. It then records a face
 * verification for that user and checks the result for the same name and id card and for a
 * different name.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.api.UserWechatServiceTwoApi;
import com.dravivan.nonlitigation.business.requestdto.RegisterInfoDto;
import com.dravivan.nonlitigation.business.requestdto.UserSimplifyLoginRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.WeChatResponseDTO;

import javax.annotation.Resource;

import org.junit.Test;

public class UserWechatServiceTwoApiTest extends BusinessContextTest {

	@Resource
	private UserWechatServiceTwoApi userWechatServiceTwoApi;

	@Test
	public void simplifiedLoginRegistersOnceAndFaceVerifyIsRecorded() {
		// The phone is 139 followed by the first eight characters of the nanoTime string, eleven
		// characters in all.
		String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		UserSimplifyLoginRequestDTO login = new UserSimplifyLoginRequestDTO();
		login.setMobilePhone(phone);
		login.setOpenId("open-" + phone);
		APIResult first = userWechatServiceTwoApi.simplifyRegisteredLogin(login);
		APIResult again = userWechatServiceTwoApi.simplifyRegisteredLogin(login);
		assertTrue(first.isSuccess());
		Long userId = ((WeChatResponseDTO) first.getData()).getId();
		assertEquals(userId, ((WeChatResponseDTO) again.getData()).getId());

		// The id card number ends with the last four characters of the phone, so it differs from
		// run to run.
		String idCard = "11010119900307" + phone.substring(7);
		RegisterInfoDto verified = new RegisterInfoDto("张三", idCard, "1");
		assertTrue(userWechatServiceTwoApi.editFacialVerify(verified, userId).isSuccess());
		// A name and id card pair that was verified reads 1, while the same id card under another
		// name reads 0.
		assertEquals("1", userWechatServiceTwoApi.checkFaceVerification(verified).getData());
		assertEquals("0", userWechatServiceTwoApi.checkFaceVerification(new RegisterInfoDto("李四", idCard, "1")).getData());
	}
}
