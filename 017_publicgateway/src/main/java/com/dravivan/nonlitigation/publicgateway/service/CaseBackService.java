/*
 * Declares one case return operation taking a CaseBackDTO and answering with APIResult.
 */
package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.businessgateway.domain.request.CaseBackDTO;

public interface CaseBackService {

    APIResult back(CaseBackDTO caseBackDTO);

}
