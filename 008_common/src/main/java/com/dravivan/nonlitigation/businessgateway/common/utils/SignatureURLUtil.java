package com.dravivan.nonlitigation.businessgateway.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.codec.Hex;
import org.springframework.stereotype.Component;

/**
 * 给腾讯云 COS 对象地址加上临时访问签名（q-sign-algorithm=sha1，GET，不签请求头和参数）
 */
@Component
public class SignatureURLUtil {

    /** 协议加主机，路径，原有参数 */
    private static final Pattern URL = Pattern.compile("^(https?://([^/?#]+))([^?#]*).*$");

    private static String secretId;

    private static String secretKey;

    private static long expireSeconds;

    public SignatureURLUtil(@Value("${tencent.cos.SecretId:}") String secretId,
                            @Value("${tencent.cos.SecretKey:}") String secretKey,
                            @Value("${tencent.cos.signExpireSeconds:1800}") long expireSeconds) {
        SignatureURLUtil.secretId = secretId;
        SignatureURLUtil.secretKey = secretKey;
        SignatureURLUtil.expireSeconds = expireSeconds;
    }

    /**
     * 返回带签名、expireSeconds 秒内有效的地址，原有参数被去掉。
     * 未配置密钥，或地址不是 COS（*.myqcloud.com）的，原样返回。
     */
    public static String signatureURL(String fileUrl) {
        Matcher matcher = fileUrl == null ? null : URL.matcher(fileUrl);
        if (StringUtils.isAnyBlank(secretId, secretKey) || matcher == null || !matcher.matches()
                || !matcher.group(2).toLowerCase().endsWith(".myqcloud.com")) {
            return fileUrl;
        }
        try {
            String path = matcher.group(3).isEmpty() ? "/" : matcher.group(3);
            path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            long now = System.currentTimeMillis() / 1000;
            String keyTime = now + ";" + (now + expireSeconds);
            byte[] httpString = ("get\n" + path + "\n\n\n").getBytes(StandardCharsets.UTF_8);
            String stringToSign = "sha1\n" + keyTime + "\n"
                    + new String(Hex.encode(MessageDigest.getInstance("SHA-1").digest(httpString))) + "\n";
            String signature = hmacSha1(hmacSha1(secretKey, keyTime), stringToSign);
            return matcher.group(1) + matcher.group(3)
                    + "?q-sign-algorithm=sha1&q-ak=" + encode(secretId)
                    + "&q-sign-time=" + encode(keyTime) + "&q-key-time=" + encode(keyTime)
                    + "&q-header-list=&q-url-param-list=&q-signature=" + signature;
        } catch (Exception e) {
            throw new IllegalStateException("COS地址签名失败：" + e.getMessage(), e);
        }
    }

    private static String hmacSha1(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return new String(Hex.encode(mac.doFinal(data.getBytes(StandardCharsets.UTF_8))));
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

}
