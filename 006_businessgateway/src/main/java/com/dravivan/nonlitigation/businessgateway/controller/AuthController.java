/*
 * Exposes the REST endpoints under /businessGateway/auth for login, RSA key setup, token refresh,
 * logout and password reset. Per the API notes, a client first calls initRSA, then getPublicKey,
 * and then sends its password encrypted with that key. Login and resetPassword decrypt the
 * password through PasswordHandleUtil using the publicKey field from the request. Both then apply
 * the same two strength checks before handing off to AuthService. Token issue, refresh and logout
 * go through TokenGenerator, which reads the cType and JWTToken request headers.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.common.utils.BusinessGateWayMsgUtils;
import com.dravivan.nonlitigation.businessgateway.common.utils.CommonUtils;
import com.dravivan.nonlitigation.businessgateway.domain.request.AuthRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.RefreshTokenRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.ResetPasswordRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.LoginTokenResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.RefreshTokenResponseDTO;
import com.dravivan.nonlitigation.businessgateway.security.TokenGenerator;
import com.dravivan.nonlitigation.businessgateway.service.AuthService;
import com.dravivan.nonlitigation.businessgateway.util.PasswordHandleUtil;
import com.dravivan.nonlitigation.businessgateway.util.RSACoderUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 登录
 * </p>
 */
@RestController
@Api(value = "用户认证接口", tags = "用户认证接口")
@RequestMapping(value = "/businessGateway/auth")
@RsaSecurity
public class AuthController {

    private static final Logger log = LoggerFactory.getLogger(AuthController.class);

    @Autowired
    AuthService authService;

    @Resource
    private TokenGenerator tokenGenerator;

    @Resource
    private RSACoderUtil rsaCoderUtil;

    @Resource
    private PasswordHandleUtil passwordHandleUtil;

    /**
     * Defaults to an empty string when the property is missing, and resetAllPassword then always
     * takes its failure branch.
     */
    @Value("${businessgateway.resetAllPassword.secret:}")
    private String resetAllPasswordSecret;

    @ApiOperation(value = "用户登录通过账号", notes =
            "1、第一次使用服务器先进行RSA初始化；2、调用获取秘钥信息获取公钥加密；"
                    + "3、在将加密信息通过本接口进行校验登录")
    @PostMapping(value = "/userLoginByLoginName")
    public LoginTokenResponseDTO userLoginByLoginName(@RequestBody @Valid AuthRequestDTO requestDTO,
                                                      HttpServletRequest request)
            throws Exception {
        // The password arrives encrypted with the public key named in the request, and only the
        // decrypted plaintext goes through the strength checks below.
        String password =
                passwordHandleUtil.decryptPassword(requestDTO.getPublicKey(), requestDTO.getPassword(),
                        BusinessGateWayMsgUtils.get("businessgateway.valid.pwdFormatError"), false);

        // Login reports a policy failure by throwing, while resetPassword returns a failed
        // APIResult for the same checks.
        if (!CommonUtils.isComplexPassword(password)) {
            throw new Exception("检测到你的密码为弱密码，请到法综平台修改密码后再次登录;密码必须包含 字母（不区分大小写）、特殊字符（`~!@#$%^&*()_+-=[]\\{}|;':\",./<>?]）、数字，长度大于等于8位");
        }

        // The call returns the matched weak keyword, which is quoted in the message; an empty
        // result means no keyword was found.
        String word = CommonUtils.checkWeakKeywords(password);
        if (StringUtils.isNotEmpty(word)) {
            throw new Exception("检测到你的密码为弱密码，请到法综平台修改密码后再次登录;该密码不能包含包含弱密码关键字 " + word + " ");
        }

        // No token is generated unless userLogin returns normally.
        LoginInfoResponseDTO loginInfoResDTO = this.authService.userLogin(requestDTO);

        // The cType header is passed as is, so it is null when the client does not send it.
        LoginTokenResponseDTO loginToken = this.tokenGenerator.generateLoginToken(loginInfoResDTO, request.getHeader("cType"));
        // Login info is recorded only after the token was generated, so any exception above skips
        // the record.
        this.authService.recordLoginInfo(requestDTO);
        return loginToken;
    }

