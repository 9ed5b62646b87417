package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AssociatedCaseDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Paged queries return PageInfo, carrying page metadata alongside the rows.
 */
public interface AssociatedCaseService {
    /**
     * 已关联纠纷列表
     *
     * @param requestDTO 查询条件
     * @return
     */
    PageInfo<CaseInfoResponseDTO> getCaseList(CaseRequestDTO requestDTO);


    /**
     * 关联查询
     *
     * @param associatedCaseDTO 关联查询
     * @return
     */
    PageInfo<CaseInfoResponseDTO> getAssociatedCaseList(AssociatedCaseDTO associatedCaseDTO);


    /**
     * 重新录入
     *
     * @param addCaseRequestDTO 重新录入
     * @return
     */
    APIResult reRegister(AddCaseRequestDTO addCaseRequestDTO);

    /**
     * 不予处理
     *
     * @param addCaseRequestDTO 案件信息
     * @return
     */
    APIResult notProcessed(AddCaseRequestDTO addCaseRequestDTO);

    /**
     * 案件类型
     *
     * @param caseId 案件id
     * @param type 类型（"0"/"1"）
     * @return
     */
    List<CaseTypeStatisticsResponseDTO> getCaseType(Long caseId, String type);

    /**
     * 编辑提交
     *
     * @param addCaseRequestDTO 编辑提交
     * @return
     */
    APIResult editCase(AddCaseRequestDTO addCaseRequestDTO);


}
