package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.github.pagehelper.PageInfo;

/**
 * Core case access. changeCaseStatus limits the new status to CaseResultEnum constants.
 * caseDetailInfo takes currentUserId as a String, while the other ids are Long. Only selectByPrimaryKey
 * and getCaseList declare a payload type; the rest return an untyped DubboResult.
 */
public interface CaseServiceApi {

  /**
   * 更新案件状态
   * @param caseId
   * @param caseResult
   * @return
   */
  DubboResult changeCaseStatus(Long caseId, CaseResultEnum caseResult);

  /**
   * 获取案件列表
   * @param caseRequestDTO
   * @return
   */
  DubboResult<PageInfo<CaseInfoResponseDTO>> getCaseList(CaseRequestDTO caseRequestDTO);

  /**
   * 根据案件ID获取案件详细信息
   * @param caseId
   * @param currentUserId
   * @return
   */
  DubboResult caseDetailInfo(Long caseId, String currentUserId);

  /**
   * 根据id查询案件信息
   * @param caseId
   * @return
   */
  DubboResult getCaseDetail(Long caseId);

  /**
   * 获取持枚举类型
   * @param type
   * @return
   */
  DubboResult getEnumTypeList(String type);

  /**
   * 案件信息查询
   * @param id
   * @return
   */
  DubboResult<LawCase> selectByPrimaryKey(Long id);

  /**
   * 更新案件
   * @param lawCase
   */
  DubboResult updateLawCase(LawCase lawCase);

  /**
   * 获取推送token
   * @return
   */
  DubboResult getToken();

}
