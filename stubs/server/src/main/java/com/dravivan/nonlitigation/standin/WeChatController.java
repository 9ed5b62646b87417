/*
 * Stands in for the WeChat server APIs that publicgateway's 017 WeChatUserServiceImpl calls (settings
 * wx.jscode2sessionUrl, wx.accessTokenUrl, wx.faceInfoUrl): mini-program login code -> openid and session key,
 * the access token for the configured appid and secret, and the result of a face verification.
 * POST /wechat/face/verify plays the part of the face check done inside the mini-program: it
 * records a name and ID-card number and hands back the verify_result id the gateway is later given.
 */
package com.dravivan.nonlitigation.standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wechat")
public class WeChatController {

    @Value("${standin.wechat.appid}")
    private String appid;
    @Value("${standin.wechat.secret}")
    private String secret;

    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    /** verify_result -> {name, idCard, time} */
    private final Map<String, Map<String, Object>> verifications = new ConcurrentHashMap<>();

    @GetMapping("/sns/jscode2session")
    public Map<String, Object> jscode2session(@RequestParam(value = "appid", required = false) String callerAppid,
                                              @RequestParam(value = "secret", required = false) String callerSecret,
                                              @RequestParam(value = "js_code", required = false) String code,
                                              @RequestParam(value = "grant_type", required = false) String grantType) {
        if (!appid.equals(callerAppid) || !secret.equals(callerSecret)) {
            return error(40125, "invalid appsecret");
        }
        if (code == null || code.trim().isEmpty() || !"authorization_code".equals(grantType)) {
            return error(40029, "invalid code");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        // Here the openid is derived from the login code, so each new code gives a different
        // openid, and the same code can be exchanged again and again. WeChat gives one fixed
        // openid per user and app whatever the code, and accepts each code only once.
        answer.put("openid", "o" + Support.md5Hex(appid + ":" + code).substring(0, 27));
        answer.put("session_key", Base64.getEncoder().encodeToString(
                DigestUtils.md5Digest(("session:" + appid + ":" + code).getBytes(StandardCharsets.UTF_8))));
        return answer;
    }

    @GetMapping("/cgi-bin/token")
    public Map<String, Object> token(@RequestParam(value = "grant_type", required = false) String grantType,
                                     @RequestParam(value = "appid", required = false) String callerAppid,
                                     @RequestParam(value = "secret", required = false) String callerSecret) {
        if (!"client_credential".equals(grantType)) {
            return error(40002, "invalid grant_type");
        }
        if (!appid.equals(callerAppid) || !secret.equals(callerSecret)) {
            return error(40125, "invalid appsecret");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        // Every token issued here stays valid until its own expiry, whereas WeChat makes the
        // previous access token stop working soon after a new one is fetched.
        accessTokens.put(token, System.currentTimeMillis() + 7200_000L);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        answer.put("expires_in", 7200);
        return answer;
    }

    @PostMapping("/cityservice/face/identify/getinfo")
    public Map<String, Object> faceInfo(@RequestParam(value = "access_token", required = false) String token,
                                        @RequestBody Map<String, Object> body) {
        Long expiry = token == null ? null : accessTokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        String verifyResult = Support.firstText(body, "verify_result");
        Map<String, Object> verification = verifyResult == null ? null : verifications.get(verifyResult);
        if (verification == null) {
            return error(84001, "invalid identify id");
        }
        Map<String, Object> answer = error(0, "ok");
        answer.put("identify_ret", 0);
        answer.put("identify_time", verification.get("time"));
        answer.put("validate_data", "");
        // openid is always empty here, whereas WeChat returns the openid of the user who did the
        // face check.
        answer.put("openid", "");
        answer.put("user_id_key", "");
        answer.put("id_card_number_md5", Support.md5Hex((String) verification.get("idCard")));
        answer.put("name_utf8_md5", Support.md5Hex((String) verification.get("name")));
        return answer;
    }

    @PostMapping("/face/verify")
    public Map<String, Object> verify(@RequestBody Map<String, Object> body) {
        String name = Support.firstText(body, "name");
        String idCard = Support.firstText(body, "idCard");
        if (name == null || idCard == null) {
            return error(40097, "name and idCard are required");
        }
        String verifyResult = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> verification = new LinkedHashMap<>();
        verification.put("name", name);
        verification.put("idCard", idCard);
        verification.put("time", System.currentTimeMillis() / 1000);
        verifications.put(verifyResult, verification);
        Map<String, Object> answer = error(0, "ok");
        answer.put("verify_result", verifyResult);
        return answer;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", code);
        answer.put("errmsg", message);
        return answer;
    }
}
