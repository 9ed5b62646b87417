/*
 * Builds case statistics for dashboards over Dubbo from StatisticsMapper and LawCaseMapper rows,
 * reshaped per enum value (case type, dispute type, case origin, organisation type).
 * caseDistribute and getDisputeTypeList compare each count with the same date range moved back one
 * year: getComparedTime builds that range, getCount pulls one code's count out of a result list,
 * and computeComparedRate turns the pair into a status code and ratio text. caseDistribute writes
 * each case type into the caller's request object before the dispute-type queries, so that object
 * is changed when the call returns. courtTransfer groups court-guided cases by case type and
 * dispute type in memory instead of in SQL.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.StatisticsServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OrgTypeEnum;
import com.dravivan.nonlitigation.business.dao.AreasMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.StatisticsMapper;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.StatisticCommon;
import com.dravivan.nonlitigation.business.domain.StatisticOrganization;
import com.dravivan.nonlitigation.business.requestdto.CourtTransferRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.StatisticRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CourtTransferDTO;
import com.dravivan.nonlitigation.business.responsedto.CourtTransferStatisticsDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsCaseDistributeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsCaseTotalResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsCaseTypeDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsDisputeTypeDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsOrganizationResponseDTO;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 统计接口实现层
 *
 */
@Service
public class StatisticsServiceApiImpl implements StatisticsServiceApi {

    @Resource
    private LawCaseMapper lawCaseMapper;

    @Resource
    private AreasMapper areasMapper;

    @Resource
    private StatisticsMapper statisticsMapper;

    private static final String JS_AREA_CODE = "3200000000";

    /**
     * 法院移交数据
     */
    @Override
    public DubboResult<CourtTransferDTO> courtTransfer(CourtTransferRequestDTO param) {
        //获取法院移交案件
        Map<String, Object> caseParam = new HashMap<>(1);
        // Only cases whose origin is COURT_GUIDE for the requested date are loaded.
        caseParam.put("date", param.getDate());
        caseParam.put("originCode", CaseOriginEnum.COURT_GUIDE.name());
        List<LawCase> caseList = lawCaseMapper.getCaseListByDate(caseParam);

        //地区查询参数
        Map<String, Object> areaParam = new HashMap<>(1);
        areaParam.put("level", 3);
        areaParam.put("parentCode", JS_AREA_CODE);

        List<CourtTransferStatisticsDTO> dataList = new ArrayList<>();

        // Every case type and dispute type pair scans the whole case list, so the work is pairs
        // times cases; only pairs with at least one matching case are kept.
        for (CaseTypeEnum caseType : CaseTypeEnum.values()) {
            for (DisputeTypeEnum disputeType : DisputeTypeEnum.values()) {
                CourtTransferStatisticsDTO data = new CourtTransferStatisticsDTO();
                data.setCaseTypeCode(caseType.name());
                data.setCaseTypeName(caseType.getValue());
                data.setDisputeTypeCode(disputeType.name());
                data.setDisputeTypeName(disputeType.getValue());
                AtomicInteger totalCount = new AtomicInteger();
                AtomicInteger successCount = new AtomicInteger();
                for (LawCase lawCase : caseList) {
                    // Cases with a blank case type or dispute type code are skipped, so the equals
                    // calls below never run on null.
                    if (StringUtils.isBlank(lawCase.getCaseTypeCode()) ||
                            StringUtils.isBlank(lawCase.getDisputeTypeCode())) {
                        continue;
                    }
                    if (lawCase.getCaseTypeCode().equals(caseType.name()) &&
                            lawCase.getDisputeTypeCode().equals(disputeType.name())) {
                        // Example: three matching cases, two with circulationStatus DONE, give
                        // totalCount 3 and successCount 2.
                        totalCount.getAndIncrement();
                        if (lawCase.getCirculationStatus().equals(CaseShowStatusEnum.DONE.name())) {
                            successCount.getAndIncrement();
                        }
                        // The most specific non-blank level wins: area over city over province.
                        // Each matching case overwrites the previous one's values, so the pair
                        // shows the last matching case's area.
                        data.setAreaCode(lawCase.getProvCode());
                        data.setAreaName(lawCase.getProvName());

                        if (StringUtils.isNotBlank(lawCase.getCityCode())) {
                            data.setAreaCode(lawCase.getCityCode());
                            data.setAreaName(lawCase.getCityName());
                        }
                        if (StringUtils.isNotBlank(lawCase.getAreaCode())) {
                            data.setAreaCode(lawCase.getAreaCode());
                            data.setAreaName(lawCase.getAreaName());
                        }
                    }
                }
                data.setTotalCount(totalCount.get());
                data.setSuccessCount(successCount.get());
                if (totalCount.get() > 0) {
                    dataList.add(data);
                }
            }
        }

        CourtTransferDTO resp = new CourtTransferDTO();
        resp.setDate(param.getDate());
        resp.setList(dataList);
        return DubboResultBuilder.success(resp);
    }

