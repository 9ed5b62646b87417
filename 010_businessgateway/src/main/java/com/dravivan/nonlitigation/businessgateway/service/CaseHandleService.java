/*
 * Declares the gateway's case operations: handling a case, pushing its final result to the Suqian
 * platform, looking up mailing organizations, returnRegist, and reading a case's origin code.
 */
package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.requestdto.CaseHandleRequestDTO;

/**
 * 处理案件
 */
public interface CaseHandleService {

    APIResult caseHandle(CaseHandleRequestDTO caseHandle);

    /**
     * @description 宿迁社会治理平台案件推送
     */
    APIResult pushSuqian(CaseHandleRequestDTO caseHandle);


    /**
     * @description 获取邮寄机构
     * @param organizationId 组织id
     */
    APIResult getPostMechanism(Long organizationId);

    /**
     * @description 返回立案
     */
    APIResult returnRegist(Long caseId, Long userId, String remark);

    APIResult isWxApply(Long caseId);
}
