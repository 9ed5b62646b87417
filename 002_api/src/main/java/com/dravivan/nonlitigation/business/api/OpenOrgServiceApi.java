/*
 * Lists institutions and full-time and part-time staff for ODR requests.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.requestdto.OdrOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.OdrPresonRequestDTO;

/**
 * Both calls take a request DTO and return an untyped DubboResult.
 */
public interface OpenOrgServiceApi {

  /**
   * 获取机构列表
   * @return
   */
  DubboResult listOrg(OdrOrgRequestDTO requestDTO);

  /**
   * 获取专兼职人员
   * @return
   */
  DubboResult listPer(OdrPresonRequestDTO requestDTO);

}
