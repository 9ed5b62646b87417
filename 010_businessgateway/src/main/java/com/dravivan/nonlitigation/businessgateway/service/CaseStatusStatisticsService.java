package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.nonlitigation.business.responsedto.CaseStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CirculationStatusStatisticsResponseDTO;

import java.util.List;

/**
 * userId and menuId scope every statistic; the other arguments are filters (dataRange, comma-separated status lists, mediateResult).
 */
public interface CaseStatusStatisticsService {
    /**
     * 案件类型统计
     * 
     * @param userId
     * @param menuId
     * @param dataRange
     * @return
     */
    List<CaseTypeStatisticsResponseDTO> caseTypeStatistics(Long userId, Long menuId, Boolean dataRange, String circulationStatus, String mediateResult);

    /**
     * 案件状态统计
     * @param userId
     * @param menuId
     * @param caseStatus
     * @return
     */
    List<CaseStatusStatisticsResponseDTO> caseStatusStatistics(Long userId, Long menuId, String caseStatus);

    /**
     * 流转状态统计
     * @param userId
     * @param menuId
     * @param circulationStatus
     * @return
     */
    List<CirculationStatusStatisticsResponseDTO> circulationStatusStatistics(Long userId, Long menuId, String circulationStatus, String mediateResult);
}
