/*
 * Declares mediation-committee case operations: a paged case list, a case's progress entries, flow
 * records and attached materials, a paged list of mediation applications, assigning a case, and
 * adding a new case.
 */
package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseFlowResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseProgressResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.CaseAssignDTO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * The list queries return PageHelper's PageInfo, so paging parameters travel inside the request
 * DTOs. The per-case queries key on a caseId and return plain lists.
 */
public interface CaseService {

    /**
     * 案件列表
     * @param caseRequestDTO
     * @return
     */
    PageInfo<CaseInfoResponseDTO> getCaseList(CaseRequestDTO caseRequestDTO);

    /**
     * 调委案件进展
     * @param caseId
     * @return
     */
    List<CaseProgressResponseDTO> getCaseProgress(Long caseId);

    /**
     * 调委案件流水
     * @param caseId
     * @return
     */
    List<CaseFlowResponseDTO> getCaseFlow(Long caseId);

    /**
     * 调委案件材料
     * @param caseId
     * @return
     */
    List<AnnexInfo> getCaseMaterial(Long caseId);
    
    /**
     * 调委申请
     * @param requestDTO
     * @return
     */
    PageInfo<MediatorResponseDTO> pageMediation(MediatorQueryDTO requestDTO);
    
    /**
     * 调委案件被指派
     * @param requestDTO
     * @return
     */
    APIResult assign(CaseAssignDTO requestDTO);

    /**
     * addCase takes the same AddCaseRequestDTO that the associated-case service uses for
     * re-registering, not processing and editing a case.
     */
    APIResult addCase(AddCaseRequestDTO addCaseRequestDTO);
}
