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
     * @param startDate
     * @param endDate
     * @return
     */
    DubboResult<ArrayList<ArbitrationStatisticsResponseDTO>> getArbitrationStatistics(String startDate, String endDate, String mechanism,String code);

    /**
     * 查询机构下的调委会
     * @param orgId
     * @param adviser
     * @return
     */
    DubboResult<ArrayList<ArbitrationResponseDTO>> listArbitration(Long orgId, Boolean adviser, String mechanism);

    /**
     * 根据code和时间获取下级调委会统计
     * @param code
     * @param dateD
     * @return
     */
    DubboResult<ArbitrationStatisticsResponseDTO> getArbitrantionByCodeTime(String code, String dateD);

    /**
     * 统计报表
     * @param adviserCode
     * @return
     */
    DubboResult<ArrayList<ArbitrationStatisticsReportDTO>> reportStatistical(String adviserCode);

}
