package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;

/**
 * Push message storage. saveMsgInfo takes a primitive int, so that argument can never be null.
 */
public interface MsgServiceApi {

  /**
   * 保存推送消息
   * @param caseId
   * @param type
   */
  DubboResult saveMsgInfo(Long caseId, int type);

}
