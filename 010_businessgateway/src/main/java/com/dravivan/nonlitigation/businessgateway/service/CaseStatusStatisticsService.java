package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.nonlitigation.business.responsedto.CaseStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CirculationStatusStatisticsResponseDTO;

import java.util.List;

/**
 * planId and userId scope every statistic; only some methods also take a date range or a cityCode.
 */
public interface CaseStatusStatisticsService {
    /**
     * 案件类型统计
     * 
     * @param planId
     * @param userId
     * @param userType
     * @return
     */
    List<CaseTypeStatisticsResponseDTO> caseTypeStatistics(Long planId, Long userId, Boolean userType,String startDate,String endDate);

    /**
     * 案件状态统计
     * @param planId
     * @param userId
     * @param userAccount
     * @return
     */
    List<CaseStatusStatisticsResponseDTO> caseStatusStatistics(Long planId, Long userId, String userAccount);

    /**
     * 流转状态统计
     * @param planId
     * @param userId
     * @param userAccount
     * @return
     */
    List<CirculationStatusStatisticsResponseDTO> circulationStatusStatistics(Long planId, Long userId, String userAccount, String cityCode);
}
