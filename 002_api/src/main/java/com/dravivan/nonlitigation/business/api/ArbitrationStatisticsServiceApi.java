package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.requestdto.ArbitrationStatisticsRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsReportDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsResponseDTO;

import java.util.ArrayList;

/**
 * Arbitration statistics contract. Each method wraps its answer in DubboResult, and list answers
 * are typed as ArrayList, so an implementation must return that concrete class. Dates go in as
 * plain Strings, and these signatures fix no format for them.
 */
public interface ArbitrationStatisticsServiceApi {

    /**
     * 推送统计接口
     * @param pushStatisticsDTO
     * @return
     */
    DubboResult saveArbitrationStatistics(ArbitrationStatisticsRequestDTO pushStatisticsDTO);

    /**
     * 查询日期段内的统计信息
     * @param registerTime
     * @param cityCode
     * @param arbitrationName
     * @param provCode
     * @return
     */
    DubboResult<ArrayList<ArbitrationStatisticsResponseDTO>> getArbitrationStatistics(String registerTime, String cityCode, String arbitrationName,String provCode);

    /**
     * 查询机构下的调委会
     * @param userId
     * @param adviser
     * @param provCode
     * @return
     */
    DubboResult<ArrayList<ArbitrationResponseDTO>> listArbitration(Long userId, Boolean adviser, String provCode);

    /**
     * 根据code和时间获取下级调委会统计
     * @param cityCode
     * @param registerTime
     * @return
     */
    DubboResult<ArbitrationStatisticsResponseDTO> getArbitrantionByCodeTime(String cityCode, String registerTime);

    /**
     * 统计报表
     * @param date
     * @return
     */
    DubboResult<ArrayList<ArbitrationStatisticsReportDTO>> reportStatistical(String date);

}
