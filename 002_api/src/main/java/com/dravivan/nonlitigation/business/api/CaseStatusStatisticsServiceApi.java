package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.responsedto.CaseStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CirculationStatusStatisticsResponseDTO;

import java.util.ArrayList;

/**
 * Case statistics filtered by role and organization. role and orgCode are Longs, and year is a
 * String. caseTypeStatistics adds a Boolean switch and an area filter. circulationStatusStatistics
 * also takes a second bound, oneYearAgo.
 */
public interface CaseStatusStatisticsServiceApi {

    /**
     * 统计纠纷类型
     * @param role
     * @param orgCode
     * @return
     */
    DubboResult<ArrayList<CaseTypeStatisticsResponseDTO>> caseTypeStatistics(Long role, Long orgCode, Boolean departmentStatistics, String area, String year);

    /**
     * 统计流转状态
     * @param role
     * @param orgCode
     * @param year
     * @return
     */
    DubboResult<ArrayList<CaseStatusStatisticsResponseDTO>> caseStatusStatistics(Long role, Long orgCode, String year);

    /**
     * 统计节点流转
     * @param role
     * @param orgCode
     * @param oneYearAgo
     * @param year
     */
    DubboResult<ArrayList<CirculationStatusStatisticsResponseDTO>> circulationStatusStatistics(Long role, Long orgCode, String oneYearAgo, String year);

}
