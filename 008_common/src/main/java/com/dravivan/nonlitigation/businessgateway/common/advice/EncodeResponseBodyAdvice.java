/*
 * Encrypts JSON response bodies for handlers marked with RsaSecurity whose outEncode is on. The
 * x-s-o request header chooses the scheme. With "RSA", a fresh key pair is made per response, the
 * Base64 of the JSON is encrypted with the public key, and the private key goes back in x-s-pk.
 * With "AES", a random 16-character key and IV are sent in x-s-pk as key;iv, and the hex
 * ciphertext is returned. Any other value, no header, or an exception leaves the original object
 * as the body.
 */
package com.dravivan.nonlitigation.businessgateway.common.advice;

import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.config.SecurityProperties;
import com.dravivan.nonlitigation.businessgateway.common.utils.AESUtil;
import com.dravivan.nonlitigation.businessgateway.common.utils.RsaUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

@ControllerAdvice
public class EncodeResponseBodyAdvice implements ResponseBodyAdvice<Object> {

    private static final Logger LOGGER = LoggerFactory.getLogger(EncodeResponseBodyAdvice.class);

    /**
     * Response header carrying the key material the client needs to decrypt the body.
     */
    private static final String PRIVATE_KEY_NAME = "x-s-pk";

    /**
     * Request header selecting the scheme; only the exact, case-sensitive values "RSA" and "AES"
     * trigger encryption.
     */
    public static final String IF_RSA_DECODED = "x-s-o";

    @Override
    public boolean supports(MethodParameter methodParameter, @NotNull Class aClass) {
        return (Objects.requireNonNull(methodParameter.getMethod()).isAnnotationPresent(RsaSecurity.class) &&
                Objects.requireNonNull(methodParameter.getMethodAnnotation(RsaSecurity.class)).outEncode()) ||
                (methodParameter.getMethod().getDeclaringClass().isAnnotationPresent(RsaSecurity.class) &&
                        methodParameter.getDeclaringClass().getAnnotation(RsaSecurity.class).outEncode());
    }

    private final SecurityProperties properties;

    public EncodeResponseBodyAdvice(SecurityProperties properties) {
        this.properties = properties;
    }

    @Override
    public Object beforeBodyWrite(Object object, @NotNull MethodParameter methodParameter, @NotNull MediaType mediaType, @NotNull Class aClass, @NotNull ServerHttpRequest serverHttpRequest, @NotNull ServerHttpResponse serverHttpResponse) {
        // Both branches also require the header to be non-empty and to match exactly. With
        // force-encode on and no header, the method still returns the plain object; a value of
        // "rsa" does the same.
        if ((properties.getResponseForceEncode() || StringUtils.isNotEmpty(serverHttpRequest.getHeaders().getFirst(IF_RSA_DECODED)))
                && StringUtils.isNotEmpty(serverHttpRequest.getHeaders().getFirst(IF_RSA_DECODED)) && serverHttpRequest.getHeaders().getFirst(IF_RSA_DECODED).equals("RSA")) {
            LOGGER.info("对方法method :【" + Objects.requireNonNull(methodParameter.getMethod()).getName() + "】返回数据进行加密");
            return encodeRsa(methodParameter, object, serverHttpResponse);
        } else if ((properties.getResponseForceEncode() || StringUtils.isNotEmpty(serverHttpRequest.getHeaders().getFirst(IF_RSA_DECODED)))
                && StringUtils.isNotEmpty(serverHttpRequest.getHeaders().getFirst(IF_RSA_DECODED)) && serverHttpRequest.getHeaders().getFirst(IF_RSA_DECODED).equals("AES")) {
            // The AES branch logs nothing before encrypting, unlike the RSA branch.
            return encodeAES(methodParameter, object, serverHttpResponse);
        }
        return object;
    }

    private Object encodeAES(MethodParameter methodParameter, Object object, ServerHttpResponse serverHttpResponse) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // Listing x-s-pk in Access-Control-Expose-Headers lets browser scripts on other
            // origins read the key header.
            serverHttpResponse.getHeaders().add("Access-Control-Expose-Headers", PRIVATE_KEY_NAME);
//            AES秘钥规范（1.密钥长度为 128bit（16 字节）、192bit（24 字节）或者 256bit（32字节)】。2.秘钥支持 大小写字母和数字 组成。）
//            AES偏移量规范（1.iv 要求 16个字节的长度 2.iv 要求 大小写字母以及数字组成）
            String aesKey = this.randomAlphanumeric16();
            // The IV is drawn independently of the key. Sixteen ASCII alphanumerics give the 16
            // bytes the note above asks for, a 128-bit key.
            String aesIv = this.randomAlphanumeric16();
            // The client splits on ";" to recover key and IV; neither part can contain a semicolon
            // because both are alphanumeric.
            serverHttpResponse.getHeaders().add(PRIVATE_KEY_NAME, aesKey + ";" + aesIv);
            // A fresh default ObjectMapper is used, so Jackson settings configured in the Spring
            // context do not apply to the encrypted JSON.
            String jsonStrPlain = objectMapper.writeValueAsString(object);
            System.out.println(jsonStrPlain);
            return AESUtil.hexEncrypt(jsonStrPlain, aesKey, aesIv);
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.error("对方法method :【" + Objects.requireNonNull(methodParameter.getMethod()).getName() + "】返回数据进行加密出现异常：" + e.getMessage());
            // Headers added before a failure, such as x-s-pk, stay on the response even though the
            // body is sent unencrypted.
            return object;
        }
    }

    private Object encodeRsa(MethodParameter methodParameter, Object object, ServerHttpResponse serverHttpResponse) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // A new key pair is generated for every response, so no key is reused across calls.
            Map<String, Object> keyMap = RsaUtils.genKeyPair();
            String privateKey = RsaUtils.getPrivateKey(keyMap);
            String publicKey = RsaUtils.getPublicKey(keyMap);
            serverHttpResponse.getHeaders().add("Access-Control-Expose-Headers", PRIVATE_KEY_NAME);
            serverHttpResponse.getHeaders().add(PRIVATE_KEY_NAME, privateKey);
            // The JSON is UTF-8 encoded and then Base64 encoded before RSA encryption, so the
            // client must Base64-decode after decrypting to get the JSON.
            String jsonStrPlain = Base64.getEncoder().encodeToString(objectMapper.writeValueAsString(object).getBytes("UTF-8"));
            return RsaUtils.encryptedDataOnJava(jsonStrPlain, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.error("对方法method :【" + Objects.requireNonNull(methodParameter.getMethod()).getName() + "】返回数据进行加密出现异常：" + e.getMessage());
            return object;
        }
    }

    /**
     * Builds 16 characters. For each, one of three classes is picked, then a member of it: 0 gives
     * a digit 0–9, 1 gives 65–90 ('A'–'Z'), 2 gives 97–122 ('a'–'z'). For example, type 1 with
     * nextInt(26) = 2 yields 67, 'C'.
     */
    private String randomAlphanumeric16() {
        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            final int type = random.nextInt(3);
            switch (type) {
                case 0:
                    // Appending the int adds exactly one character, since the value is 0–9.
                    sb.append(random.nextInt(10));
                    break;
                case 1:
                    sb.append((char) (random.nextInt(26) + 65));
                    break;
                case 2:
                    sb.append((char) (random.nextInt(26) + 97));
                    break;
            }
        }
        return sb.toString();
    }

}
