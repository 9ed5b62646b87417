package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.nonlitigation.business.responsedto.HomeCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;

import java.util.List;

/**
 * Home page statistics; several queries also take a comma-separated status/type list, or year and
 * caseOrigin, besides userId and menuId.
 */
public interface HomeStatisticsService {


    /**
     * 调解案件统计
     * @param userId
     * @param menuId
     * @return
     */
    List<HomeStatisticsResponseDTO> monthLawCaseStatistics(Long userId, Long menuId);

    /**
     * 月度区域调解状态统计
     * @param userId
     * @param menuId
     * @return
     */
    List<HomeStatisticsResponseDTO> monthRegionStatistics(Long userId, Long menuId);

    /**
     * 月度调解结果统计
     * @param userId
     * @param menuId
     * @param circulationStatus
     * @return
     */
    List<HomeStatisticsResponseDTO> monthMediateResultStatistics(Long userId, Long menuId, String circulationStatus);

    /**
     * 调解状态统计
     * @param userId
     * @param menuId
     * @param progressStatus
     * @return
     */
    List<HomeStatisticsResponseDTO> progressStatusStatistics(Long userId, Long menuId, String progressStatus);

    /**
     * 年度案件类型统计
     * @param userId
     * @param menuId
     * @param caseType
     * @return
     */
    List<HomeCaseTypeResponseDTO> monthCaseTypeStatistics(Long userId, Long menuId, String caseType);


    /**
     * 年度案件结果分类统计
     * @param userId
     * @param menuId
     * @param year
     * @return
     */
    List<HomeCaseOriginResponseDTO> caseOriginStatistics(Long userId, Long menuId, String year, String caseOrigin);



    /**
     * 调解机构和消人人员数量统计
     * @param userId
     * @param menuId
     * @return
     */
    List<HomeStatisticsResponseDTO>  mechanismAndPersonnelStatistics(Long userId, Long menuId);
}
