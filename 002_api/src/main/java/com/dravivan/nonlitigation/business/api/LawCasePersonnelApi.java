/*
 * Lists the people linked to a case. Each call takes a Long caseId and returns an ArrayList inside
 * a DubboResult.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.responsedto.LawCasePersonnelRes;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;

/**
 * queryLawCasePersonnel returns LawCasePersonnelRes response objects. The two list calls return
 * domain records, LawCasePersonnel and LawCaseAgentPersonnel.
 */
public interface LawCasePersonnelApi {

  /**
   * 案件信息查询
   * @param caseId
   * @return
   */
  DubboResult<ArrayList<LawCasePersonnelRes>> queryLawCasePersonnel(Long caseId);

  /**
   *
   * @param caseId
   * @return
   */
  DubboResult<ArrayList<LawCasePersonnel>> listLawCasePersonnel(Long caseId);

  /**
   *
   * @param caseId
   * @return
   */
  DubboResult<ArrayList<LawCaseAgentPersonnel>> listLawCaseAgentPersonnel(Long caseId);



}
