/*
 * Stands in for the SMS gateway (setting sms.gateway of business; called by 003_common
 * SendMsgUtil.sendSms / sendSmsSjf). Messages are kept in memory and can be read back per phone
 * number, e.g. to get a verification code during a run.
 */
package com.dravivan.nonlitigation.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sms")
public class SmsController {

    private static final Logger log = LoggerFactory.getLogger(SmsController.class);

    /** SmsTypeEnum of 003_common: "2" sent, "1" failed. */
    private static final String SENT = "2";
    private static final String FAILED = "1";

    private final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong();

    @PostMapping("/send")
    public Map<String, Object> send(@RequestBody Map<String, Object> body) {
        String phone = text(body.get("phone"));
        String content = text(body.get("content"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            answer.put("code", FAILED);
            answer.put("msg", "手机号码格式错误");
            return answer;
        }
        if (content == null || content.isEmpty()) {
            answer.put("code", FAILED);
            answer.put("msg", "短信内容为空");
            return answer;
        }
        String msgId = "SMS" + ids.incrementAndGet();
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msgId", msgId);
        message.put("phone", phone.trim());
        message.put("content", content);
        message.put("sign", text(body.get("sign")));
        message.put("time", System.currentTimeMillis());
        messages.add(message);
        log.info("SMS {} to ...{}", msgId, phone.substring(phone.length() - 4));
        answer.put("code", SENT);
        answer.put("msg", "发送成功");
        answer.put("msgId", msgId);
        return answer;
    }

    @GetMapping("/messages")
    public List<Map<String, Object>> messages(@RequestParam("phone") String phone) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> message : messages) {
            if (message.get("phone").equals(phone.trim())) {
                found.add(message);
            }
        }
        return found;
    }

    static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
