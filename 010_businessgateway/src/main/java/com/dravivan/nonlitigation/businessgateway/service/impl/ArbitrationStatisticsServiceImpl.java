/*
 * Implements the arbitration statistics gateway by passing each call to the remote
 * ArbitrationStatisticsServiceApi and unwrapping its DubboResult. A save first asserts that the
 * remote call succeeded. It then writes an add or an edit usage log for the current JWT user,
 * depending on whether the request carried an id. The two list queries fall back to a fixed
 * default province code when none is given, and the read methods return the result data without
 * checking the success flag.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.api.ArbitrationStatisticsServiceApi;
import com.dravivan.nonlitigation.business.api.LogUsageServiceApi;
import com.dravivan.nonlitigation.business.common.enums.LogUsageTypeEnum;
import com.dravivan.nonlitigation.business.requestdto.ArbitrationStatisticsRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsReportDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserUsageLogDto;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.service.ArbitrationStatisticsService;
import com.qizhong.panda.utils.DubboResult2APIResult;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ArbitrationStatisticsServiceImpl implements ArbitrationStatisticsService {

  /**
   * Remote API that holds the statistics data. Every method in this class goes through it.
   */
  @Resource
  ArbitrationStatisticsServiceApi arbitrationStatisticsServiceApi;
  @Resource
  private LogUsageServiceApi logUsageServiceApi;


  @Override
  public APIResult saveArbitration(ArbitrationStatisticsRequestDTO saveRequestDTO) {
    DubboResult dubboResult = arbitrationStatisticsServiceApi
        .saveArbitrationStatistics(saveRequestDTO);
    // The success check comes before logging, so a failed save is asserted with the remote message
    // before any usage log is written.
    AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
    // A non-null id selects the EDIT log type and a null id selects the ADD type. Both use the
    // STATISTICS_ARBITRATION module and take the caller's id and name from the JWT context.
    if (saveRequestDTO.getId() != null) {
      // The return value of mechanismAsync is ignored, so the save result does not depend on the
      // logging outcome.
      logUsageServiceApi.mechanismAsync(new UserUsageLogDto(LogUsageTypeEnum.STATISTICS_ARBITRATION.getOperating(),
          LogUsageTypeEnum.STATISTICS_ARBITRATION_EDIT.getOperating(), LogUsageTypeEnum.STATISTICS_ARBITRATION_EDIT.getIsCore(),
          JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
    } else {
      logUsageServiceApi.mechanismAsync(new UserUsageLogDto(LogUsageTypeEnum.STATISTICS_ARBITRATION.getOperating(),
          LogUsageTypeEnum.STATISTICS_ARBITRATION_ADD.getOperating(), LogUsageTypeEnum.STATISTICS_ARBITRATION_ADD.getIsCore(),
          JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
    }
    // Converts the remote result into the gateway's APIResult, so the caller receives the remote
    // success flag and message.
    return DubboResult2APIResult.dubbo2APIResult(dubboResult);
  }

  @Override
  public List<ArbitrationStatisticsResponseDTO> getArbitrationStatistics(
      String registerTime, String cityCode, String arbitrationName, String provCode) {
    // A null or empty province code is replaced by the fixed code below. For example, provCode ""
    // is sent to the remote call as 3200000000.
    if (StringUtils.isEmpty(provCode)) {
      provCode = "3200000000";
    }
    DubboResult<ArrayList<ArbitrationStatisticsResponseDTO>> dubboResult = arbitrationStatisticsServiceApi
        .getArbitrationStatistics(registerTime, cityCode, arbitrationName,provCode);
    // The success flag is not checked here; the data list is returned as the remote result holds
    // it.
    List<ArbitrationStatisticsResponseDTO> data = dubboResult.getData();
    return data;
  }

  @Override
  public ArbitrationStatisticsResponseDTO getArbitrantionByCodeTime(String cityCode, String date) {
    // No default is applied here, so cityCode and date reach the remote call unchanged.
    DubboResult<ArbitrationStatisticsResponseDTO> dubboResult = arbitrationStatisticsServiceApi
        .getArbitrantionByCodeTime(cityCode, date);
    ArbitrationStatisticsResponseDTO data = dubboResult.getData();
    return data;

  }

  @Override
  public List<ArbitrationResponseDTO> listArbitration(Long userId, Boolean dataRange, String provCode) {
    // Uses the same province default as getArbitrationStatistics. userId and dataRange pass
    // through unchanged.
    if (StringUtils.isEmpty(provCode)) {
      provCode = "3200000000";
    }
    DubboResult<ArrayList<ArbitrationResponseDTO>> dubboResult = arbitrationStatisticsServiceApi
        .listArbitration(userId, dataRange,provCode);
    List<ArbitrationResponseDTO> data = dubboResult.getData();
    return data;
  }

  @Override
  public List<ArbitrationStatisticsReportDTO> reportStatistical(String date) {
    // The report rows for the given date come straight from the remote result, with no success
    // check.
    DubboResult<ArrayList<ArbitrationStatisticsReportDTO>> dubboResult = arbitrationStatisticsServiceApi
        .reportStatistical(date);
    List<ArbitrationStatisticsReportDTO> data = dubboResult.getData();
    return data;
  }
}
