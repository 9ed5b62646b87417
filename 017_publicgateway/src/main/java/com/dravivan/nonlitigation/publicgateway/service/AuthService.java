/*
 * Declares authentication operations: login returns a LoginInfoResponseDTO, while password resets
 * and login recording report through APIResult.
 */
package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.AuthRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.ResetPasswordRequestDTO;

public interface AuthService {

    /**
     * 用户登录
     */
    LoginInfoResponseDTO userLogin(AuthRequestDTO requestDTO);

    /**
     * 重置密码
     *
     * @param requestDTO requestDTO
     */
    APIResult resetPassword(ResetPasswordRequestDTO requestDTO);

    /**
     * Takes the same AuthRequestDTO as userLogin.
     */
    APIResult recordLoginInfo(AuthRequestDTO authRequestDTO);

    /**
     * Takes no argument, so no single account is selected.
     */
    APIResult resetAllPassword();
}
