/*
 * Fetches case statistics from the remote statistics API and fills in missing categories so that
 * each known or requested one appears. caseTypeStatistics builds one row per CaseTypeEnum constant
 * and copies the remote counts into it. caseStatusStatistics and circulationStatusStatistics
 * instead keep the remote list and append a zero-count row for each comma-separated requested
 * status it lacks. Those rows take their display name from CaseStatusEnum or CaseShowStatusEnum,
 * and the methods share nothing but the injected API.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.CaseStatusStatisticsServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.responsedto.CaseStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CirculationStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.businessgateway.service.CaseStatusStatisticsService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CaseStatusStatisticsServiceImpl implements CaseStatusStatisticsService {

    @Resource
    private CaseStatusStatisticsServiceApi caseStatusStatisticsServiceApi;

    @Override
    public List<CaseTypeStatisticsResponseDTO> caseTypeStatistics(Long userId, Long menuId, Boolean dataRange, String circulationStatus, String mediateResult) {
        DubboResult<ArrayList<CaseTypeStatisticsResponseDTO>> resultDubbo = caseStatusStatisticsServiceApi.caseTypeStatistics(userId, menuId, dataRange, circulationStatus,
                mediateResult);
        // The skeleton lists every CaseTypeEnum constant in declaration order with its code and
        // display value; rows with no remote match keep whatever count a new DTO starts with.
        List<CaseTypeStatisticsResponseDTO> result = new ArrayList<>();
        for (CaseTypeEnum caseTypeEnum : CaseTypeEnum.values()) {
            CaseTypeStatisticsResponseDTO caseTypeStatistic = new CaseTypeStatisticsResponseDTO();
            caseTypeStatistic.setCaseType(caseTypeEnum.name());
            caseTypeStatistic.setCaseTypeNmae(caseTypeEnum.getValue());
            result.add(caseTypeStatistic);

        }
        // Remote rows are matched to the skeleton by case-insensitive type; a remote type with no
        // enum constant is dropped, and if two remote rows share a type the later count wins. Null
        // or empty data returns the unfilled skeleton.
        if (resultDubbo.getData() != null && resultDubbo.getData().size() > 0) {
            for (CaseTypeStatisticsResponseDTO caseTypeStatistics : resultDubbo.getData()) {
                for (CaseTypeStatisticsResponseDTO statistics : result) {
                    if (statistics.getCaseType().equalsIgnoreCase(caseTypeStatistics.getCaseType())) {
                        statistics.setCaseTypeCount(caseTypeStatistics.getCaseTypeCount());
                    }
                }
            }

            return result;
        } else {
            return result;
        }
    }

    @Override
    public List<CaseStatusStatisticsResponseDTO> caseStatusStatistics(Long userId, Long menuId, String caseStatus) {
        DubboResult<ArrayList<CaseStatusStatisticsResponseDTO>> result = caseStatusStatisticsServiceApi.caseStatusStatistics(userId, menuId, caseStatus);
        // 返回案件状态查询的各个结果数量
        List<CaseStatusStatisticsResponseDTO> caseStatusList = result.getData();
        // 案件状态的枚举
        String[] status = caseStatus.split(",");
        // 遍历枚举
        for (String statu : status) {
            // 设置统计结果中没有此枚举状态，则设置该枚举的结果值为0
            boolean tag = true;
            // 遍历统计结果
            for (CaseStatusStatisticsResponseDTO statistics : caseStatusList) {
                if (statistics.getCaseStatus().equalsIgnoreCase(statu)) {
                    tag = false;
                    break;
                }
            }
            if (tag) {
                CaseStatusStatisticsResponseDTO caseStatusStatistics = new CaseStatusStatisticsResponseDTO();
                caseStatusStatistics.setCaseStatus(statu);
                caseStatusStatistics.setCaseStatusCount(0);
                // valueOf is case-sensitive and throws IllegalArgumentException for a token that
                // is not a CaseStatusEnum name, although the match above ignores case. A repeated
                // missing token is added only once, because its new row is found on the second
                // pass.
                caseStatusStatistics.setCaseStatusName(CaseStatusEnum.valueOf(statu).getValue());
                caseStatusList.add(caseStatusStatistics);
            }

        }

        return caseStatusList;
    }

    @Override
    public List<CirculationStatusStatisticsResponseDTO> circulationStatusStatistics(Long userId, Long menuId, String circulationStatus, String mediateResult) {
        DubboResult<ArrayList<CirculationStatusStatisticsResponseDTO>> result = caseStatusStatisticsServiceApi.circulationStatusStatistics(userId,
                menuId, circulationStatus, mediateResult);

        // 返回流转状态查询的各个结果数量
        List<CirculationStatusStatisticsResponseDTO> circulationStatusStatistics = result.getData();
        // 流转状态的枚举
        String[] status = circulationStatus.split(",");
        // 遍历枚举
        for (String statu : status) {
            // 设置统计结果中没有此枚举状态，则设置该枚举的结果值为0
            boolean tag = true;
            // 遍历统计结果
            for (CirculationStatusStatisticsResponseDTO statistics : circulationStatusStatistics) {
                if (statistics.getCirculationStatus().equalsIgnoreCase(statu)) {
                    tag = false;
                    break;
                }
            }
            if (tag) {
                CirculationStatusStatisticsResponseDTO circulation = new CirculationStatusStatisticsResponseDTO();
                circulation.setCirculationStatus(statu);
                circulation.setCirculationStatusCount(0);
                // A missing token must be an exact CaseShowStatusEnum name, otherwise valueOf
                // throws IllegalArgumentException.
                circulation.setCirculationStatusName(CaseShowStatusEnum.valueOf(statu).getValue());
                circulationStatusStatistics.add(circulation);
            }
        }
        return circulationStatusStatistics;
    }

}
