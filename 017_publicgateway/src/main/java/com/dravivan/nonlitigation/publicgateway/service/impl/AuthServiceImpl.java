/*
 * Handles staff login and password changes. Each call that carries a password first decrypts it
 * with PasswordHandleUtil, which also checks its format, and then sends the plain password to
 * UserServiceApi. A failed DubboResult becomes an UNEXCEPTED error carrying the service's message.
 * resetPassword acts on the user id taken from the current JWT. resetAllPassword and
 * recordLoginInfo pass the request on without inspecting a result.
 */
package com.dravivan.nonlitigation.publicgateway.service.impl;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.AuthRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.ResetPasswordRequestDTO;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.publicgateway.service.AuthService;
import com.dravivan.nonlitigation.publicgateway.util.PasswordHandleUtil;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Staff login and passwords, as businessgateway's AuthServiceImpl does them, with this gateway's
 * RSA keys (PasswordHandleUtil and RSACoderUtil of publicgateway): that class cannot be reused
 * here, because it injects businessgateway's PasswordHandleUtil by the bean name this gateway's
 * own PasswordHandleUtil holds.
 */
@Service
public class AuthServiceImpl implements AuthService {

    /**
     * Message reported when the password cannot be decrypted or has the wrong format.
     */
    private static final String PWD_FORMAT_ERROR = "密码为空或格式不正确";

    private static final String USER_NOT_EXIST = "用户不存在";

    @Resource
    private PasswordHandleUtil passwordHandleUtil;

    @Resource
    private UserServiceApi userServiceApi;

    @Override
    public LoginInfoResponseDTO userLogin(AuthRequestDTO requestDTO) {
        // 密码解密和格式校验
        String password = passwordHandleUtil.decryptPassword(requestDTO.getPublicKey(), requestDTO.getPassword(),
                PWD_FORMAT_ERROR, false);

        // The login goes to the user service with the plain password; its login info is returned
        // as it comes.
        DubboResult<LoginInfoResponseDTO> result = this.userServiceApi.userLogin(requestDTO.getUserType(), requestDTO.getLoginName(),
                password);
        // The service's own failure message is passed on to the caller.
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());

        return result.getData();
    }

    @Override
    public APIResult resetPassword(ResetPasswordRequestDTO dto) {
        // 密码解密和格式校验
        String password = passwordHandleUtil.decryptPassword(dto.getPublicKey(), dto.getPassword(),
                PWD_FORMAT_ERROR, false);
        // The user comes from the request's JWT, so only the logged-in user's password changes;
        // parseLong throws NumberFormatException on a non-numeric id.
        Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
        //校验用户是否存在
        AssertUtils.assertNotNull(userId, ErrorCode.UNEXCEPTED, USER_NOT_EXIST);
        // 调用后台服务,更新用户信息
        DubboResult result = this.userServiceApi.resetPassword(userId, password);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return APIResult.success();
    }

    @Override
    public APIResult resetAllPassword() {
        // 调用后台服务,更新用户信息
        this.userServiceApi.resetAllPassword();
        return APIResult.success();
    }

    @Override
    public APIResult recordLoginInfo(AuthRequestDTO dto) {
        // 调用后台服务,记录用户信息
        this.userServiceApi.recordLoginInfo(dto.getLoginName(), dto.getUserType().name());
        // The user type is sent by its enum name; a null userType throws NullPointerException
        // here.
        return APIResult.success();
    }

}