    /**
     * 案源数据分布
     */
    @Override
    public DubboResult<StatisticsCaseOriginResponseDTO> caseOrigin(StatisticRequestDTO param) {

        List<StatisticCommon> list = statisticsMapper.getCaseOrigin(param);

        StatisticsCaseOriginResponseDTO resp = new StatisticsCaseOriginResponseDTO();
        // Origins with no row stay at 0; wxApply gets no default here and keeps the DTO's initial
        // value when no WX_APPLY row comes back.
        resp.setCourtGuide(0);
        resp.setOrganizationRegister(0);
        resp.setPeopleApply(0);
        // Rows whose code matches no listed origin are ignored, and a later row with the same code
        // overwrites an earlier one.
        list.forEach(item -> {
            if (item.getCode().equals(CaseOriginEnum.COURT_GUIDE.name())) {
                resp.setCourtGuide(item.getCount());
            } else if (item.getCode().equals(CaseOriginEnum.ORGANIZATION_REGISTER.name())) {
                resp.setOrganizationRegister(item.getCount());
            } else if (item.getCode().equals(CaseOriginEnum.PEOPLE_APPLy.name())) {
                resp.setPeopleApply(item.getCount());
            } else if (item.getCode().equals(CaseOriginEnum.WX_APPLY.name())) {
                resp.setWxApply(item.getCount());
            }
        });
        return DubboResultBuilder.success(resp);
    }

    /**
     * 案件数据分布
     */
    @Override
    public DubboResult<StatisticsCaseDistributeResponseDTO> caseDistribute(StatisticRequestDTO param) throws ParseException {

        // 过滤出案件纠纷类型的案件信息
        List<StatisticCommon> caseTypeList = statisticsMapper.getCaseType(param);
        // 同比时间
        StatisticRequestDTO comparedParam = this.getComparedTime(param);
        List<StatisticsCaseTypeDTO> dataList = new ArrayList<>();
        StatisticsCaseDistributeResponseDTO resp = new StatisticsCaseDistributeResponseDTO();
        // Same query as above, run over the year-earlier range from getComparedTime.
        List<StatisticCommon> comparedCaseTypeList = statisticsMapper.getCaseType(comparedParam);
        for (CaseTypeEnum caseType : CaseTypeEnum.values()) {
            // 不包含快速申请
            if (!caseType.equals(CaseTypeEnum.QUICK_APPLY)) {
                StatisticsCaseTypeDTO data = new StatisticsCaseTypeDTO();
                data.setCaseTypeCode(caseType.name());
                data.setCaseTypeName(caseType.getValue());
                Integer count = getCount(caseTypeList, caseType.name());
                Integer comparedCount = getCount(comparedCaseTypeList, caseType.name());
                Map<String, Object> map = this.computeComparedRate(count, comparedCount);
                data.setStatus((Integer) map.get("status"));
                data.setCompared(map.get("compared").toString());
                data.setCount(count);
                // Sets the case type on the shared request so getDisputeTypeList, and the clone it
                // makes for the compared range, are filtered to this case type.
                param.setCaseType(caseType.name());
                data.setList(getDisputeTypeList(param));
                dataList.add(data);
            }
        }

        // Case types are listed from highest to lowest count.
        resp.setList(dataList.stream()
                .sorted(Comparator.comparing(StatisticsCaseTypeDTO::getCount).reversed())
                .collect(Collectors.toList()));
        return DubboResultBuilder.success(resp);
    }

    /**
     * 机构受理数据
     */
    @Override
    public DubboResult<StatisticsOrganizationResponseDTO> getOrganization(StatisticRequestDTO param) {

        List<StatisticOrganization> list = statisticsMapper.getOrganization(param);
        List<StatisticOrganization> dataList = new ArrayList<>();

        // Rows are grouped by organisation code; each group becomes one organisation whose count
        // is the sum of its rows and whose dataList has one entry per row type. Example: rows (A,
        // type X, 3) and (A, type Y, 2) give organisation A with count 5 and two entries.
        // groupingBy uses a HashMap, so organisations come out in no set order.
        list.stream().collect(Collectors.groupingBy(StatisticOrganization::getCode)).forEach((key, itemList) -> {
            StatisticOrganization org = new StatisticOrganization();
            org.setCode(key);
            AtomicReference<String> name = new AtomicReference<>("");
            AtomicReference<Integer> count = new AtomicReference<>(0);
            List<StatisticCommon> typeList = new ArrayList<>();
            itemList.forEach(item -> {
                count.updateAndGet(v -> v + item.getCount());
                // The name comes from the last row of the group.
                name.set(item.getName());
                StatisticCommon type = new StatisticCommon();
                type.setCode(item.getType());
                type.setCount(item.getCount());
                // A type code with no OrgTypeEnum entry makes requireNonNull throw
                // NullPointerException and fails the whole call.
                type.setName(Objects.requireNonNull(OrgTypeEnum.getOrgType(item.getType())).getValue());
                typeList.add(type);
            });

            org.setName(name.get());
            org.setCount(count.get());
            org.setDataList(typeList);
            dataList.add(org);
        });

        StatisticsOrganizationResponseDTO resp = new StatisticsOrganizationResponseDTO();
        resp.setList(dataList);

        return DubboResultBuilder.success(resp);
    }

