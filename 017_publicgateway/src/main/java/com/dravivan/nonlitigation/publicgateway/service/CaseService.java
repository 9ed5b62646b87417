/*
 * Declares the gateway's core case contract. It mixes paged queries that return PageInfo, per-case
 * lookups keyed by a caseId, and two write operations that report their results in different ways.
 */
package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseFlowResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseProgressResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO;
import com.dravivan.nonlitigation.publicgateway.domain.request.CaseAssignDTO;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface CaseService {

    /**
     * Shares its CaseRequestDTO input and result type with AssociatedCaseService.getCaseList.
     */
    PageInfo<CaseInfoResponseDTO> getCaseList(CaseRequestDTO requestDTO);

    /**
     * The progress, flow and material lookups take only the case id and return plain lists.
     */
    List<CaseProgressResponseDTO> getCaseProgress(Long caseId);

    List<CaseFlowResponseDTO> getCaseFlow(Long caseId);

    List<AnnexInfo> getCaseMaterial(Long caseId);

    PageInfo<MediatorResponseDTO> pageMediation(MediatorQueryDTO mediatorQueryDTO);

    /**
     * Returns the assigned LawCase itself, whereas addCase reports through APIResult.
     */
    LawCase assign(CaseAssignDTO caseAssignDTO);

    APIResult addCase(AddCaseRequestDTO addCaseRequestDTO);
}
