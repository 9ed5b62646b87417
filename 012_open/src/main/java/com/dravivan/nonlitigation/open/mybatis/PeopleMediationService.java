/*
 * Declares the mediation operations in two groups. getDepartments and commitPeopleMediationCase
 * send a request to the remote service described by a LittleServiceInfo and return its parsed
 * reply. acceptResult, caseResult and updateStatus take a callback DTO for one case and return an
 * APIResult after updating that case.
 */
package com.dravivan.nonlitigation.open.mybatis;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.domain.LittleServiceInfo;
import com.dravivan.nonlitigation.open.common.base.ExtraResponseEntity;
import com.dravivan.nonlitigation.open.dto.DepartmentInfo;
import com.dravivan.nonlitigation.open.dto.request.AcceptRequestDTO;
import com.dravivan.nonlitigation.open.dto.request.CaseInfoRequestDTO;
import com.dravivan.nonlitigation.open.dto.request.DepartmentReqeustDTO;
import com.dravivan.nonlitigation.open.dto.request.PeopleCaseRequestDTO;

/**
 * The two outbound methods return the reply as an ExtraResponseEntity, whose code the Dubbo facade
 * checks; the three callback methods identify the case by a business id in the DTO.
 */
public interface PeopleMediationService {

    /**
     * 获取部门、调解员列表
     * @param departmentReqeustDTO
     * @param littleServiceInfo
     * @return
     */
    ExtraResponseEntity<DepartmentInfo, Object> getDepartments(DepartmentReqeustDTO departmentReqeustDTO, LittleServiceInfo littleServiceInfo);

    /**
     * 提交案件（人民调解）
     * @param peopleCaseRequestDTO
     * @param littleServiceInfo
     * @return
     */
    ExtraResponseEntity commitPeopleMediationCase(PeopleCaseRequestDTO peopleCaseRequestDTO, LittleServiceInfo littleServiceInfo);

    /**
     * 接受结果
     * @param acceptRequestDTO
     * @return
     */
    APIResult acceptResult(AcceptRequestDTO acceptRequestDTO);
    /**
     * 案件调解结果
     * @param caseInfoRequestDTO
     * @return
     */
    APIResult caseResult(CaseInfoRequestDTO caseInfoRequestDTO);
    /**
     * 更新调解状态
     * @param acceptRequestDTO
     * @return
     */
    APIResult updateStatus(AcceptRequestDTO acceptRequestDTO);
}