    /**
     * 二级导航栏获取某范围内案件总数
     */
    @Override
    public DubboResult<StatisticsCaseTotalResponseDTO> getCaseTotal(StatisticRequestDTO param) {
        List<StatisticCommon> list = statisticsMapper.getCaseTotal(param);
        StatisticsCaseTotalResponseDTO resp = new StatisticsCaseTotalResponseDTO();
        resp.setList(list);
        return DubboResultBuilder.success(resp);
    }

    /**
     * Expects param to carry start and end dates in yyyy-MM-dd and the case type set by
     * caseDistribute. Returns one entry for every dispute type, including those with a count of 0,
     * sorted from highest to lowest count.
     */
    private List<StatisticsDisputeTypeDTO> getDisputeTypeList(StatisticRequestDTO param) throws ParseException {
        StatisticRequestDTO comparedParam = this.getComparedTime(param);
        List<StatisticCommon> disputeTypeList = statisticsMapper.getDisputeType(param);
        List<StatisticCommon> comparedDisputeTypeList = statisticsMapper.getDisputeType(comparedParam);
        List<StatisticsDisputeTypeDTO> dataList = new ArrayList<>();
        for (DisputeTypeEnum disputeType : DisputeTypeEnum.values()) {
            StatisticsDisputeTypeDTO data = new StatisticsDisputeTypeDTO();
            data.setDisputeTypeCode(disputeType.name());
            data.setDisputeTypeName(disputeType.getValue());
            Integer count = getCount(disputeTypeList, disputeType.name());
            Integer comparedCount = getCount(comparedDisputeTypeList, disputeType.name());
            Map<String, Object> map = this.computeComparedRate(count, comparedCount);
            data.setStatus((Integer) map.get("status"));
            data.setCompared(map.get("compared").toString());
            data.setCount(count);
            dataList.add(data);
        }
        return dataList.stream()
                .sorted(Comparator.comparing(StatisticsDisputeTypeDTO::getCount).reversed())
                .collect(Collectors.toList());
    }

    /**
     * Returns the count of the last row whose code equals type, or 0 if none match; null rows and
     * rows with a null code are skipped. Counts for the same code are not added together.
     */
    private Integer getCount(List<StatisticCommon> list, String type) {
        AtomicReference<Integer> count = new AtomicReference<>(0);
        list.forEach(item -> {
            if (item == null || item.getCode() == null) {
                return;
            }
            if (item.getCode().equals(type)) {
                count.set(item.getCount());
            }
        });
        return count.get();
    }

    /**
     * 计算比率
     */
    private Map<String, Object> computeComparedRate(Integer count, Integer comparedCount) {
        // Status 1 means equal counts, 2 means the current count is higher, and 3 means the
        // year-earlier count is higher. compared is the larger count divided by the smaller one
        // with two decimals, not a percentage. Example: count 6 and comparedCount 4 give status 2
        // and "1.50"; swapped, they give status 3 and "1.50".
        Map<String, Object> data = new HashMap<>(2);
        DecimalFormat df = new DecimalFormat("0.00");
        if (count == 0 && comparedCount == 0) {
            data.put("status", 1);
            data.put("compared", "0");
        } else if (count == 0) {
            // compared count
            data.put("status", 3);
            data.put("compared", "100");
        } else if (comparedCount == 0) {
            // less count
            data.put("status", 2);
            data.put("compared", "0");
        } else if (comparedCount.equals(count)) {
            // equals
            data.put("status", 1);
            data.put("compared", "0");
        } else if (comparedCount > count) {
            // compared count
            data.put("status", 3);
            data.put("compared", df.format((float) comparedCount / count));
        } else {
            // less count
            data.put("status", 2);
            data.put("compared", df.format((float) count / comparedCount));
        }
        return data;
    }

    /**
     * Works on a clone so the caller's dates stay as they were; all other fields carry over to the
     * compared query. parse throws ParseException for dates not in yyyy-MM-dd.
     */
    private StatisticRequestDTO getComparedTime(StatisticRequestDTO param) throws ParseException {
        // A new formatter on every call avoids sharing a SimpleDateFormat, which isn't
        // thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        StatisticRequestDTO result = param.clone();

        Date startDate = dateFormat.parse(param.getStartDate());
        Date endDate = dateFormat.parse(param.getEndDate());
        Date sDate = getDayLastYear(startDate);
        Date eDate = getDayLastYear(endDate);
        result.setEndDate(dateFormat.format(eDate));
        result.setStartDate(dateFormat.format(sDate));

        return result;
    }

    private Date getDayLastYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The Calendar is lenient by default, so a leap day with no match a year earlier rolls
        // forward to the next day instead of failing.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
        return calendar.getTime();
    }
}
