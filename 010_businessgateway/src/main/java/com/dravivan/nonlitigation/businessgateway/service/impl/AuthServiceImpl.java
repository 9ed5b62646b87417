/*
 * Gateway authentication service that hands login and password operations to the remote
 * UserServiceApi. Login and password reset first pass the request's public key and encrypted
 * password to PasswordHandleUtil, together with a localized format-error message, and send only
 * the decrypted password onward. A failed remote result in those two paths is raised through
 * AssertUtils as UNEXCEPTED with the remote message. Password reset acts on the user id from the
 * JWT context, not on the request body.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.redis.RedisService;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.common.utils.BusinessGateWayMsgUtils;
import com.dravivan.nonlitigation.businessgateway.domain.request.AuthRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.ResetPasswordRequestDTO;
import com.dravivan.nonlitigation.businessgateway.service.AuthService;
import com.dravivan.nonlitigation.businessgateway.util.PasswordHandleUtil;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AuthServiceImpl implements AuthService {

    @Resource
    private PasswordHandleUtil passwordHandleUtil;

    @Resource
    private RedisService redisService;

    @Resource
    private UserServiceApi userServiceApi;

    @Override
    public LoginInfoResponseDTO userLogin(AuthRequestDTO requestDTO) {
        // 密码解密和格式校验
        String password = passwordHandleUtil.decryptPassword(requestDTO.getPublicKey(), requestDTO.getPassword(),
                BusinessGateWayMsgUtils.get("businessgateway.valid.pwdFormatError"), false);

        // User type and login name come straight from the request; only the password is replaced
        // by its decrypted form.
        DubboResult<LoginInfoResponseDTO> result = this.userServiceApi.userLogin(requestDTO.getUserType(), requestDTO.getLoginName(),
                password);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());

        return result.getData();
    }

    @Override
    public APIResult resetPassword(ResetPasswordRequestDTO dto) {
        // 密码解密和格式校验
        String password = passwordHandleUtil.decryptPassword(dto.getPublicKey(), dto.getPassword(),
                BusinessGateWayMsgUtils.get("businessgateway.valid.pwdFormatError"), false);
        // The user comes from the current JWT context; parseLong throws NumberFormatException if
        // that id is null or not numeric.
        Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
        //校验用户是否存在
        AssertUtils.assertNotNull(userId, ErrorCode.UNEXCEPTED, BusinessGateWayMsgUtils.get("businessgateway.valid.userNotExit"));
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
        this.userServiceApi.recordLoginInfo(dto.getLoginName(),dto.getUserType().name());
        return APIResult.success();
    }

}
