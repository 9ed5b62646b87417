/*
 * Records statistics on external case data through LogExternelDataMapper. externelData keeps one
 * counter row per location and source, bumping it for each incoming mediation request. courtData,
 * peopleMediation and administrativeReview each GET JSON from a configured URL, read its "data"
 * array as LogExternelDataDTO rows, reshape them with dealTime and store them with insertData.
 * externelAgoData gathers rows from the mapper for two fixed source keys and stores them through
 * the same batched insertData. In the fetchers, dealTime runs before insertData, so stored rows
 * already have their location levels shifted and timestamps truncated.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.CaseOriginLogServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.utils.HttpUtil;
import com.dravivan.nonlitigation.business.dao.LogExternelDataMapper;
import com.dravivan.nonlitigation.business.requestdto.LogExternelDataDTO;
import com.dravivan.nonlitigation.business.requestdto.PeopleMediateRequestDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * 非诉提供接口
 */
@Service
public class CaseOriginLogServiceApiImpl implements CaseOriginLogServiceApi {

    private static final Logger log = LoggerFactory.getLogger(CaseOriginLogServiceApiImpl.class);

    @Resource
    private LogExternelDataMapper logExternelDataMapper;

    /**
     * Base URLs for the three remote sources come from the feisu-daping properties; each fetch
     * method may append a date query parameter to its own URL.
     */
    @Value("${feisu-daping.court}")
    private String courtUrl;

    @Value("${feisu-daping.people}")
    private String peopleUrl;

    @Value("${feisu-daping.adminReview}")
    private String adminReviewUrl;

    /**
     * 数据统计
     */
    public synchronized DubboResult externelData(PeopleMediateRequestDTO peopleMediateRequestDto) {

        // The method is synchronized so that the getCount lookup and the insert or increment that
        // follows run for one caller at a time within this instance; otherwise two requests for
        // the same key could both see no row and both insert.
        LogExternelDataDTO logExternelDataDTO = new LogExternelDataDTO();

        logExternelDataDTO.setProvCode(peopleMediateRequestDto.getDisputeLocation().getProvinceCode());
        logExternelDataDTO.setProvName(peopleMediateRequestDto.getDisputeLocation().getProvinceName());
        logExternelDataDTO.setCityCode(peopleMediateRequestDto.getDisputeLocation().getCityCode());
        logExternelDataDTO.setCityName(peopleMediateRequestDto.getDisputeLocation().getCityName());
        logExternelDataDTO.setAreaCode(peopleMediateRequestDto.getDisputeLocation().getAreaCode());
        logExternelDataDTO.setAreaName(peopleMediateRequestDto.getDisputeLocation().getAreaName());
        logExternelDataDTO.setCreateDate(new Date());
        // Source is the value of the CaseOriginEnum entry found for the request's caseOrigin, so
        // counts are split by origin as well as by province, city and area.
        logExternelDataDTO.setSource(CaseOriginEnum.getCaseOriginEnum(peopleMediateRequestDto.getCaseOrigin()).getValue());
        LogExternelDataDTO result = logExternelDataMapper.getCount(logExternelDataDTO);
        // A null lookup means this location and source have not been counted yet, so a new row
        // starts at 1.
        if (result == null) {
            logExternelDataDTO.setNum(1);
            logExternelDataMapper.insert(logExternelDataDTO);
        }
        else {
            // Copying the found id lets updateByPrimaryKeySelective target the existing row; a
            // stored num of 4 is written back as 5.
            logExternelDataDTO.setId(result.getId());
            logExternelDataDTO.setNum(result.getNum() + 1);
            logExternelDataMapper.updateByPrimaryKeySelective(logExternelDataDTO);
        }
        // Callers always receive null here, not a populated DubboResult.
        return null;
    }

    /**
     * 处理历史数据
     */
    public void externelAgoData() {
        // Each key is passed to getAgoData in turn, and all results are merged into one list so
        // insertData batches them together.
        String[] strings = { "PEOPLE_APPLy", "COURT_GUIDE" };
        List<LogExternelDataDTO> list = new ArrayList<LogExternelDataDTO>();
        for (int i = 0; i < strings.length; i++) {
            list.addAll(logExternelDataMapper.getAgoData(strings[i]));
        }
        this.insertData(list);

    }

