/*
 * Handles authentication endpoints under /publicGateway/auth. Login runs in three steps:
 * AuthService checks the credentials, TokenGenerator issues a token for the client type in the
 * "cType" header, and the login is then recorded. Per the login notes, the client first triggers
 * RSA key setup, then fetches a public key to encrypt its credentials before logging in. Token
 * refresh, logout and password resets delegate to TokenGenerator or AuthService. The bulk password
 * reset is gated by a configured secret.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.AuthRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.RefreshTokenRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.ResetPasswordRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.LoginTokenResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.RefreshTokenResponseDTO;
import com.dravivan.nonlitigation.publicgateway.security.TokenGenerator;
import com.dravivan.nonlitigation.publicgateway.service.AuthService;
import com.dravivan.nonlitigation.publicgateway.util.RSACoderUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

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

@RestController
@Api(value = "用户认证接口", tags = "用户认证接口")
@RequestMapping({ "/publicGateway/auth" })
public class AuthController {

	private static final Logger log = LoggerFactory.getLogger(AuthController.class);

	@Autowired
	AuthService authService;

	@Resource
	private TokenGenerator tokenGenerator;

	@Resource
	private RSACoderUtil rsaCoderUtil;

	// Defaults to an empty string when the property is absent; an empty value makes
	// resetAllPassword refuse every request.
	@Value("${publicgateway.resetAllPassword.secret:}")
	private String resetAllPasswordSecret;

	@ApiOperation(value = "用户登录通过账号", notes = "1、第一次使用服务器先进行RSA初始化；2、调用获取秘钥信息获取公钥加密；3、在将加密信息通过本接口进行校验登录")
	@PostMapping({ "/userLoginByLoginName" })
	public LoginTokenResponseDTO userLoginByLoginName(@RequestBody @Valid AuthRequestDTO requestDTO, HttpServletRequest request) {
		LoginInfoResponseDTO loginInfoResDTO = this.authService.userLogin(requestDTO);
		LoginTokenResponseDTO loginToken = this.tokenGenerator.generateLoginToken(loginInfoResDTO,
				request.getHeader("cType"));
		// Runs only after both userLogin and token generation have returned.
		this.authService.recordLoginInfo(requestDTO);
		return loginToken;
	}

	@ApiOperation(value = "RSA初始化", notes = "RSA初始化")
	@GetMapping("/initRSA")
	public APIResult initRSA() {
		// A new SimpleDateFormat is created per call because the class is not thread-safe and must
		// not be shared between requests.
		final SimpleDateFormat fordate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		log.info("userGateway 初始化RSA的key的跑批JOB任务开始时间：" + fordate.format(new Date()));
		this.rsaCoderUtil.initRSAKey(1000);
		log.info("userGateway 初始化RSA的key的跑批JOB任务开始时间" + fordate.format(new Date()));
		return APIResult.success();
	}

	@ApiOperation(value = "获取秘钥信息", notes = "获取秘钥信息")
	@PostMapping("/getPublicKey")
	public String getPublicKey() {
		// Returns the key as a plain string body rather than wrapped in an APIResult, unlike most
		// endpoints here.
		return this.rsaCoderUtil.getRandomPublicKey();
	}

	@PostMapping({ "/refreshToken" })
	@ApiOperation(value = "刷新token", notes = "刷新token")
	public RefreshTokenResponseDTO refreshToken(@RequestBody @Valid RefreshTokenRequestDTO dto) {
		return this.tokenGenerator.refreshToken(dto.getRefreshToken());
	}

	@PutMapping({ "/resetPassword" })
	@ApiOperation(value = "重置密码", notes = "第一次登陆和个人中心设置密码")
	public APIResult resetPassword(@RequestBody @Valid ResetPasswordRequestDTO dto) {
		return this.authService.resetPassword(dto);
	}

	@PostMapping({ "/loginOut" })
	@ApiOperation(value = "用户退出登录", notes = "用户退出登录")
	public void loginOut(HttpServletRequest request) {
		// The token is taken from the "JWTToken" header; if that header is absent, null is passed
		// to loginOut.
		this.tokenGenerator.loginOut(request.getHeader("JWTToken"));
	}

	@PostMapping({ "/resetAllPassword" })
	@ApiOperation(value = "重置所有密码", notes = "重置所有密码")
	public APIResult resetAllPassword(@RequestBody ResetPasswordRequestDTO dto) {
		// Proceeds only when a non-empty secret is configured and equals the request's publicKey
		// field; a missing, empty or mismatched value falls through to the failure result.
		if (!resetAllPasswordSecret.isEmpty() && resetAllPasswordSecret.equals(dto.getPublicKey())) {
			this.authService.resetAllPassword();
			return APIResult.success();
		}
		return APIResult.failed(APIResultCodeEnums.FAIL_DATABASE, "publicKey不能为空");
	}
}
