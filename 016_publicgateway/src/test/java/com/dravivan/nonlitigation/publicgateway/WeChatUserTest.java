/*
 * Tests the endpoints of the mini-program user. They cover the WeChat session and encrypted data,
 * registration with the face check, token refresh and logout, SMS code limits, password and phone
 * changes, and face re-verification. They also cover area resolution from the client address and
 * from coordinates, and the error codes on open and token-protected paths. wxData encrypts
 * payloads with the session key the gateway issued, so the gateway's decryption runs on real
 * cipher text. proxy sets X-Forwarded-For, which the tests use to choose the client address whose
 * area is stored on the user.
 */
package com.dravivan.nonlitigation.publicgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/** The WeChat mini-program's user: login, SMS, password, phone, face check, and the user's area. */
public class WeChatUserTest extends PublicGatewayContextTest {

	@Test
	public void sessionPhoneNumberRegisteredLoginIpRefreshAndLogout() throws Exception {
		long n = seq();
		// this phone's cipher text under the WeChat key also decrypts, to other bytes, under the staff key
		String code = "code" + n, phone = "13510000190", idCard = idCard(n), name = "李四";
		// The first session for this code has no user bound to the openId, so userInfo is null;
		// after registering, the same code returns the bound user.
		JSONObject session = ok(get("/wechatUser/oauth/getOpenIDSessionkey?code=" + code, null));
		String openId = session.getString("openId"), sessionKey = session.getString("sessionKey");
		assertNull(session.get("userInfo"));
		// what the mini-program gets encrypted from WeChat is read with the session key
		assertEquals(phone, ok(post("/wechatUser/oauth/getPhoneNumber", wxData(map("purePhoneNumber", phone), sessionKey), null)));
		// The decrypted nickname and purePhoneNumber come back as nickname and phone.
		JSONObject profile = ok(post("/wechatUser/oauth/getUserInformation", wxData(map("nickname", "小李", "purePhoneNumber", phone), sessionKey), null));
		assertEquals("小李" + phone, profile.getString("nickname") + profile.getString("phone"));

		// a new person may register; registration needs the face check
		Map<String, Object> person = map("mobilePhone", phone, "idCard", idCard, "userName", name, "openId", openId);
		// verificationUser answers 2005 for an unknown person and 2006 once registered; 2005 is
		// then sent as code to registeredLogin.
		assertEquals(2005, (int) ok(post("/wechatUser/oauth/verificationUser", person, null)));
		person.put("code", 2005);
		person.put("verifyResult", verifyResult(name, idCard));
		// Registration returns an authToken and a refreshToken together.
		JSONObject tokens = ok(post("/wechatUser/oauth/registeredLogin", person, null));
		JSONObject user = ok(get("/wechatUser/getUserInformation", tokens.getString("authToken")));
		assertEquals(name, user.getString("userName"));
		// in plain text, the sex from the id card's 17th digit (odd: male)
		assertEquals(phone + idCard + ((idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女"),
				user.getString("mobilePhone") + user.getString("idCard") + user.getString("sex"));
		// isFacialVerify is "1" because registration carried a face check result.
		assertEquals("1", user.getString("isFacialVerify"));
		assertEquals(2006, (int) ok(post("/wechatUser/oauth/verificationUser", person, null)));
		long id = user.getLongValue("id");
		// The same login code now returns the bound user, with the id and phone just registered.
		JSONObject userInfo = ((JSONObject) ok(get("/wechatUser/oauth/getOpenIDSessionkey?code=" + code, null))).getJSONObject("userInfo");
		assertEquals(id + phone, userInfo.getLongValue("id") + userInfo.getString("mobilePhone"));

		// the address the request came from is resolved to an area (ipplus360 stand-in)
		ok(JSON.parseObject(exchange(HttpMethod.GET, "/wechatUser/oauth/getIp?id=" + id, null, null, proxy("192.168.3.4")).getBody()));
		assertEquals("320106", db().queryForObject("select area_code from user where id = ? and ip = '192.168.3.4'", String.class, id));

		// The refresh is sent with the current authToken, and the new token must return the same
		// user id.
		String token = post("/wechatUser/refreshToken", map("refreshToken", tokens.getString("refreshToken")),
				tokens.getString("authToken")).getString("authToken");
		assertEquals(id, ((JSONObject) ok(get("/wechatUser/getUserInformation", token))).getLongValue("id"));
		// After logout the refreshed token gets code 1001.
		exchange(HttpMethod.POST, "/wechatUser/loginOut", null, token, null);
		assertEquals(1001, get("/wechatUser/getUserInformation", token).getIntValue("code"));
	}

	@Test
	public void simplifiedLoginSmsPasswordPhoneAndFaceVerifyEdits() {
		long n = seq();
		// Two seq() numbers give two distinct phones, the second used as the new phone.
		String phone = phone(n), newPhone = phone(seq()), password = "Pw" + n;
		JSONObject login = simplifiedLogin(phone, "o" + n, null);
		String token = login.getString("authToken");
		long id = login.getJSONObject("weChatUserInfoResponseDTO").getLongValue("id");

		// sendSms is a token-protected call here, so it uses the token from simplifiedLogin.
		ok(post("/wechatUser/sendSms", map("phone", phone, "type", "5"), token));
		String code = smsCode(phone);
		// A wrong code fails with 验证码错误 and counts as a try.
		assertEquals("验证码错误", post("/wechatUser/acceptSms", map("phone", phone, "type", "5", "code", other(code)), token).getString("message"));
		ok(post("/wechatUser/acceptSms", map("phone", phone, "type", "5", "code", code), token));
		// The code acceptSms already took is used again as proof for the password change.
		ok(post("/wechatUser/editPassword", map("type", "4", "mobilePhone", phone, "validType", "sms", "validValue", code,
				"newPassword", password), token));
		// a code takes four tries, wrong guesses among them
		post("/wechatUser/acceptSms", map("phone", phone, "type", "5", "code", other(code)), token);
		// Counting acceptSms calls with this code: one wrong, one right, then two wrong make four,
		// so the fifth is refused even though it is right.
		post("/wechatUser/acceptSms", map("phone", phone, "type", "5", "code", other(code)), token);
		assertEquals("验证码超过验证次数", post("/wechatUser/acceptSms", map("phone", phone, "type", "5", "code", code), token).getString("message"));
		assertEquals("账号或密码错误", passwordLogin(phone, "wrong").getString("message"));
		token = ((JSONObject) ok(passwordLogin(phone, password))).getString("authToken");

		// a new phone: the password proves the user, the SMS code the new phone
		ok(post("/wechatUser/sendSms", map("phone", newPhone, "type", "5"), token));
		// The SMS code sent to the new phone proves that phone; validType pwd with the password
		// proves the user, whose id goes as a string.
		ok(post("/wechatUser/editPhone", map("userId", String.valueOf(id), "phone", newPhone, "code", smsCode(newPhone),
				"validType", "pwd", "validValue", password), token));
		// Login by the new phone works with the unchanged password.
		token = ((JSONObject) ok(passwordLogin(newPhone, password))).getString("authToken");

		// the face check must match the name and id card it was made with
		String name = "王五", idCard = idCard(n);
		Map<String, Object> face = map("userName", name, "idCard", idCard, "verifyResult", verifyResult(name, idCard));
		// Before editFacialVerify the check answers "2", after it "1".
		assertEquals("2", ok(post("/wechatUser/checkFacialVerify", face, token)));
		// A face result made for one name is refused when sent with another.
		assertEquals("人脸信息与姓名不符", post("/wechatUser/editFacialVerify",
				map("userName", "赵六", "idCard", idCard, "verifyResult", face.get("verifyResult")), token).getString("message"));
		// editFacialVerify returns a new authToken, which every later call in this test uses.
		token = ((JSONObject) ok(post("/wechatUser/editFacialVerify", face, token))).getString("authToken");
		assertEquals("1", ok(post("/wechatUser/checkFacialVerify", face, token)));
		JSONObject user = ok(get("/wechatUser/getUserInformation", token));
		assertEquals(newPhone, user.getString("mobilePhone"));
		assertEquals(idCard, user.getString("idCard"));
		assertEquals("1", user.getString("isFacialVerify"));
	}

	@Test
	public void loginResolvesTheAreaOfTheIpThenCoordinatesRefineIt() {
		long n = seq();
		long id = simplifiedLogin(phone(n), "o" + n, proxy("10.1.2.3")).getJSONObject("weChatUserInfoResponseDTO").getLongValue("id");
		assertEquals("321302", db().queryForObject("select area_code from user where id = ? and ip = '10.1.2.3'", String.class, id));

		// Coordinates 32.06, 118.80 then replace the area with 320102.
		ok(get("/wechatUser/oauth/getAreaCodeByLatitudeAndLongitude?id=" + id + "&latitude=32.06&longitude=118.80", null));
		assertEquals("320102", db().queryForObject("select area_code from user where id = ? and latitude = '32.06'", String.class, id));
		// Logging in again with the same phone and no openId returns sign "1".
		assertEquals("1", simplifiedLogin(phone(n), null, null).getJSONObject("weChatUserInfoResponseDTO").getString("sign"));
	}

	@Test
	public void openPathErrorsAreReportedAndUserCallsNeedAToken() {
		// data that cannot be decrypted is the error it is, not "not logged in"
		assertFails(exchange(HttpMethod.POST, "/wechatUser/oauth/getPhoneNumber",
				map("encryptedData", "AAAA", "sessionKey", "AAAAAAAAAAAAAAAAAAAAAA==", "iv", "AAAA"), null, null), "解密失败");
		// Without a token, user calls answer code 1001, and sendSms on the user path does too.
		assertEquals(1001, get("/wechatUser/getUserInformation", null).getIntValue("code"));
		assertEquals(1001, post("/wechatUser/sendSms", map("phone", phone(seq()), "type", "5"), null).getIntValue("code"));
	}

	/**
	 * The reply is returned unchecked, so callers can assert a failure message as well as read a
	 * token.
	 */
	private JSONObject passwordLogin(String loginName, String password) {
		return post("/wechatUser/oauth/UserLoginPassword", map("loginName", loginName, "password", password), null);
	}

	/**
	 * X-Forwarded-For sets the client address the gateway resolves to an area.
	 */
	private static HttpHeaders proxy(String ip) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("X-Forwarded-For", ip);
		return headers;
	}

	/** Data as WeChat hands it to the mini-program: AES-128-CBC under the session key, Base64. */
	private static Map<String, Object> wxData(Map<String, Object> data, String sessionKey) throws Exception {
		// A random 16-byte IV, the AES block size, sent Base64-encoded with the data.
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The Base64 session key is decoded to the raw AES key, whose length sets the key size; 24
		// Base64 characters decode to 16 bytes, AES-128.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(sessionKey), "AES"), new IvParameterSpec(iv));
		// The map is encrypted as UTF-8 JSON with PKCS5Padding, the same transformation
		// WechatUtils.wxDecrypt uses.
		byte[] encrypted = cipher.doFinal(JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8));
		// The keys match WechatUserDto's fields encryptedData, sessionKey and iv.
		return map("encryptedData", Base64.getEncoder().encodeToString(encrypted), "sessionKey", sessionKey,
				"iv", Base64.getEncoder().encodeToString(iv));
	}
}
