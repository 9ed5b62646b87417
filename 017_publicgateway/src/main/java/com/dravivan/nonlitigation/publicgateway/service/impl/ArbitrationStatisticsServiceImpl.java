/*
 * Implements the arbitration statistics contract by passing each call to the remote
 * ArbitrationStatisticsServiceApi and unwrapping its DubboResult. The save path checks the remote
 * success flag and converts the result to an APIResult. The query paths hand back the remote data
 * directly. When the caller sends no province code, the province-scoped queries substitute a fixed
 * default.
 */
package com.dravivan.nonlitigation.publicgateway.service.impl;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.api.ArbitrationStatisticsServiceApi;
import com.dravivan.nonlitigation.business.requestdto.ArbitrationStatisticsRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsReportDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsResponseDTO;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.publicgateway.service.ArbitrationStatisticsService;
import com.qizhong.panda.utils.DubboResult2APIResult;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ArbitrationStatisticsServiceImpl implements ArbitrationStatisticsService {

    /**
     * Injected by the container. Every method calls through it, and it is the class's only state.
     */
    @Resource
    ArbitrationStatisticsServiceApi arbitrationStatisticsServiceApi;

    @Override
    public APIResult saveArbitration(ArbitrationStatisticsRequestDTO saveRequestDTO) {

        DubboResult dubboResult = arbitrationStatisticsServiceApi.saveArbitrationStatistics(saveRequestDTO);
        // A failed save stops here in AssertUtils with ErrorCode.UNEXCEPTED and the remote
        // message, so the conversion below runs only after a successful result.
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @Override
    public List<ArbitrationStatisticsResponseDTO> getArbitrationStatistics(String registerTime, String cityCode, String arbitrationName, String provCode) {
        // A null or empty provCode falls back to the fixed default, so this query always passes a
        // province code to the remote API.
        if(StringUtils.isEmpty(provCode)){
            provCode = "3200000000";
        }
        DubboResult<ArrayList<ArbitrationStatisticsResponseDTO>> dubboResult = arbitrationStatisticsServiceApi.getArbitrationStatistics(registerTime,cityCode,arbitrationName,provCode);
        // The remote ArrayList is handed back as received, typed as a List.
        List<ArbitrationStatisticsResponseDTO> data = dubboResult.getData();
        return data;
    }
    @Override
    public ArbitrationStatisticsResponseDTO getArbitrantionByCodeTime(String cityCode, String registerTime) {


        // Unlike the province-scoped queries, this forwards cityCode and registerTime unchanged,
        // with no default.
        DubboResult<ArbitrationStatisticsResponseDTO> dubboResult = arbitrationStatisticsServiceApi.getArbitrantionByCodeTime(cityCode,registerTime);
        ArbitrationStatisticsResponseDTO data = dubboResult.getData();
        return data;
    }

    @Override
    public List<ArbitrationResponseDTO> listArbitration(Long userId,Boolean simpleFlag,String provCode) {
        // Uses the same default as getArbitrationStatistics, so both lookups scope to the same
        // province when none is given.
        if(StringUtils.isEmpty(provCode)){
            provCode = "3200000000";
        }
        DubboResult<ArrayList<ArbitrationResponseDTO>> dubboResult = arbitrationStatisticsServiceApi.listArbitration(userId,simpleFlag, provCode);
        List<ArbitrationResponseDTO> data = dubboResult.getData();
        return data;
    }

    @Override
    public List<ArbitrationStatisticsReportDTO> reportStatistical(String statisticsTime) {
        // Forwards statisticsTime unchanged and returns the remote report list as received.
        DubboResult<ArrayList<ArbitrationStatisticsReportDTO>> dubboResult = arbitrationStatisticsServiceApi.reportStatistical(statisticsTime);
        List<ArbitrationStatisticsReportDTO> data = dubboResult.getData();
        return data;
    }
}