    public void peopleMediation(String date) {
        String url = peopleUrl;
        // A date is appended only when it is non-null and non-empty, giving the configured base
        // URL followed by "?date=" and the value; otherwise the base URL is requested as is.
        if (date != null && !"".equals(date)) {
            url += "?date=" + date;
        }
        ResponseEntity<JSONObject> response = HttpUtil.get(url, JSONObject.class);
        System.out.println(response);
        JSONObject jsonObject = response.getBody();
        // The response body is expected to be a JSON object holding a "data" array whose elements
        // map onto LogExternelDataDTO fields.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        List<LogExternelDataDTO> list = jsonArray.toJavaList(LogExternelDataDTO.class);
        System.out.println(list);
        // An empty array skips both reshaping and inserting.
        if (list.size() != 0) {
            this.dealTime(list);
            this.insertData(list);
        }

    }

    public void administrativeReview(String date) {
        String url = adminReviewUrl;
        if (date != null && !"".equals(date)) {
            url += "?date=" + date;
        }
        ResponseEntity<JSONObject> response = HttpUtil.get(url, JSONObject.class);
        System.out.println(response);
        JSONObject jsonObject = response.getBody();
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        List<LogExternelDataDTO> list = jsonArray.toJavaList(LogExternelDataDTO.class);
        System.out.println(list);
        if (list.size() != 0) {
            this.dealTime(list);
            this.insertData(list);

        }

    }

    /**法院调解
     *
     */
    public void courtData(String date) {
        String url = courtUrl;
        if (date != null && !"".equals(date)) {
            url += "?date=" + date;
        }
        ResponseEntity<JSONObject> response = HttpUtil.get(url, JSONObject.class);
        JSONObject jsonObject = response.getBody();
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        List<LogExternelDataDTO> list = jsonArray.toJavaList(LogExternelDataDTO.class);
        if (list.size() != 0) {
            this.dealTime(list);
            this.insertData(list);
        }

    }

    /**向数据库插入数据
     */
    public void insertData(List<LogExternelDataDTO> list) {
        // 分为1000条进行插入
        for (int i = 0; i <= list.size() / 1000; i++) {
            List<LogExternelDataDTO> forList;
            // For 2500 rows, i runs from 0 to 2, giving slices 0–1000, 1000–2000 and 2000–2500.
            // When the size is an exact multiple of 1000, or zero, the last pass hands insertList
            // an empty sublist.
            if ((i + 1) * 1000 <= list.size()) {
                forList = list.subList(i * 1000, (i + 1) * 1000);
            }
            else {
                forList = list.subList(i * 1000, list.size());
            }
            logExternelDataMapper.insertList(forList);
        }
    }

    /**对数据进行处理
     */
    public List<LogExternelDataDTO> dealTime(List<LogExternelDataDTO> list) {
        list.stream().forEach(logExternelData -> {
            // Rows with no province or city code carry their only level in the area fields, so
            // that level is moved up to province.
            if (logExternelData.getProvCode() == null && logExternelData.getCityCode() == null) {
                // 处理只有区县的数据
                logExternelData.setProvCode(logExternelData.getAreaCode());
                logExternelData.setProvName(logExternelData.getAreaName());
                logExternelData.setAreaCode(null);
                logExternelData.setAreaName(null);
            }
            else if (logExternelData.getProvCode() == null && logExternelData.getCityCode() != null) {
                // 处理区县和市
                logExternelData.setProvName(logExternelData.getCityName());
                // With no province but a city present, each level moves up one step: city C with
                // area A becomes province C with city A, and the area is cleared.
                logExternelData.setProvCode(logExternelData.getCityCode());
                logExternelData.setCityName(logExternelData.getAreaName());
                logExternelData.setCityCode(logExternelData.getAreaCode());
                logExternelData.setAreaName(null);
                logExternelData.setAreaCode(null);
            }
            // 对时间进行处理，截取时间戳的前10位（秒），再换回毫秒
            long time = logExternelData.getCreateDate().getTime();
            // This assumes a 13-digit millisecond value. Keeping its first 10 digits drops the
            // milliseconds, so 1234567890123 becomes 1234567890, which is written back as
            // 1234567890000.
            time = Long.parseLong(("" + time).substring(0, 10));
            logExternelData.getCreateDate().setTime(time * 1000);
        });
        // The list is changed in place and returned; the fetch methods ignore the return value.
        return list;
    }
}
