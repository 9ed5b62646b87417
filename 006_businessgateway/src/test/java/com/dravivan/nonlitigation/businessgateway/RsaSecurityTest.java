package com.dravivan.nonlitigation.businessgateway;

import static org.junit.Assert.assertEquals;
import static org.springframework.http.HttpMethod.POST;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.nonlitigation.businessgateway.common.utils.RsaUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.security.crypto.codec.Hex;

/**
 * The @RsaSecurity advices: a body sent with x-s-i is RSA-encrypted with the server's public key;
 * x-s-o asks for an RSA-encrypted answer (its private key in x-s-pk) or an AES one (key;iv in x-s-pk).
 */
public class RsaSecurityTest extends GatewayContextTest {

	@Value("${businessgateway.security.serverPublicKey}")
	private String serverPublicKey;

	@Test
	public void encryptedRequestAndRsaOrAesAnswers() throws Exception {
		String token = region().token;
		String query = JSON.toJSONString(map("parentCode", region().prov));
		JSONObject plain = JSON.parseObject(call(POST, "/area/list", query, token, null));
		assertEquals(region().city, plain.getJSONArray("data").getJSONObject(0).getString("code"));

		ResponseEntity<String> rsa = exchange(POST, "/area/list", RsaUtils.encryptedDataOnJava(query, serverPublicKey), token, headers("RSA"));
		String decrypted = RsaUtils.decryptDataOnJava(text(rsa), rsa.getHeaders().getFirst("x-s-pk"));
		assertEquals(plain, JSON.parseObject(new String(Base64.getDecoder().decode(decrypted), StandardCharsets.UTF_8)));

		ResponseEntity<String> aes = exchange(POST, "/area/list", RsaUtils.encryptedDataOnJava(query, serverPublicKey), token, headers("AES"));
		String[] keyAndIv = aes.getHeaders().getFirst("x-s-pk").split(";");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyAndIv[0].getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(keyAndIv[1].getBytes(StandardCharsets.UTF_8)));
		assertEquals(plain, JSON.parseObject(new String(cipher.doFinal(Hex.decode(text(aes))), StandardCharsets.UTF_8)));

		// a body marked encrypted that the server key cannot decrypt is refused
		assertEquals(1003, JSON.parseObject(call(POST, "/area/list", query, token, headers("RSA"))).getIntValue("code"));
	}

	private static HttpHeaders headers(String out) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("x-s-i", "RSA");
		headers.set("x-s-o", out);
		return headers;
	}

	/** The encrypted answer: a JSON string, or the bare text. */
	private static String text(ResponseEntity<String> response) {
		String body = response.getBody();
		return body.startsWith("\"") ? JSON.parseObject(body, String.class) : body;
	}
}
