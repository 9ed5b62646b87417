/*
 * Decrypts incoming request bodies for Spring MVC handlers whose method or declaring class carries
 * RsaSecurity with inDecode on. When the properties force decoding, or the request has a non-empty
 * x-s-i header, beforeBodyRead reads the whole body as UTF-8. It decrypts that text with the
 * server private key from SecurityProperties. The converter then gets a replacement message
 * holding the plaintext and the original headers. Failures are logged and the original message is
 * passed on.
 */
package com.dravivan.nonlitigation.businessgateway.common.advice;

import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.config.SecurityProperties;
import com.dravivan.nonlitigation.businessgateway.common.utils.RsaUtils;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.RequestBodyAdvice;

@ControllerAdvice
public class DecodeRequestBodyAdvice implements RequestBodyAdvice {

    private static final Logger LOGGER = LoggerFactory.getLogger(DecodeRequestBodyAdvice.class);

    /**
     * Request header whose presence with any non-empty value marks the body as encrypted; the
     * value itself is never inspected.
     */
    public static final String IF_RSA_ENCODED = "x-s-i";

    @Override
    public boolean supports(MethodParameter methodParameter, @NotNull Type type, @NotNull Class<? extends HttpMessageConverter<?>> aClass) {
        return (Objects.requireNonNull(methodParameter.getMethod()).isAnnotationPresent(RsaSecurity.class) &&
                Objects.requireNonNull(methodParameter.getMethodAnnotation(RsaSecurity.class)).inDecode()) ||
                (methodParameter.getMethod().getDeclaringClass().isAnnotationPresent(RsaSecurity.class) &&
                        methodParameter.getDeclaringClass().getAnnotation(RsaSecurity.class).inDecode());
    }

    @Override
    public Object handleEmptyBody(Object o, @NotNull HttpInputMessage httpInputMessage, @NotNull MethodParameter methodParameter, @NotNull Type type, @NotNull Class<? extends HttpMessageConverter<?>> aClass) {
        // Empty bodies skip beforeBodyRead, so nothing is decrypted and the converter's empty
        // value is returned unchanged.
        return o;
    }

    @NotNull
    @Override
    public HttpInputMessage beforeBodyRead(@NotNull HttpInputMessage inputMessage, @NotNull MethodParameter methodParameter, @NotNull Type type, @NotNull Class<? extends HttpMessageConverter<?>> aClass) {
        try {
            if (properties.getRequestForceDecode() || StringUtils.isNotEmpty(inputMessage.getHeaders().getFirst(IF_RSA_ENCODED))) {
                LOGGER.info("注解RsaSecurity,对方法method :【" + Objects.requireNonNull(methodParameter.getMethod()).getName() + "】传入数据进行解密");
                // Decryption runs eagerly in the RsaHttpInputMessage constructor, so any failure
                // surfaces here and is handled by the catch below.
                return new RsaHttpInputMessage(inputMessage);
            }
            return inputMessage;
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.error("对方法method :【" + Objects.requireNonNull(methodParameter.getMethod()).getName() + "】传入数据进行解密出现异常：" + e.getMessage());
            // The request is not rejected. Processing continues with the original message object
            // after the error is logged.
            return inputMessage;
        }
    }

    @NotNull
    @Override
    public Object afterBodyRead(@NotNull Object o, @NotNull HttpInputMessage httpInputMessage, @NotNull MethodParameter methodParameter, @NotNull Type type, @NotNull Class<? extends HttpMessageConverter<?>> aClass) {
        return o;
    }

    /**
     * Injected by constructor; supplies the force-decode switch and the server private key used by
     * the inner message class.
     */
    private final SecurityProperties properties;

    public DecodeRequestBodyAdvice(SecurityProperties properties) {
        this.properties = properties;
    }

    /**
     * Non-static inner class so decryptString can read the enclosing advice's properties.
     */
    class RsaHttpInputMessage implements HttpInputMessage {

        private final HttpHeaders headers;

        private final InputStream body;

        public RsaHttpInputMessage(HttpInputMessage inputMessage) throws Exception {
            this.headers = inputMessage.getHeaders();
            // The entire body is buffered into a String, so it must be UTF-8 text; the decrypted
            // result is re-wrapped as a UTF-8 stream for the converter.
            this.body = IOUtils.toInputStream(this.decryptString(IOUtils.toString(inputMessage.getBody(), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        }

        @Override
        @NotNull
        public InputStream getBody() {
            return body;
        }

        @Override
        @NotNull
        public HttpHeaders getHeaders() {
            return headers;
        }

        public String decryptString(String requestData) {
            // A null or empty body throws, and beforeBodyRead catches it and logs it.
            if (requestData == null || "".equals(requestData)) {
                throw new RuntimeException("参数【requestData】不合法异常！");
            }
            return RsaUtils.decryptDataOnJava(requestData, DecodeRequestBodyAdvice.this.properties.getServerPrivateKey());
        }

    }

}
