/*
 * Declares one operation that sends a case back, as described by a CaseBackDTO.
 */
package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.businessgateway.domain.request.CaseBackDTO;

public interface CaseBackService {
    
    
    APIResult back(CaseBackDTO caseBackDTO);
}
