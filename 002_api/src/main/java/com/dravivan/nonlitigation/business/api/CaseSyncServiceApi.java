package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.requestdto.CaseInfoRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseResultRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferUpdateDTO;
import com.dravivan.nonlitigation.business.requestdto.OdrCaseRequestDTO;

/**
 * Syncing cases with outside systems. The two ODR calls return OdrCaseRequestDTO inside
 * DubboResult, and the two fs calls return an untyped DubboResult. transferToOdrCase also needs
 * createUserId as a String.
 */
public interface CaseSyncServiceApi {

  /**
   * 推送案件信息到fs
   */
  DubboResult caseInfoSyncToFs(CaseInfoRequestDTO requestDTO);

  /**
   * 更新案件办理结果
   */
  DubboResult caseStateSyncToFs(CaseResultRequestDTO requestDTO);

  /**
   * 案件流转时对接ODR保存案件信息
   * @param requestDTO
   * @return
   */
  DubboResult<OdrCaseRequestDTO> transferToOdrCase(CaseTransferDTO requestDTO, String createUserId);

  /**
   * 案件流转时对接ODR更新案件信息
   * @param requestDTO
   * @return
   */
  DubboResult<OdrCaseRequestDTO> updateCaseFlow(CaseTransferUpdateDTO requestDTO);
}
