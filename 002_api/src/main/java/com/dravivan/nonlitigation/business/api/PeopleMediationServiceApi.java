package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.PeopleMediation;

/**
 * People mediation lookup by Long case id; the result is wrapped in DubboResult.
 */
public interface PeopleMediationServiceApi {

  /**
   * 根据Id查询人民调解表
   * @param caseId
   * @return
   */
  DubboResult<PeopleMediation> selectOne(Long caseId);

}
