package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawProgress;

import java.util.ArrayList;
import java.util.Map;

/**
 * Case progress records. getProgressByType takes caseId as a Long, but insertProgress takes it as
 * a String, so callers must convert between the two.
 */
public interface CaseProgressServiceApi {

  /**
   * 案件进展
   * @param caseId
   * @return
   */
   DubboResult insertProgress(String caseId, Map<String,String> commonDTO, LawProgress lawProgress);

  /**
   * 案件流转过程记录
   * @param lawProgress
   * @return
   */
   DubboResult insertCirculation(LawProgress lawProgress);

  /**
   * 根据案件进展类型查询
   * @param caseId
   * @param typeEnum
   * @return
   */
   DubboResult<ArrayList<LawProgress>> getProgressByType(Long caseId, ProgressTypeEnum typeEnum);
}
