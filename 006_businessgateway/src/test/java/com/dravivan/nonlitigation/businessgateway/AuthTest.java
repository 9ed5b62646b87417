package com.dravivan.nonlitigation.businessgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.nonlitigation.businessgateway.common.utils.RsaUtils;

import java.util.Collections;

import org.junit.Test;

/**
 * The RSA key pool and login: passwords are encrypted with a public key from the pool, the
 * server decrypts them with the matching private key kept in Redis.
 */
public class AuthTest extends GatewayContextTest {

	@Test
	public void loginRefreshResetPasswordAndLogout() {
		ok(JSON.parse(call(GET, "/auth/initRSA", null, null, null)));
		String publicKey = ok(JSON.parse(call(POST, "/auth/getPublicKey", null, null, null)));

		// the administrator, with the password encrypted by the handed-out key; then a token refresh
		JSONObject login = login("admin", RsaUtils.encryptedDataOnJava("Admin@123", publicKey), publicKey);
		token(login);
		assertEquals(1L, login.getJSONObject("loginInfo").getJSONObject("userInfo").getLongValue("id"));
		JSONObject refreshed = JSON.parseObject(call(POST, "/auth/refreshToken",
				map("refreshToken", login.getString("refreshToken")), null, null));
		ok(JSON.parse(call(GET, "/user/getPersonType", null, token(refreshed), null)));

		// a new staff member: the administrator sets a password, the member resets it; the gateway
		// refuses right but weak passwords (no special character, or a weak keyword)
		String loginName = "staff" + System.nanoTime();
		ok(post("/user/addUserInfo", map("userName", "张三", "loginName", loginName, "personnelType", "PEOPLE_MEDIATOR",
				"mobilePhone", "13800000000", "roleInfo", Collections.singletonList(
						map("id", 1, "roleType", "JUDICIAL_ADMINISTRATION", "orgId", 1)))));
		Long id = id("user where login_name = ?", loginName);
		for (String weak : new String[] {"Abcd1234", "Root@1234"}) {
			ok(post("/user/updatePassword", map("id", id, "newPassword", weak)));
			assertEquals(9999, login(loginName, weak, null).getIntValue("code"));
		}
		ok(post("/user/updatePassword", map("id", id, "newPassword", "Abc@1234")));
		String token = token(login(loginName, RsaUtils.encryptedDataOnJava("Abc@1234", publicKey), publicKey));
		ok(JSON.parse(call(PUT, "/auth/resetPassword",
				map("password", RsaUtils.encryptedDataOnJava("Xyz#5678", publicKey), "publicKey", publicKey), token, null)));
		assertNotEquals(1000, login(loginName, "Abc@1234", null).getIntValue("code"));
		token(login(loginName, "Xyz#5678", null));

		// after logging out the token is refused
		call(POST, "/auth/loginOut", null, token, null);
		assertEquals(1001, JSON.parseObject(call(GET, "/user/getPersonType", null, token, null)).getIntValue("code"));
	}

	@Test
	public void refusedWithoutTokenOrWithWrongPassword() {
		assertEquals(1001, JSON.parseObject(call(GET, "/user/getPersonType", null, null, null)).getIntValue("code"));
		// business's own refusal reaches the client with its code and text
		JSONObject wrong = login("admin", "Admin@124", null);
		assertEquals("400 账号或密码错误", wrong.getIntValue("code") + " " + wrong.getString("message"));
		// with no secret set, resetting every password is refused, whatever key is sent
		assertEquals("publicKey不能为空", JSON.parseObject(call(POST, "/auth/resetAllPassword",
				map("publicKey", "restPassword"), null, null)).getString("message"));
		token(login("admin", "Admin@123", null));
	}
}
