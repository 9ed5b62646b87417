/*
 * Adds and updates case records.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.LawCaseRecord;

/**
 * Both calls take a LawCaseRecord and return a LawCaseRecord inside a DubboResult.
 */
public interface LawCaseRecordServiceApi {

  /**
   * 新增案件记录
   * @param lawCaseRecord
   * @return
   */
   DubboResult<LawCaseRecord> addLawRecord(LawCaseRecord lawCaseRecord);

  /**
   * 更新案件记录
   * @param lawCaseRecord
   * @return
   */
   DubboResult<LawCaseRecord> updateLawRecord(LawCaseRecord lawCaseRecord);
}
