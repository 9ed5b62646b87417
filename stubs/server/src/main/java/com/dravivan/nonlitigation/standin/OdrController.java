/*
 * Stands in for the two ODR platforms that open's 012 CaseSyncToOdrServiceApiImpl calls: the
 * province platform (settings odr.postUrl.*, odr.appid, odr.secretKey) under /odr and the Suqian one
 * (odr.suqianUrl.*) under /odr/sq. Requests carry the header appid and a body
 * {"type":101|102,"data":Base64(AES/ECB/PKCS5Padding(json))} keyed with that app's secret (as 015
 * AESUtil); a wrong appid or a body that does not decrypt is refused. Cases, their statuses and
 * uploaded files are kept; answers are OdrResponseEntity {"code":1000,"message","data"} with the
 * platform's own result {"code":"0",...} inside.
 */
package com.dravivan.nonlitigation.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.fasterxml.jackson.core.type.TypeReference;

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
@RequestMapping("/odr")
public class OdrController {

    private final Platform province;
    private final Platform suqian;
    private final Map<String, SuqianController.StoredFile> files = new ConcurrentHashMap<>();

    public OdrController(@Value("${standin.odr.province.appid}") String provinceAppid,
                         @Value("${standin.odr.province.secret-key}") String provinceKey,
                         @Value("${standin.odr.province.org-name}") String provinceOrg,
                         @Value("${standin.odr.suqian.appid}") String suqianAppid,
                         @Value("${standin.odr.suqian.secret-key}") String suqianKey,
                         @Value("${standin.odr.suqian.org-name}") String suqianOrg) {
        province = new Platform(provinceAppid, provinceKey, provinceOrg, 3200000000L);
        suqian = new Platform(suqianAppid, suqianKey, suqianOrg, 3213000000L);
    }

    @PostMapping({"/updateStatus", "/sq/updateStatus"})
    public Map<String, Object> updateStatus(@RequestHeader(value = "appid", required = false) String appid,
                                            @RequestBody Map<String, Object> body,
                                            javax.servlet.http.HttpServletRequest request) {
        Platform platform = platform(request);
        Object type = body.get("type");
        Map<String, Object> payload = platform.open(appid, body);
        if (payload == null) {
            return platform.refusal(appid);
        }
        if ("101".equals(String.valueOf(type))) {
            return platform.status(payload);
        }
        if ("102".equals(String.valueOf(type))) {
            // a new case (OdrCaseRequestDTO): caseId is the sender's id, citeCaseId an earlier ODR id
            return platform.keepCase(payload, Support.firstText(payload, "caseId"),
                    Support.firstText(payload, "citeCaseId"));
        }
        return envelope(1003, "未知的type: " + type, null);
    }

    @PostMapping({"/updateCaseInfo", "/sq/updateCaseInfo"})
    public Map<String, Object> updateCaseInfo(@RequestHeader(value = "appid", required = false) String appid,
                                              @RequestBody Map<String, Object> body,
                                              javax.servlet.http.HttpServletRequest request) {
        Platform platform = platform(request);
        Map<String, Object> payload = platform.open(appid, body);
        if (payload == null) {
            return platform.refusal(appid);
        }
        // case info (OdrCaseInfoRes): caseId is the ODR id, citeCaseId the sender's id
        return platform.keepCase(payload, Support.firstText(payload, "citeCaseId"),
                Support.firstText(payload, "caseId"));
    }

