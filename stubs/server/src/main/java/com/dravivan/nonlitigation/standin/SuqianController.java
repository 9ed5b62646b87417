/*
 * Stands in for the Suqian social-governance platform (settings suqian.* of businessgateway; called
 * by 010 CaseHandleServiceImpl.pushSuqian). Every call carries the headers appName and cType. A
 * token is given for the configured app id when sign = md5hex(appSecret + timestamp); uploaded files
 * and pushed results are kept and can be read back.
 */
package com.dravivan.nonlitigation.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/suqian")
public class SuqianController {

    @Value("${standin.suqian.app-id}")
    private String appId;
    @Value("${standin.suqian.app-secret}")
    private String appSecret;
    @Value("${standin.suqian.app-name}")
    private String appName;
    @Value("${standin.suqian.c-type}")
    private String cType;

    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> results = new CopyOnWriteArrayList<>();

    @PostMapping("/token")
    public Map<String, Object> token(@RequestHeader(value = "appName", required = false) String callerName,
                                     @RequestHeader(value = "cType", required = false) String callerType,
                                     @RequestBody Map<String, Object> body) {
        if (!knownCaller(callerName, callerType)) {
            return answer("1001", "调用方未登记", null);
        }
        String timestamp = Support.firstText(body, "timestamp");
        String sign = Support.firstText(body, "sign");
        if (!appId.equals(Support.firstText(body, "appId")) || timestamp == null
                || !Support.md5Hex(appSecret + timestamp).equals(sign)) {
            return answer("1001", "appId或签名错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + 7200_000L);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("expiresIn", 7200);
        return answer("1000", "ok", data);
    }

    @PostMapping("/file/upload")
    public Map<String, Object> upload(@RequestHeader(value = "appName", required = false) String callerName,
                                      @RequestHeader(value = "cType", required = false) String callerType,
                                      @RequestHeader(value = "token", required = false) String token,
                                      @RequestParam(value = "file", required = false) MultipartFile file)
            throws IOException {
        if (!knownCaller(callerName, callerType) || !liveToken(token)) {
            return answer("1002", "token无效", null);
        }
        if (file == null || file.isEmpty()) {
            return answer("1003", "缺少文件", null);
        }
        String fileId = "SQF" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        files.put(fileId, new StoredFile(file.getOriginalFilename(), file.getContentType(), file.getBytes()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileId", fileId);
        data.put("fileName", file.getOriginalFilename());
        data.put("size", file.getSize());
        return answer("1000", "ok", data);
    }

    @PostMapping("/receiveResult")
    @SuppressWarnings("unchecked")
    public Map<String, Object> receiveResult(@RequestHeader(value = "appName", required = false) String callerName,
                                             @RequestHeader(value = "cType", required = false) String callerType,
                                             @RequestHeader(value = "token", required = false) String token,
                                             @RequestBody Map<String, Object> body) {
        if (!knownCaller(callerName, callerType) || !liveToken(token)) {
            return answer("1002", "token无效", null);
        }
        Object caseInfoValue = body.get("caseInfo");
        Map<String, Object> caseInfo = caseInfoValue instanceof Map ? (Map<String, Object>) caseInfoValue : null;
        if (caseInfo == null || Support.firstText(caseInfo, "caseId") == null) {
            return answer("1003", "缺少caseInfo.caseId", null);
        }
        Object fileList = body.get("fileList");
        if (fileList instanceof List) {
            for (Object item : (List<Object>) fileList) {
                String fileId = item instanceof Map ? Support.firstText((Map<String, Object>) item, "fileId") : null;
                if (fileId == null || !files.containsKey(fileId)) {
                    return answer("1003", "文件不存在: " + fileId, null);
                }
            }
        }
        Map<String, Object> kept = new LinkedHashMap<>(body);
        kept.put("receivedAt", System.currentTimeMillis());
        results.add(kept);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("caseId", caseInfo.get("caseId"));
        data.put("thirdCaseId", caseInfo.get("thirdCaseId"));
        return answer("1000", "ok", data);
    }

    @GetMapping("/results")
    public List<Map<String, Object>> results() {
        return new ArrayList<>(results);
    }

    @GetMapping("/files/{fileId}")
    public ResponseEntity<byte[]> file(@PathVariable String fileId) {
        StoredFile file = files.get(fileId);
        if (file == null) {
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        }
        return ResponseEntity.ok().header("Content-Type", file.contentType == null
                ? "application/octet-stream" : file.contentType).body(file.bytes);
    }

    private boolean knownCaller(String callerName, String callerType) {
        return appName.equals(callerName) && cType.equals(callerType);
    }

    private boolean liveToken(String token) {
        Long expiry = token == null ? null : tokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private static Map<String, Object> answer(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    static final class StoredFile {
        final String name;
        final String contentType;
        final byte[] bytes;

        StoredFile(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
