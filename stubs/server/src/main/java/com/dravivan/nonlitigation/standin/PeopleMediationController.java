/*
 * Stands in for the people's-mediation assistant services (one per area: the department_url and
 * mediation_case_url of a little_service_info row point at /pm/{areaCode}/departments and
 * /pm/{areaCode}/cases; called by open's 012 PeopleMediationServiceImpl and 011 ScheduledTasks),
 * and for the receiving ends of the callbacks that 011 PeopleMediationTestController sends
 * (settings callback.acceptStatusUrl / callback.caseResultUrl). Departments come from
 * data/departments.json; committed cases and callbacks are kept and can be read back.
 */
package com.dravivan.nonlitigation.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.fasterxml.jackson.core.type.TypeReference;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pm")
public class PeopleMediationController {

    private final Map<String, List<Map<String, Object>>> departments =
            Support.data("departments.json", new TypeReference<Map<String, List<Map<String, Object>>>>() { });
    private final List<Map<String, Object>> cases = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> callbacks = new CopyOnWriteArrayList<>();

    @PostMapping("/{areaCode:\\d+}/departments")
    public Map<String, Object> departments(@PathVariable String areaCode,
                                           @RequestBody(required = false) Map<String, Object> query) {
        List<Map<String, Object>> all = departments.get(areaCode);
        if (all == null) {
            return answer("FAIL", "未开通该区域的服务: " + areaCode, null, null);
        }
        int pageNum = number(query, "pageNum", 1);
        int pageSize = number(query, "pageSize", 10);
        if (pageNum < 1 || pageSize < 1) {
            return answer("FAIL", "分页参数错误", null, null);
        }
        long from = Math.min((long) (pageNum - 1) * pageSize, all.size());
        long to = Math.min(from + pageSize, all.size());
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("total", all.size());
        extra.put("pageNum", pageNum);
        extra.put("pageSize", pageSize);
        return answer("SUCCESS", "操作成功", new ArrayList<>(all.subList((int) from, (int) to)), extra);
    }

    @PostMapping("/{areaCode:\\d+}/cases")
    @SuppressWarnings("unchecked")
    public Map<String, Object> commitCase(@PathVariable String areaCode, @RequestBody Map<String, Object> body) {
        if (!departments.containsKey(areaCode)) {
            return answer("FAIL", "未开通该区域的服务: " + areaCode, null, null);
        }
        Object caseInfo = body.get("caseInfo");
        String bizId = caseInfo instanceof Map ? Support.firstText((Map<String, Object>) caseInfo, "caseId") : null;
        if (bizId == null) {
            return answer("FAIL", "缺少caseInfo.caseId", null, null);
        }
        Map<String, Object> kept = new LinkedHashMap<>(body);
        kept.put("areaCode", areaCode);
        kept.put("receivedAt", System.currentTimeMillis());
        cases.add(kept);
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put("bizId", bizId);
        receipt.put("areaCode", areaCode);
        List<Object> receipts = new ArrayList<>();
        receipts.add(receipt);
        return answer("SUCCESS", "操作成功", receipts, new LinkedHashMap<>());
    }

    @GetMapping("/cases")
    public List<Map<String, Object>> cases(@RequestParam(value = "areaCode", required = false) String areaCode) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> kept : cases) {
            if (areaCode == null || areaCode.equals(kept.get("areaCode"))) {
                found.add(kept);
            }
        }
        return found;
    }

    @PostMapping("/callback/{kind:acceptStatus|caseResult}")
    public Map<String, Object> callback(@PathVariable String kind, @RequestBody Map<String, Object> body) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (Support.firstText(body, "bizId") == null) {
            answer.put("code", 1001);
            answer.put("message", "bizId不能为空");
            return answer;
        }
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("kind", kind);
        kept.put("body", body);
        kept.put("receivedAt", System.currentTimeMillis());
        callbacks.add(kept);
        answer.put("code", 1000);
        answer.put("message", "ok");
        return answer;
    }

    @GetMapping("/callbacks")
    public List<Map<String, Object>> callbacks() {
        return new ArrayList<>(callbacks);
    }

    private static int number(Map<String, Object> query, String key, int fallback) {
        String value = query == null ? null : Support.firstText(query, key);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, Object> answer(String code, String message, List<?> body, Object extra) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("body", body);
        answer.put("extra", extra);
        return answer;
    }
}
