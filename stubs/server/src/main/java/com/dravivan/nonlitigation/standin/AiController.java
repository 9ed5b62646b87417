/*
 * Stands in for the AI service of business (settings ai.ip + ai.getTokenUrl / ai.ocrUrl / ai.asrUrl
 * / ai.asrResultUrl; token request in 005 CaseServiceApiImpl.getTokens, OCR and ASR through
 * WxFileServiceApi). A token is given only for the configured system id, user and password; OCR
 * and ASR refuse a call without a live token. A token is "issuedAt.md5(systemId:user:password:issuedAt)",
 * checked by recomputing it, so tokens a caller cached (business keeps it in Redis) stay valid
 * across restarts of the stand-in until they expire. No recogniser is rebuilt: the "recognised" text is
 * derived from the file's name and size (the size is read when the file is on this machine).
 */
package com.dravivan.nonlitigation.standin;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ai")
public class AiController {

    @Value("${standin.ai.system-id}")
    private String systemId;
    @Value("${standin.ai.user-name}")
    private String userName;
    @Value("${standin.ai.password}")
    private String password;
    @Value("${standin.ai.expire-seconds}")
    private long expireSeconds;

    /** taskId -> audio URL */
    private final Map<String, String> tasks = new ConcurrentHashMap<>();

    @PostMapping("/token")
    public Map<String, Object> token(@RequestBody Map<String, Object> body) {
        if (!systemId.equals(Support.firstText(body, "systemId"))
                || !userName.equals(Support.firstText(body, "userName", "username"))
                || !password.equals(Support.firstText(body, "password"))) {
            return answer(401, "系统标识、用户名或密码错误", null);
        }
        String token = sign(System.currentTimeMillis());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tokens", token);
        data.put("expireIn", expireSeconds);
        return answer(200, "ok", data);
    }

    @PostMapping("/ocr")
    public Map<String, Object> ocr(HttpServletRequest request) throws IOException {
        Map<String, Object> body = Support.body(request);
        if (!authorised(request, body)) {
            return answer(401, "token无效或已过期", null);
        }
        String url = Support.firstText(body, "img", "url", "imgUrl");
        if (url == null) {
            return answer(400, "缺少图片地址", null);
        }
        String name = Support.fileName(url);
        long size = sizeOf(url);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        List<String> words = Arrays.asList(base.split("[_\\-. ]+"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileName", name);
        data.put("size", size);
        data.put("text", "OCR " + name + " " + size + " bytes");
        data.put("words", words);
        return answer(200, "ok", data);
    }

    @PostMapping("/asr")
    public Map<String, Object> asr(HttpServletRequest request) throws IOException {
        Map<String, Object> body = Support.body(request);
        if (!authorised(request, body)) {
            return answer(401, "token无效或已过期", null);
        }
        String url = Support.firstText(body, "audioUrl", "url");
        if (url == null) {
            return answer(400, "缺少录音地址", null);
        }
        String taskId = UUID.randomUUID().toString().replace("-", "");
        tasks.put(taskId, url);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        return answer(200, "ok", data);
    }

    @RequestMapping(value = "/asr/result", method = {RequestMethod.GET, RequestMethod.POST})
    public Map<String, Object> asrResult(HttpServletRequest request) throws IOException {
        Map<String, Object> body = Support.body(request);
        if (!authorised(request, body)) {
            return answer(401, "token无效或已过期", null);
        }
        String taskId = Support.firstText(body, "taskId");
        String url = taskId == null ? null : tasks.get(taskId);
        if (url == null) {
            return answer(404, "任务不存在", null);
        }
        String name = Support.fileName(url);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("status", "FINISHED");
        data.put("audioUrl", url);
        data.put("text", "ASR " + name + " " + sizeOf(url) + " bytes");
        return answer(200, "ok", data);
    }

    private boolean authorised(HttpServletRequest request, Map<String, Object> body) {
        String token = request.getHeader("token");
        String authorization = request.getHeader("Authorization");
        if (token == null && authorization != null) {
            token = authorization.replaceFirst("(?i)^bearer\\s+", "").trim();
        }
        if (token == null) {
            token = Support.firstText(body, "token");
        }
        int dot = token == null ? -1 : token.indexOf('.');
        if (dot < 0) {
            return false;
        }
        try {
            long issuedAt = Long.parseLong(token.substring(0, dot));
            return token.equals(sign(issuedAt)) && issuedAt + expireSeconds * 1000 > System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private String sign(long issuedAt) {
        return issuedAt + "." + Support.md5Hex(systemId + ":" + userName + ":" + password + ":" + issuedAt);
    }

    private static long sizeOf(String url) {
        byte[] bytes = Support.fetchLocal(url);
        return bytes == null ? -1 : bytes.length;
    }

    private static Map<String, Object> answer(int status, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }
}
