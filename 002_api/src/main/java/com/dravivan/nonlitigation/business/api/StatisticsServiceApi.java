/*
 * Declares five statistics queries: court transfer, case origin, case distribution, organization
 * and case total. Four of them share StatisticRequestDTO as input, and court transfer takes its
 * own CourtTransferRequestDTO. Each one returns a DubboResult typed to its own response DTO. Only
 * caseDistribute declares the checked ParseException, so callers of that method must catch it or
 * declare it.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.requestdto.CourtTransferRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.StatisticRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CourtTransferDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsCaseDistributeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsCaseTotalResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsOrganizationResponseDTO;

import java.text.ParseException;

/**
 * Every method here has a generic DubboResult, so callers can read the payload without casting.
 * This differs from the raw results returned by the role methods.
 */
public interface StatisticsServiceApi {

    /**
     * 描述: 跨市转款
     *
     * @param requestDTO
     * @return: com.dravivan.framework.domain.DubboResult
     */
    DubboResult<CourtTransferDTO> courtTransfer(CourtTransferRequestDTO requestDTO);

    /**
     * 描述: 案件来源统计
     *
     * @param requestDTO
     * @return
     */
    DubboResult<StatisticsCaseOriginResponseDTO> caseOrigin(StatisticRequestDTO requestDTO);

    /**
     * 描述: 案件分流
     *
     * @param requestDTO
     * @return
     */
    DubboResult<StatisticsCaseDistributeResponseDTO> caseDistribute(StatisticRequestDTO requestDTO) throws ParseException;

    /**
     * 描述: 组织统计
     *
     * @param requestDTO
     * @return
     */
    DubboResult<StatisticsOrganizationResponseDTO> getOrganization(StatisticRequestDTO requestDTO);

    /**
     * 描述: 统计案件总数
     *
     * @param requestDTO
     * @return
     */
    DubboResult<StatisticsCaseTotalResponseDTO> getCaseTotal(StatisticRequestDTO requestDTO);
}
