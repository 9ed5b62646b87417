/*
 * Declares the gateway contract for arbitration statistics. Its one write operation returns an
 * APIResult, and its read operations filter by time, city and province codes and return response
 * DTOs directly rather than wrapped results.
 */
package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.requestdto.ArbitrationStatisticsRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsReportDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsResponseDTO;

import java.util.List;

public interface ArbitrationStatisticsService {

    APIResult saveArbitration(ArbitrationStatisticsRequestDTO saveRequestDTO);

    /**
     * The shown implementation replaces an empty provCode with a fixed default before querying.
     */
    List<ArbitrationStatisticsResponseDTO> getArbitrationStatistics(String registerTime, String cityCode, String arbitrationName, String provCode);

    ArbitrationStatisticsResponseDTO getArbitrantionByCodeTime(String cityCode, String registerTime);

    List<ArbitrationResponseDTO> listArbitration(Long userId, Boolean simpleFlag, String provCode);

    List<ArbitrationStatisticsReportDTO> reportStatistical(String statisticsTime);
}
