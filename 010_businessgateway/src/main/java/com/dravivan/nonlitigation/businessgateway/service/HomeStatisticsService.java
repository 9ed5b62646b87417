package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.nonlitigation.business.responsedto.HomeCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;

import java.util.List;

/**
 * Home page statistics; several queries take userAccount or cityCode in addition to planId and
 * userId.
 */
public interface HomeStatisticsService {


    /**
     * 调解案件统计
     * @param planId
     * @param userId
     * @return
     */
    List<HomeStatisticsResponseDTO> monthLawCaseStatistics(Long planId, Long userId);

    /**
     * 月度区域调解状态统计
     * @param planId
     * @param userId
     * @return
     */
    List<HomeStatisticsResponseDTO> monthRegionStatistics(Long planId, Long userId);

    /**
     * 月度调解结果统计
     * @param planId
     * @param userId
     * @param userAccount
     * @return
     */
    List<HomeStatisticsResponseDTO> monthMediateResultStatistics(Long planId, Long userId, String userAccount);

    /**
     * 调解状态统计
     * @param planId
     * @param userId
     * @param userAccount
     * @return
     */
    List<HomeStatisticsResponseDTO> progressStatusStatistics(Long planId, Long userId, String userAccount);

    /**
     * 年度案件类型统计
     * @param planId
     * @param userId
     * @param userAccount
     * @return
     */
    List<HomeCaseTypeResponseDTO> monthCaseTypeStatistics(Long planId, Long userId, String userAccount);


    /**
     * 年度案件结果分类统计
     * @param planId
     * @param userId
     * @param userAccount
     * @return
     */
    List<HomeCaseOriginResponseDTO> caseOriginStatistics(Long planId, Long userId, String userAccount,String cityCode);



    /**
     * 调解机构和消人人员数量统计
     * @param planId
     * @param userId
     * @return
     */
    List<HomeStatisticsResponseDTO>  mechanismAndPersonnelStatistics(Long planId, Long userId);
}
