/*
 * Stands in for the statistics screens' data feeds (settings feisu-daping.court / .people /
 * .adminReview of business; read by 005 CaseOriginLogServiceApiImpl with ?date=). Answers the
 * records of that date from data/daping.json, createDate being the start of the date in this
 * machine's time zone (the programs' own) as epoch milliseconds; without a date, every record.
 */
package com.dravivan.nonlitigation.standin;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/daping")
public class DapingController {

    private static final ZoneId ZONE = ZoneId.systemDefault();

    private final Map<String, List<Map<String, Object>>> records =
            Support.data("daping.json", new TypeReference<Map<String, List<Map<String, Object>>>>() { });

    @GetMapping("/{feed:court|people|adminReview}")
    public Map<String, Object> feed(@PathVariable String feed,
                                    @RequestParam(value = "date", required = false) String date) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (date != null && !date.isEmpty()) {
            try {
                LocalDate.parse(date);
            } catch (DateTimeParseException e) {
                answer.put("code", 400);
                answer.put("message", "date 应为 yyyy-MM-dd");
                answer.put("data", new ArrayList<>());
                return answer;
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> record : records.get(feed)) {
            String day = (String) record.get("date");
            if (date == null || date.isEmpty() || date.equals(day)) {
                Map<String, Object> row = new LinkedHashMap<>(record);
                row.remove("date");
                row.put("createDate", LocalDate.parse(day).atStartOfDay(ZONE).toInstant().toEpochMilli());
                data.add(row);
            }
        }
        answer.put("code", 200);
        answer.put("message", "ok");
        answer.put("data", data);
        return answer;
    }
}
