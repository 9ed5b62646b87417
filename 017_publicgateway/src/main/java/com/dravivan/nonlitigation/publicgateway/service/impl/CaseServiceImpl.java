/*
 * Reuses businessgateway's case operations and overrides only assign, which reads the case again
 * after assigning it so the caller gets the updated LawCase.
 */
package com.dravivan.nonlitigation.publicgateway.service.impl;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.publicgateway.domain.request.CaseAssignDTO;
import com.dravivan.nonlitigation.publicgateway.service.CaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 案件：businessgateway's implementation, serving this gateway's CaseService; only assign differs.
 */
@Service
public class CaseServiceImpl extends com.dravivan.nonlitigation.businessgateway.service.impl.CaseServiceImpl implements CaseService {

    @Resource
    private CaseServiceApi caseServiceApi;

    /**
     * Assigns the case as businessgateway does, then returns the case as it now stands.
     */
    @Override
    public LawCase assign(CaseAssignDTO caseAssignDTO) {
        // The inherited assign does the assignment; its APIResult is not used here.
        super.assign(caseAssignDTO);
        // The case is read again by caseId after the assignment, so the returned LawCase includes
        // it.
        DubboResult<LawCase> result = caseServiceApi.selectByPrimaryKey(caseAssignDTO.getCaseId());
        // A failed read becomes an UNEXCEPTED error carrying the service's message.
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return result.getData();
    }
}
