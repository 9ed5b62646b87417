package com.dravivan.nonlitigation.business.api;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AddInstrumentRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseHandleRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdateAgentInfoDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdateCaseDetailsDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdatePersonInfoDTO;

/**
 * Operations that change an existing case: routing, registration, attachments, type, details,
 * parties and agents. Every call returns an untyped DubboResult, so callers get no compile-time
 * hint of the payload. updateDisputeType takes DisputeTypeEnum, which limits the new type to that
 * enum's constants. saveOdrId takes a fastjson JSONObject, so the compiler does not check its
 * fields.
 */
public interface CaseHandleServiceApi {

  /**
   * 重新登记案件信息
   * @param caseId
   * @return
   */
  DubboResult restOrg(Long caseId);

  /**
   * 案件流转
   * @param caseHandleRequestDTO
   * @return
   */
  DubboResult caseHandle(CaseHandleRequestDTO caseHandleRequestDTO);

  /**
   * 获取调解中心信息
   * @return
   */
  DubboResult getPostMechanism(Long orgId);

  /**
   * 退回登记
   * @return
   */
  DubboResult returnRegist(Long caseId,Long userId, String remark);

  /**
   * 删除案件附件
   * @param caseId
   * @param instrumentId
   * @return
   */
  DubboResult deleteInstrument(Long caseId, Long instrumentId);

  /**
   * 添加案件附件
   */
  DubboResult addInstrument(AddInstrumentRequestDTO requestDTO);

  /**
   * 修改案件类别
   * @param caseId
   * @param disputeType
   * @return
   */
  DubboResult updateDisputeType(Long caseId, DisputeTypeEnum disputeType);

  /**
   * 修改案件详细信息
   * @param caseDetailsDTO
   * @return
   */
  DubboResult updateCaseDetails(UpdateCaseDetailsDTO caseDetailsDTO);

  /**
   * 修改当事人信息
   * @param personInfoDTO
   * @return
   */
  DubboResult updatePersonInfo(UpdatePersonInfoDTO personInfoDTO);

  /**
   * 修改代理人信息
   * @param personInfoDTO
   * @return
   */
  DubboResult updateAgentInfo(UpdateAgentInfoDTO personInfoDTO);

  /**
   * 保存ODR的id
   */
  DubboResult saveOdrId(JSONObject jsonObject,AddCaseRequestDTO caseRequestDTO);

}
