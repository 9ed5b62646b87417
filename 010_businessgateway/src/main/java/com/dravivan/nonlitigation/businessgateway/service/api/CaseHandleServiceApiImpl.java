/*
 * Exposes the Suqian push as a remote API. It delegates to CaseHandleService and reduces the
 * APIResult to a DubboResult: a success with no data, or an error carrying the service's message.
 */
package com.dravivan.nonlitigation.businessgateway.service.api;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.requestdto.CaseHandleRequestDTO;
import com.dravivan.nonlitigation.businessgateway.api.CaseHandleApi;
import com.dravivan.nonlitigation.businessgateway.service.CaseHandleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 处理案件APIImpl
 */
@Service
public class CaseHandleServiceApiImpl implements CaseHandleApi {

    @Autowired
    private CaseHandleService caseHandleService;

    /**
     *
     * @Description: 宿迁社会治理平台案件推送
     * @return: com.dravivan.framework.domain.DubboResult
     */

    @Override
    public DubboResult pushSuqian(CaseHandleRequestDTO caseHandle) {
        APIResult result = caseHandleService.pushSuqian(caseHandle);
        // Only the success flag and the message reach the caller. Any data held in the APIResult
        // is not passed on, so a success always arrives empty.
        return result.isSuccess() ? DubboResultBuilder.success() : DubboResultBuilder.error(result.getMessage());
    }
}
