/*
 * Records mini program logins and entries into modules.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;

/**
 * saveLoginInfo returns void. saveModuleLogin returns an untyped DubboResult and takes the user id
 * as an Integer.
 */
public interface LoginServiceApi {

  /**
   * 小程序保存用户登入信息
   */
  void saveLoginInfo(WeChatUserInfoResponseDTO loginUser,String loginType);

  /**
   * 记录进入模块
   */
  DubboResult saveModuleLogin(String moduleName,String currentUserName,Integer currentUserId);

}
