package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.nonlitigation.business.responsedto.HomeCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;

import java.util.List;

/**
 * Every method takes year before month. Both are Long, so swapping them still compiles but queries
 * the wrong period. Some methods also take an orgCode or areaCode filter.
 */
public interface HomeStatisticsService {

    /**
     * 根据月份和年份查每月信件情况和每日信件情况
     * @param month
     * @param year
     * @return
     */
    List<HomeStatisticsResponseDTO> monthLawCaseStatistics( Long year, Long month);

    /**
     * 获取信件来源情况
     * @param month
     * @param year
     * @return
     */
    List<HomeStatisticsResponseDTO> monthRegionStatistics( Long year, Long month);
    /**
     * 获取调解结果情况
     * @param month
     * @param year
     * @return
     */
    List<HomeStatisticsResponseDTO> monthMediateResultStatistics( Long year, Long month, String orgCode);
    /**
     * 处理情况
     * @param month
     * @param year
     * @return
     */
    List<HomeStatisticsResponseDTO> progressStatusStatistics(Long year, Long month, String orgCode);
    /**
     * 根据年份获取每月信件类别
     * @param month
     * @param year
     * @return
     */
    List<HomeCaseTypeResponseDTO> monthCaseTypeStatistics( Long year, Long month, String areaCode);
    /**
     * 获取信件来源情况
     * @param month
     * @param year
     * @return
     */
    List<HomeCaseOriginResponseDTO> caseOriginStatistics(Long year, Long month, String areaCode, String orgCode);
    /**
     * 机构及人员情况
     * @param month
     * @param year
     * @return
     */
    List<HomeStatisticsResponseDTO> mechanismAndPersonnelStatistics( Long year, Long month);
}
