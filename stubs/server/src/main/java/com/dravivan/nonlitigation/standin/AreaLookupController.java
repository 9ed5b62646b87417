/*
 * Stands in for the two area look-ups of publicgateway's 017 WeChatUserServiceImpl: the IP to
 * district service (settings ipplus360.url + ipplus360.key) and the map service's reverse
 * geocoder, coordinates to district (settings tencent.map.url + tencent.map.key). Answers come from
 * a small table of IPv4 ranges (data/ip-ranges.csv) and of coordinate boxes (data/geo-boxes.csv).
 */
package com.dravivan.nonlitigation.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AreaLookupController {

    @Value("${standin.ipplus360.key}")
    private String ipKey;
    @Value("${standin.tencent-map.key}")
    private String mapKey;

    private final List<String[]> ipRanges = rows("ip-ranges.csv");
    private final List<String[]> boxes = rows("geo-boxes.csv");

    @GetMapping("/ipplus360/ip/geo/v1/district/")
    public Map<String, Object> ip(@RequestParam(value = "key", required = false) String key,
                                  @RequestParam(value = "ip", required = false) String ip) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ip", ip);
        if (!ipKey.equals(key)) {
            answer.put("code", "InvalidKey");
            answer.put("msg", "key无效");
            return answer;
        }
        String address = ip == null ? "" : ip.trim();
        if ("::1".equals(address) || "0:0:0:0:0:0:0:1".equals(address)) {
            address = "127.0.0.1";
        }
        long value = ipv4(address);
        if (value < 0) {
            answer.put("code", "InvalidIP");
            answer.put("msg", "IP格式错误");
            return answer;
        }
        // The answer comes from the first row of data/ip-ranges.csv whose inclusive range holds
        // the address. Any address outside that table gets NoData, while the real district service
        // answers from its own full database.
        for (String[] row : ipRanges) {
            if (ipv4(row[0]) <= value && value <= ipv4(row[1])) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("continent", row[2]);
                data.put("country", row[3]);
                data.put("prov", row[4]);
                data.put("city", row[5]);
                data.put("district", row[6]);
                data.put("adcode", row[7]);
                data.put("lng", row[8]);
                data.put("lat", row[9]);
                answer.put("code", "Success");
                answer.put("msg", "查询成功");
                answer.put("data", data);
                return answer;
            }
        }
        answer.put("code", "NoData");
        answer.put("msg", "未查询到该IP的位置");
        return answer;
    }

    @GetMapping("/tencent-map/ws/geocoder/v1/")
    public Map<String, Object> geocoder(@RequestParam(value = "location", required = false) String location,
                                        @RequestParam(value = "key", required = false) String key) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!mapKey.equals(key)) {
            answer.put("status", 311);
            answer.put("message", "key格式错误");
            return answer;
        }
        double lat;
        double lng;
        try {
            String[] parts = location.split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            answer.put("status", 310);
            answer.put("message", "请求参数信息有误");
            return answer;
        }
        // Only points inside a box of data/geo-boxes.csv are resolved, and the first matching box
        // wins. Tencent's reverse geocoder resolves locations from its own map data, so status 347
        // here only means the point lies outside the table.
        for (String[] row : boxes) {
            if (Double.parseDouble(row[0]) <= lat && lat <= Double.parseDouble(row[1])
                    && Double.parseDouble(row[2]) <= lng && lng <= Double.parseDouble(row[3])) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("lat", lat);
                point.put("lng", lng);
                Map<String, Object> adInfo = new LinkedHashMap<>();
                // The nation is fixed whatever the coordinates, unlike the real geocoder, which
                // reports the nation the point lies in.
                adInfo.put("nation", "中国");
                adInfo.put("province", row[4]);
                adInfo.put("city", row[5]);
                adInfo.put("district", row[6]);
                adInfo.put("adcode", row[7]);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("location", point);
                // The address is only province, city and district joined together, without the
                // street-level detail the real geocoder gives.
                result.put("address", row[4] + row[5] + row[6]);
                result.put("ad_info", adInfo);
                answer.put("status", 0);
                answer.put("message", "query ok");
                answer.put("result", result);
                return answer;
            }
        }
        answer.put("status", 347);
        answer.put("message", "查询无结果");
        return answer;
    }

    /** Dotted IPv4 as a number, or -1 when it is not one. */
    private static long ipv4(String text) {
        String[] parts = text.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return -1;
            }
            value = value * 256 + Integer.parseInt(part);
        }
        return value;
    }

    private static List<String[]> rows(String name) {
        List<String[]> rows = new ArrayList<>();
        for (String line : Support.dataText(name).split("\r?\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split(",", -1));
            }
        }
        return rows;
    }
}
