package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;

import java.util.ArrayList;

/**
 * Home page statistics. Every call is scoped by orgId and role, and most also take area and year
 * as Strings. monthMediateResultStatistics adds a String flag. monthCaseTypeStatistics also takes
 * label, dispute and region filters. All results are ArrayLists inside DubboResult, so an
 * implementation must return that concrete class.
 */
public interface HomeStatisticsServiceApi {

    /**
     * 月度案件接收量
     * @param orgId
     * @param year
     */
    DubboResult<ArrayList<HomeStatisticsResponseDTO>> monthLawCaseStatistics(Long orgId, Long role, String area, String year);

    /**
     * 调解中心没有调委会的情况下，显示辖区内当月接收案件数
     * @param orgId
     * @param role
     * @param year
     */
    DubboResult<ArrayList<HomeStatisticsResponseDTO>> monthDistrictStatistics(Long orgId, Long role, String area, String year);

    /**
     * 人民调解的月度接收结案统计
     * @param orgId
     * @param role
     * @param year
     * @param flag
     */
    DubboResult<ArrayList<HomeStatisticsResponseDTO>> monthMediateResultStatistics(Long orgId, Long role, String area, String year, String flag);

    /**
     * 首页案件进展状态统计
     * @param orgId
     * @param role
     * @param year
     */
    DubboResult<ArrayList<HomeStatisticsResponseDTO>> progressStatusStatistics(Long orgId, Long role, String year);

    /**
     * 月度纠纷类型和月度纠纷发生地统计
     * @param orgId
     * @param role
     * @param year
     */
    DubboResult<ArrayList<HomeCaseTypeResponseDTO>> monthCaseTypeStatistics(Long orgId, Long role, String year, String area, String label, String dispute, String region);

    /**
     * 案件来源统计
     * @param orgId
     * @param role
     * @param year
     * @return
     */
    DubboResult<ArrayList<HomeCaseOriginResponseDTO>> caseOriginStatistics(Long orgId, Long role, String area, String year);

    /**
     * 首页专职人员，信息员等数量统计
     * @param orgId
     * @param role
     */
    DubboResult<ArrayList<HomeStatisticsResponseDTO>> mechanismAndPersonnelStatistics(Long orgId, Long role);
}
