/*
 * Declares authentication operations: logging a user in from an auth request, resetting one
 * password or every password, and recording login information.
 */
package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.AuthRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.ResetPasswordRequestDTO;

/**
 * resetAllPassword takes no arguments, so any limit on which accounts it touches comes from the
 * implementation.
 */
public interface AuthService {

    /**
     * @Description: 用户登录
     */
    LoginInfoResponseDTO userLogin(AuthRequestDTO request);

    /**
     * @Description: 重置密码
     */
    APIResult resetPassword(ResetPasswordRequestDTO requestDTO);

    /**
     * @Description: 重置所有密码
     */
    APIResult resetAllPassword();

    /**
     * @Description: 记录登录信息
     */
    APIResult recordLoginInfo(AuthRequestDTO requestDTO);
}
