/*
 * Fetches a case's basic record by its Long case id.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.LawCase;

/**
 * The LawCase comes back inside a DubboResult.
 */
public interface LawCaseApi {

  /**
   * 获取案件基本信息
   * @param caseId
   * @return
   */
  DubboResult<LawCase> getLawCase(Long caseId);
}
