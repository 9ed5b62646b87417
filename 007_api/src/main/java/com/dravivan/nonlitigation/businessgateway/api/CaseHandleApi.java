/*
 * Declares a one-method service contract in which callers pass a CaseHandleRequestDTO and get back
 * a DubboResult, leaving all behavior to implementing classes.
 */
package com.dravivan.nonlitigation.businessgateway.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.requestdto.CaseHandleRequestDTO;

public interface CaseHandleApi 
{
	/**
	 * @Description：推送诉前调解的数据
	 * @param caseHandleRequestDTO 推送数据
	 */
	DubboResult pushSuqian(CaseHandleRequestDTO caseHandleRequestDTO);
}
