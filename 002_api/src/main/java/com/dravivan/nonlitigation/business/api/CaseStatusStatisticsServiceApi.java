package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.responsedto.CaseStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CirculationStatusStatisticsResponseDTO;

import java.util.ArrayList;

/**
 * Case statistics scoped by the user and menu. userId and menuId are Longs, and the status filters
 * are Strings. caseTypeStatistics adds a Boolean dataRange switch. caseTypeStatistics and
 * circulationStatusStatistics take circulationStatus and mediateResult filters.
 */
public interface CaseStatusStatisticsServiceApi {

    /**
     * 统计纠纷类型
     * @param userId
     * @param menuId
     * @param dataRange
     * @param circulationStatus
     * @param mediateResult
     * @return
     */
    DubboResult<ArrayList<CaseTypeStatisticsResponseDTO>> caseTypeStatistics(Long userId, Long menuId, Boolean dataRange, String circulationStatus, String mediateResult);

    /**
     * 统计流转状态
     * @param userId
     * @param menuId
     * @param caseStatus
     * @return
     */
    DubboResult<ArrayList<CaseStatusStatisticsResponseDTO>> caseStatusStatistics(Long userId, Long menuId, String caseStatus);

    /**
     * 统计节点流转
     * @param userId
     * @param menuId
     * @param circulationStatus
     * @param mediateResult
     */
    DubboResult<ArrayList<CirculationStatusStatisticsResponseDTO>> circulationStatusStatistics(Long userId, Long menuId, String circulationStatus, String mediateResult);

}
