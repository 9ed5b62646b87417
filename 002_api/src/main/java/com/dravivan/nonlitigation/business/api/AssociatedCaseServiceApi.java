/*
 * Reads and edits cases. Every call returns a DubboResult, and the list and dispute-category calls
 * wrap a PageHelper PageInfo page.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AssociatedCaseDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.github.pagehelper.PageInfo;

/**
 * getCaseList filters by a CaseRequestDTO and getAssociatedCaseList by an AssociatedCaseDTO. Both
 * category calls take only a Long caseId and no paging arguments. webEditCase takes an
 * AddCaseRequestDTO and returns an untyped DubboResult.
 */
public interface AssociatedCaseServiceApi {

  /**
   * 获取全部相关的案件列表
   * @param requestDTO
   * @return
   */
  DubboResult<PageInfo<CaseInfoResponseDTO>> getCaseList(CaseRequestDTO requestDTO);

  /**
   * 获取当前用户关联的案件
   * @param requestDTO
   * @return
   */
  DubboResult<PageInfo<CaseInfoResponseDTO>> getAssociatedCaseList(AssociatedCaseDTO requestDTO);

  /**
   * 小程序再次来访纠纷类别
   * @return
   */
  DubboResult<PageInfo<CaseTypeStatisticsResponseDTO>> getReRegisterCaseType(Long caseId);

  /**
   * 查询纠纷类别用作修改案件
   * @param caseId
   * @return
   */
  DubboResult<PageInfo<CaseTypeStatisticsResponseDTO>> getCaseType(Long caseId);

  /**
   * 修改案件
   */
  DubboResult webEditCase(AddCaseRequestDTO editCaseDTO);

}
