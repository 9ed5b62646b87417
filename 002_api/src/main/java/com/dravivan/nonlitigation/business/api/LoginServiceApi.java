package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;

/**
 * Login tracking. saveLoginInfo returns void, and saveModuleLogin returns an untyped DubboResult.
 */
public interface LoginServiceApi {

  /**
   * 小程序保存用户登入信息
   */
  void saveLoginInfo(WeChatUserInfoResponseDTO weChatInfo,String userName);

  /**
   * 记录进入模块
   */
  DubboResult saveModuleLogin(String token,String name,Integer intoWhere);

}
