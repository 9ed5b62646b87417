package com.dravivan.nonlitigation.business.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.nonlitigation.business.common.enums.SmsTypeEnum;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Sends SMS messages through the SMS gateway at the address in the setting {@code sms.gateway}
 * ({@code sms.address} is the platform's web address that the texts name).
 *
 * <p>Each message is POSTed as JSON {@code {"phone": ..., "content": ...}}, plus {@code "sign"}
 * for the 苏解纷-signed variant. The result is a map with at least "code" and "msg": code is
 * SmsTypeEnum.SEND_SECCESS ("2") on success and SmsTypeEnum.SEND_FAILURE ("1") on failure. When the
 * gateway answers with a JSON object its fields are returned as text, and a missing "code" is
 * filled from the HTTP status. A missing address, missing arguments or a failed call give code "1"
 * with the reason in "msg"; the map is never null.
 *
 * <p>The address is injected when this class is registered as a Spring bean (component scan of
 * this package), so the static methods work once the application context has started.
 */
@Component
public class SendMsgUtil {

    private static final Logger log = LoggerFactory.getLogger(SendMsgUtil.class);

    /** Signature sent with {@link #sendSmsSjf(String, String)}. */
    private static final String SJF_SIGN = "苏解纷";

    private static final String CODE = "code";

    private static final String MSG = "msg";

    private static volatile String address;

    @Value("${sms.gateway:}")
    public void setAddress(String smsAddress) {
        SendMsgUtil.address = smsAddress;
    }

    /**
     * Sends content to phone with the gateway's default signature.
     */
    public static Map<String, String> sendSms(String phone, String content) {
        return send(phone, content, null);
    }

    /**
     * Sends content to phone signed as 苏解纷.
     */
    public static Map<String, String> sendSmsSjf(String phone, String content) {
        return send(phone, content, SJF_SIGN);
    }

    private static Map<String, String> send(String phone, String content, String sign) {
        String url = address;
        if (url == null || url.trim().isEmpty()) {
            log.error("短信发送失败：未配置 sms.gateway");
            return failure("短信服务地址未配置");
        }
        if (phone == null || phone.trim().isEmpty() || content == null || content.isEmpty()) {
            return failure("手机号或短信内容为空");
        }
        JSONObject body = new JSONObject();
        body.put("phone", phone.trim());
        body.put("content", content);
        if (sign != null) {
            body.put("sign", sign);
        }
        try {
            ResponseEntity<String> response = HttpUtil.post(url.trim(), body, String.class);
            Map<String, String> result = new HashMap<>();
            String text = response.getBody();
            if (text != null && text.trim().startsWith("{")) {
                JSONObject json = JSON.parseObject(text);
                for (Map.Entry<String, Object> entry : json.entrySet()) {
                    result.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            } else if (text != null) {
                result.put(MSG, text);
            }
            if (result.get(CODE) == null) {
                result.put(CODE, response.getStatusCode().is2xxSuccessful()
                        ? SmsTypeEnum.SEND_SECCESS.getKey() : SmsTypeEnum.SEND_FAILURE.getKey());
            }
            log.info("短信发送完成，手机号尾号：{}，结果code：{}", tail(phone), result.get(CODE));
            return result;
        } catch (RuntimeException e) {
            log.error("短信发送失败，手机号尾号：{}", tail(phone), e);
            return failure("短信发送异常：" + e.getMessage());
        }
    }

    private static Map<String, String> failure(String msg) {
        Map<String, String> result = new HashMap<>();
        result.put(CODE, SmsTypeEnum.SEND_FAILURE.getKey());
        result.put(MSG, msg);
        return result;
    }

    /** Only the last four digits are logged. */
    private static String tail(String phone) {
        String trimmed = phone.trim();
        return trimmed.length() <= 4 ? trimmed : trimmed.substring(trimmed.length() - 4);
    }

}
