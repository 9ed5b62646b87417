/*
 * Declares the gateway's arbitration statistics operations: saving a record, querying statistics
 * by register time, city, name and province, fetching one record by city and date, listing
 * arbitration entries for a user, and building a report for a date.
 */
package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.requestdto.ArbitrationStatisticsRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsReportDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsResponseDTO;

import java.util.List;

public interface ArbitrationStatisticsService {

  APIResult saveArbitration(ArbitrationStatisticsRequestDTO saveRequestDTO);

  /**
   * The shown implementation replaces an empty provCode with a fixed default province code.
   */
  List<ArbitrationStatisticsResponseDTO> getArbitrationStatistics(
      String registerTime, String cityCode, String arbitrationName, String provCode);

  ArbitrationStatisticsResponseDTO getArbitrantionByCodeTime(String cityCode, String date);


  List<ArbitrationResponseDTO> listArbitration(Long userId, Boolean dataRange, String provCode);

  List<ArbitrationStatisticsReportDTO> reportStatistical(String date);
}