    @PostMapping({"/uploadFile", "/sq/uploadFile"})
    public Map<String, Object> uploadFile(@RequestHeader(value = "appid", required = false) String appid,
                                          @RequestParam(value = "file", required = false) MultipartFile file,
                                          javax.servlet.http.HttpServletRequest request) throws IOException {
        Platform platform = platform(request);
        if (!platform.appid.equals(appid)) {
            return envelope(1001, "appid无效", null);
        }
        if (file == null || file.isEmpty()) {
            return envelope(1003, "缺少文件", null);
        }
        String fileId = "ODRF" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        files.put(fileId, new SuqianController.StoredFile(file.getOriginalFilename(), file.getContentType(),
                file.getBytes()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileId", fileId);
        data.put("fileName", file.getOriginalFilename());
        data.put("size", file.getSize());
        return envelope(1000, "ok", data);
    }

    @GetMapping({"/cases", "/sq/cases"})
    public List<Map<String, Object>> cases(javax.servlet.http.HttpServletRequest request) {
        return new ArrayList<>(platform(request).cases.values());
    }

    @GetMapping("/files/{fileId}")
    public ResponseEntity<byte[]> file(@PathVariable String fileId) {
        SuqianController.StoredFile file = files.get(fileId);
        if (file == null) {
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        }
        return ResponseEntity.ok().header("Content-Type", file.contentType == null
                ? "application/octet-stream" : file.contentType).body(file.bytes);
    }

    private Platform platform(javax.servlet.http.HttpServletRequest request) {
        return request.getRequestURI().startsWith("/odr/sq/") ? suqian : province;
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> result(String code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    /** One ODR platform: its app, its key, and what it was sent. */
    static final class Platform {
        final String appid;
        final byte[] key;
        final String orgName;
        final AtomicLong ids;
        /** ODR case id -> kept case */
        final Map<String, Map<String, Object>> cases = new ConcurrentHashMap<>();
        /** sender's case id -> ODR case id */
        final Map<String, String> bySenderId = new ConcurrentHashMap<>();

        Platform(String appid, String key, String orgName, long firstId) {
            this.appid = appid;
            this.key = key.getBytes(StandardCharsets.UTF_8);
            this.orgName = orgName;
            this.ids = new AtomicLong(firstId);
        }

        /** The decrypted payload, or null when the appid is not this platform's or data does not decrypt. */
        Map<String, Object> open(String callerAppid, Map<String, Object> body) {
            if (!appid.equals(callerAppid) || !(body.get("data") instanceof String)) {
                return null;
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                byte[] plain = cipher.doFinal(Base64.getDecoder().decode((String) body.get("data")));
                return Support.JSON.readValue(plain, new TypeReference<Map<String, Object>>() { });
            } catch (GeneralSecurityException | IllegalArgumentException | IOException e) {
                return null;
            }
        }

        Map<String, Object> refusal(String callerAppid) {
            return appid.equals(callerAppid) ? envelope(1002, "数据解密失败", null) : envelope(1001, "appid无效", null);
        }

        Map<String, Object> status(Map<String, Object> payload) {
            String odrCaseId = Support.firstText(payload, "caseId");
            Map<String, Object> kept = odrCaseId == null ? null : cases.get(odrCaseId);
            if (kept == null) {
                return envelope(1000, "ok", result("1", "案件不存在: " + odrCaseId, null));
            }
            synchronized (kept) {
                kept.put("caseStatus", payload.get("caseStatus"));
                @SuppressWarnings("unchecked")
                List<Object> history = (List<Object>) kept.get("statusHistory");
                history.add(payload);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("caseId", odrCaseId);
            data.put("caseStatus", payload.get("caseStatus"));
            return envelope(1000, "ok", result("0", "ok", data));
        }

        Map<String, Object> keepCase(Map<String, Object> payload, String senderId, String odrIdGiven) {
            String odrCaseId;
            if (odrIdGiven != null && cases.containsKey(odrIdGiven)) {
                odrCaseId = odrIdGiven;
            } else if (senderId != null && bySenderId.containsKey(senderId)) {
                odrCaseId = bySenderId.get(senderId);
            } else {
                odrCaseId = String.valueOf(ids.incrementAndGet());
            }
            if (senderId != null) {
                bySenderId.put(senderId, odrCaseId);
            }
            Map<String, Object> kept = cases.computeIfAbsent(odrCaseId, id -> {
                Map<String, Object> fresh = new LinkedHashMap<>();
                fresh.put("odrCaseId", id);
                fresh.put("statusHistory", new ArrayList<>());
                return fresh;
            });
            String receiver = Support.firstText(payload, "orgName");
            synchronized (kept) {
                kept.put("senderCaseId", senderId);
                kept.put("orgName", receiver == null ? orgName : receiver);
                kept.put("case", payload);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("caseId", odrCaseId);
            data.put("orgName", kept.get("orgName"));
            data.put("applicants", people(payload.get("applyUserList"), odrCaseId));
            data.put("respondents", people(payload.get("respondentUserList"), odrCaseId));
            data.put("mediationFiles", new ArrayList<>());
            return envelope(1000, "ok", result("0", "ok", data));
        }

        /** ODR ids of the parties: the one already given, else one made from the case and the party. */
        private static List<Map<String, Object>> people(Object list, String odrCaseId) {
            List<Map<String, Object>> people = new ArrayList<>();
            if (list instanceof List) {
                for (Object item : (List<?>) list) {
                    if (!(item instanceof Map)) {
                        continue;
                    }
                    @SuppressWarnings("unchecked")
                    Map<String, Object> person = (Map<String, Object>) item;
                    String citePartyId = Support.firstText(person, "citePartyId");
                    String id = Support.firstText(person, "id");
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("id", id != null ? id : odrCaseId + "P" + citePartyId);
                    answer.put("citePartyId", citePartyId);
                    answer.put("name", person.get("name"));
                    people.add(answer);
                }
            }
            return people;
        }
    }
}
