/*
 * Declares two operations: looking up departments and submitting an application. Each takes a
 * request DTO together with a LittleServiceInfo and answers with a DubboResult. The interface
 * defines no call order or shared state, and implementations decide what each result carries.
 */
package com.dravivan.nonlitigation.open.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.LittleServiceInfo;
import com.dravivan.nonlitigation.open.dto.request.DepartmentReqeustDTO;
import com.dravivan.nonlitigation.open.dto.request.PeopleCaseRequestDTO;

public interface PeopleMediationApiService {

    /**
     * 查询部门
     * @param departmentReqeustDTO
     * @param littleServiceInfo
     * @return
     */
    DubboResult getDepartments(DepartmentReqeustDTO departmentReqeustDTO, LittleServiceInfo littleServiceInfo);

    /**
     * 提交申请
     * @param peopleCaseRequestDTO
     * @param littleServiceInfo
     * @return
     */
    DubboResult commitPeopleMediationCase(PeopleCaseRequestDTO peopleCaseRequestDTO, LittleServiceInfo littleServiceInfo);
}