    @ApiOperation(value = "RSA初始化", notes = "RSA初始化")
    @GetMapping(value = "/initRSA")
    public APIResult initRSA() {
        // A new SimpleDateFormat is created on each call because that class is not thread-safe and
        // cannot be shared as a field.
        SimpleDateFormat fordate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        log.info("userGateway 初始化RSA的key的跑批JOB任务开始时间：" + fordate.format(new Date()));
        // Keys must exist before getPublicKey can hand one out.
        rsaCoderUtil.initRSAKey(1000);
        log.info("userGateway 初始化RSA的key的跑批JOB任务开始时间" + fordate.format(new Date()));
        return APIResult.success();
    }

    @ApiOperation(value = "获取秘钥信息", notes = "获取秘钥信息")
    @PostMapping(value = "/getPublicKey")
    public APIResult getPublicKey() {
        // The client must echo this key back as publicKey so the server can pick the matching
        // private key for decryption.
        return APIResult.success(rsaCoderUtil.getRandomPublicKey());
    }

    @PostMapping(value = "/refreshToken")
    @ApiOperation(value = "刷新token", notes = "刷新token")
    public RefreshTokenResponseDTO refreshToken(@RequestBody @Valid RefreshTokenRequestDTO dto) {
        // Every check of the refresh token is left to TokenGenerator.
        return tokenGenerator.refreshToken(dto.getRefreshToken());
    }

    @PutMapping(value = "/resetPassword")
    @ApiOperation(value = "重置密码", notes = "第一次登陆和个人中心设置密码")
    public APIResult resetPassword(@RequestBody @Valid ResetPasswordRequestDTO dto) {
        String password =
                passwordHandleUtil.decryptPassword(dto.getPublicKey(), dto.getPassword(),
                        BusinessGateWayMsgUtils.get("businessgateway.valid.pwdFormatError"), false);

        // Here the failures come back as APIResult values with ErrorCode.UNEXCEPTED instead of
        // exceptions.
        if (!CommonUtils.isComplexPassword(password)) {
            return APIResult.failed(ErrorCode.UNEXCEPTED, "检测到你的密码为弱密码，请到法综平台修改密码后再次登录;密码必须包含 字母（不区分大小写）、特殊字符（`~!@#$%^&*()_+-=[]\\{}|;':\",./<>?]）、数字，长度大于等于8位");
        }
        String word = CommonUtils.checkWeakKeywords(password);
        if (StringUtils.isNotEmpty(word)) {
            return APIResult.failed(ErrorCode.UNEXCEPTED, "检测到你的密码为弱密码，请到法综平台修改密码后再次登录;该密码不能包含包含弱密码关键字 " + word + " ");
        }
        // AuthService receives the original DTO, so the encrypted password, not the decrypted one
        // checked above, is what it sees.
        return authService.resetPassword(dto);
    }

    @PostMapping(value = "/loginOut")
    @ApiOperation(value = "用户退出登录", notes = "用户退出登录")
    public void loginOut(HttpServletRequest request) {
        // The token is read from the JWTToken header and is null when that header is missing.
        tokenGenerator.loginOut(request.getHeader("JWTToken"));
    }

    @PostMapping(value = "/resetAllPassword")
    @ApiOperation(value = "重置所有密码", notes = "重置所有密码")
    public APIResult resetAllPassword(@RequestBody ResetPasswordRequestDTO dto) {
        // The body has no @Valid, so the secret travels in the publicKey field and is checked only
        // by this equality test. A blank configured secret always leads to the failed result.
        if (StringUtils.isNotEmpty(resetAllPasswordSecret) && resetAllPasswordSecret.equals(dto.getPublicKey())) {
            authService.resetAllPassword();
            return APIResult.success();
        } else {
            return APIResult.failed(APIResultCodeEnums.FAIL_DATABASE, "publicKey不能为空");
        }
    }
}
