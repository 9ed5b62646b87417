package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;

import java.util.ArrayList;

/**
 * Home page statistics. Every call is scoped by userId and menuId, and most also take a start and
 * end time as Strings. monthMediateResultStatistics adds a circulationStatus filter.
 * monthCaseTypeStatistics also takes a caseType filter and the previous month's start and end
 * times. All results are ArrayLists inside DubboResult, so an implementation must return that
 * concrete class.
 */
public interface HomeStatisticsServiceApi {

    /**
     * 月度案件接收量
     * @param userId
     * @param menuId
     * @param startTime
     * @param endTime
     */
    DubboResult<ArrayList<HomeStatisticsResponseDTO>> monthLawCaseStatistics(Long userId, Long menuId, String startTime, String endTime);

    /**
     * 调解中心没有调委会的情况下，显示辖区内当月接收案件数
     * @param userId
     * @param menuId
     * @param startTime
     * @param endTime
     */
    DubboResult<ArrayList<HomeStatisticsResponseDTO>> monthDistrictStatistics(Long userId, Long menuId, String startTime, String endTime);

    /**
     * 人民调解的月度接收结案统计
     * @param userId
     * @param menuId
     * @param circulationStatus
     * @param startTime
     * @param endTime
     */
    DubboResult<ArrayList<HomeStatisticsResponseDTO>> monthMediateResultStatistics(Long userId, Long menuId, String circulationStatus, String startTime, String endTime);

    /**
     * 首页案件进展状态统计
     * @param userId
     * @param menuId
     * @param progressStatus
     */
    DubboResult<ArrayList<HomeStatisticsResponseDTO>> progressStatusStatistics(Long userId, Long menuId, String progressStatus);

    /**
     * 月度纠纷类型和月度纠纷发生地统计
     * @param userId
     * @param menuId
     * @param caseType
     * @param startTime
     * @param endTime
     * @param lastMonthStartTime
     * @param lastMonthEndTime
     */
    DubboResult<ArrayList<HomeCaseTypeResponseDTO>> monthCaseTypeStatistics(Long userId, Long menuId, String caseType, String startTime, String endTime, String lastMonthStartTime, String lastMonthEndTime);

    /**
     * 案件来源统计
     * @param userId
     * @param menuId
     * @param caseOrigin
     * @param year
     * @return
     */
    DubboResult<ArrayList<HomeCaseOriginResponseDTO>> caseOriginStatistics(Long userId, Long menuId, String caseOrigin, String year);

    /**
     * 首页专职人员，信息员等数量统计
     * @param userId
     * @param menuId
     */
    DubboResult<ArrayList<HomeStatisticsResponseDTO>> mechanismAndPersonnelStatistics(Long userId, Long menuId);
}
