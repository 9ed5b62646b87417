/*
 * Declares case handling operations, each returning APIResult. returnRegist identifies its case
 * and user by id and carries a free-text remark.
 */
package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.requestdto.CaseHandleRequestDTO;

public interface CaseHandleService {

    APIResult caseHandle(CaseHandleRequestDTO caseHandleRequestDTO);

    APIResult getPostMechanism(Long organizationId);

    APIResult returnRegist(Long caseId, Long userId, String remark);
}
