package com.dravivan.nonlitigation.publicgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.nonlitigation.business.common.enums.RedisKeyEnums;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/** The web page's login: a QR code scanned by the mini-program, then SMS and password by phone. */
public class SjfWebTest extends PublicGatewayContextTest {

	@Test
	public void qrCodeLoginByUuidGraphicCodeSmsPasswordAndLogout() throws Exception {
		String uuid = ok(get("/sjfWeb/oauth/uuid", null));
		ResponseEntity<byte[]> png = rest.getForEntity("/publicGateway/sjfWeb/oauth/qrCode?uuid=" + uuid, byte[].class);
		assertEquals(MediaType.IMAGE_PNG, png.getHeaders().getContentType());
		String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(
				ImageIO.read(new ByteArrayInputStream(png.getBody())))))).getText();
		assertEquals(uuid, link.substring(link.indexOf("id=") + 3));
		assertEquals("用户没有登录", get("/sjfWeb/oauth/getTokenUser?uuid=" + uuid, null).getString("message"));

		// registering from the scanned code (with the face check) leaves the page's token under the uuid
		long n = seq();
		String phone = phone(n), idCard = idCard(n), name = "陈七";
		ok(post("/sjfWeb/oauth/registeredLogin", map("code", 2005, "userName", name, "idCard", idCard, "mobilePhone", phone,
				"openId", "ow" + n, "verifyResult", verifyResult(name, idCard), "uuid", uuid), null));
		String webToken = ok(get("/sjfWeb/oauth/getTokenUser?uuid=" + uuid, null));
		assertEquals(name, ((JSONObject) ok(get("/sjfWeb/getUserInformation", webToken))).getString("userName"));

		// an SMS code only after the graphic code is read right; each graphic code has one try
		assertEquals("图形验证码错误", post("/sjfWeb/sendSms", smsRequest(phone, false), null).getString("message"));
		ok(post("/sjfWeb/sendSms", smsRequest(phone, true), null));
		String code = smsCode(phone);
		ok(post("/sjfWeb/acceptSms", map("phone", phone, "type", "4", "code", code), null));
		// a check other than the SMS code or the password proves nothing
		assertEquals("不支持的校验方式", post("/sjfWeb/editPassword", map("type", "4", "mobilePhone", phone, "validType", "face",
				"validValue", code, "newPassword", "Face" + n), null).getString("message"));
		ok(post("/sjfWeb/editPassword", map("type", "4", "mobilePhone", phone, "validType", "sms", "validValue", code,
				"newPassword", "Web" + n), null));
		ok(post("/wechatUser/oauth/UserLoginPassword", map("loginName", phone, "password", "Web" + n), null));

		exchange(HttpMethod.GET, "/sjfWeb/loginOut?uuid=" + uuid, null, webToken, null);
		assertEquals("用户没有登录", get("/sjfWeb/oauth/getTokenUser?uuid=" + uuid, null).getString("message"));
		assertEquals(1001, get("/sjfWeb/getUserInformation", webToken).getIntValue("code"));
	}

	/** A web SMS request with a new graphic code, answered as its picture shows (kept in Redis). */
	private Object smsRequest(String phone, boolean rightAnswer) throws Exception {
		JSONObject captcha = ok(get("/sjfWeb/graphicVerificationCode", null));
		assertNotNull(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(captcha.getString("basesCode")))));
		String sign = captcha.getString("sign");
		String answer = redis.opsForValue().get(RedisKeyEnums.WEB_CAPTCHACODE.getKey() + sign);
		return map("phone", phone, "type", "4", "sign", sign, "captchaCode", rightAnswer ? answer : answer + "0");
	}
}
