/*
 * Declares case statistics queries scoped by a userId, each returning a list of per-category DTOs.
 * Two of them also take start and end time strings plus a status filter given as a Long.
 */
package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.nonlitigation.business.responsedto.CaseStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CirculationStatusStatisticsResponseDTO;

import java.util.List;

/**
 * Only caseTypeStatistics takes a Boolean flag, and only caseStatusStatistics filters by orgCode
 * instead of a time range.
 */
public interface CaseStatusStatisticsService {
    /**
     * 个案登记
     */
    List<CaseTypeStatisticsResponseDTO> caseTypeStatistics(Long userId,Long caseStatus,Boolean flag,String startTime,String endTime);

    /**
     * 处理情况
     */
    List<CaseStatusStatisticsResponseDTO> caseStatusStatistics(Long userId,Long registerStatus,String orgCode);

    /**
     * 流转情况
     */
    List<CirculationStatusStatisticsResponseDTO> circulationStatusStatistics(Long userId,Long caseStatus,String startTime,String endTime);
}
