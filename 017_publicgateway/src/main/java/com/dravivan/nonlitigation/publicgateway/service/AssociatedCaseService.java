/*
 * Declares case registration operations. Paged queries return PageInfo pages, while the
 * registration, non-fulfilment and review actions share AddCaseRequestDTO as input and report
 * their outcome through APIResult.
 */
package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AssociatedCaseDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * getCaseType selects by a case id plus a type string. Because reRegister, notProcessed and
 * editCase all take the same AddCaseRequestDTO shape, a change to that DTO affects all three.
 */
public interface AssociatedCaseService {

    /**
     * 个案登记分页
     */
    PageInfo<CaseInfoResponseDTO> getCaseList(CaseRequestDTO requestDTO);

    /**
     * 关联信件列表
     */
    PageInfo<CaseInfoResponseDTO> getAssociatedCaseList(AssociatedCaseDTO requestDTO);

    /**
     * 发起登记
     */
    APIResult reRegister(AddCaseRequestDTO addCaseRequestDTO);

    /**
     * 发起未履行说明
     */
    APIResult notProcessed(AddCaseRequestDTO addCaseRequestDTO);

    /**
     * 获取下级行政机关、人民法院处理结果（包含信件类型统计、个案登记信息）
     */
    List<CaseTypeStatisticsResponseDTO> getCaseType(Long caseId,String type);

    /**
     * 发起人民法院审查
     */
    APIResult editCase(AddCaseRequestDTO addCaseRequestDTO);
}
