package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawProgress;

import java.util.ArrayList;
import java.util.Map;

/**
 * Case progress records. The first argument of insertProgress is the progress model code (the
 * dictionary code of the text template), not a case id; getProgressByType takes the case id as a Long.
 */
public interface CaseProgressServiceApi {

  /**
   * 案件进展
   * @param modelCode
   * @param replace
   * @return
   */
   DubboResult insertProgress(String modelCode, Map<String,String> replace, LawProgress lawProgress);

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
