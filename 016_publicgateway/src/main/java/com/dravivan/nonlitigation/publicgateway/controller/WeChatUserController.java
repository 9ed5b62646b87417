/*
 * Serves the public WeChat mini-program user endpoints: registration and login, token refresh and
 * logout, phone and openid lookup, IP and area lookup, SMS codes, password and phone changes, and
 * real-name face checks. Most handlers pass their request straight to WeChatUserService, the user
 * service APIs or WeChatTokenGenerator. Each login-style handler first obtains a
 * WeChatUserInfoResponseDTO. It then asks the token generator for a token for the client type in
 * the "cType" header. A null result from that generator is reported as a retryable network error.
 * Redis is used only by the simplified login, to store a second token under a caller-supplied
 * uuid.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.nonlitigation.business.api.LoginServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.api.UserWechatServiceApi;
import com.dravivan.nonlitigation.business.api.UserWechatServiceTwoApi;
import com.dravivan.nonlitigation.business.common.enums.RedisKeyEnums;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.requestdto.AcceptVerificationCodeDto;
import com.dravivan.nonlitigation.business.requestdto.EditPhoneDto;
import com.dravivan.nonlitigation.business.requestdto.EditUserPasswordDto;
import com.dravivan.nonlitigation.business.requestdto.RegisterInfoDto;
import com.dravivan.nonlitigation.business.requestdto.SendSmsDto;
import com.dravivan.nonlitigation.business.requestdto.UserLoginRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserSimplifyLoginRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.VerificationUserDto;
import com.dravivan.nonlitigation.business.requestdto.WeChatUserLoginPasswordDto;
import com.dravivan.nonlitigation.business.responsedto.UsersVO;
import com.dravivan.nonlitigation.business.responsedto.WeChatResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.RefreshTokenRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.RefreshTokenResponseDTO;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.publicgateway.domain.request.WechatUserDto;
import com.dravivan.nonlitigation.publicgateway.domain.response.WeChatUserLoginTokenVO;
import com.dravivan.nonlitigation.publicgateway.security.WeChatTokenGenerator;
import com.dravivan.nonlitigation.publicgateway.service.WeChatUserService;
import com.dravivan.nonlitigation.publicgateway.utils.IpUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "微信小程序相关接口", tags = { "微信小程序相关接口" })
@RestController
@RequestMapping("/publicGateway/wechatUser")
public class WeChatUserController {
	private static final Logger log = LoggerFactory.getLogger(WeChatUserController.class);

	// Lifetime in minutes of the uuid-keyed token entry that simplifyRegisteredLogin writes to
	// Redis; it is not used anywhere else in this class.
	@Value("${jwt.expireMinutes.authToken}")
	private Integer authTokenExpireMinutes;
	@Resource
	private StringRedisTemplate stringRedisTemplate;

	@Resource
	private UserWechatServiceApi userWechatServiceApi;

	@Resource
	private UserServiceApi userServiceApi;

	@Resource
	private UserWechatServiceTwoApi userWechatServiceTwoApi;

	@Resource
	private WeChatTokenGenerator weChatTokenGenerator;

	@Resource
	private WeChatUserService weChatUserService;

	@Resource
	private LoginServiceApi loginServiceApi;

	// Login is reached only after face verification succeeds. A verification DTO is rebuilt from
	// the request's name, ID card and verify result. Any non-success verification result is
	// returned unchanged, so the client sees its original code and message. Then registeredLogin
	// resolves or creates the user, and a null user is reported as a login failure.
	@ApiOperation(value = "登录注册接口", notes = "登录注册接口")
	@PostMapping("/oauth/registeredLogin")
	public APIResult login(@RequestBody @Valid UserLoginRequestDTO dto, HttpServletRequest request) {

		// 调用人脸核身
		APIResult apiResult = weChatUserService.faceVerification(
				new RegisterInfoDto(dto.getUserName(), dto.getIdCard(), dto.getVerifyResult()));

		if (apiResult.getCode() != APIResultCodeEnums.SUCCESS.value()) {
			return apiResult;
		}
		// 用户登录，返回user_id，openid
		WeChatUserInfoResponseDTO loginUser = weChatUserService.registeredLogin(dto);
		if (loginUser == null) {
			return APIResult.failed(ErrorCode.UNEXCEPTED, "登录失败");
		}
		// 根据用户ID+openid生成token
		WeChatUserLoginTokenVO weChatUserLoginTokenVO = weChatTokenGenerator.generateLoginToken(loginUser,
				request.getHeader("cType"));
		if (weChatUserLoginTokenVO == null) {
			return APIResult.failed(ErrorCode.UNEXCEPTED, "网络异常,请您重试");
		}
		return APIResult.success(weChatUserLoginTokenVO);
	}

	// Unlike the face-verified login, this path also records a login entry. The recording happens
	// only after a token has been produced, so the failure paths above leave no record. A null
	// user from the password check is reported as a wrong account or password.
	@ApiOperation("微信小程序使用账号密码登录")
	@PostMapping("/oauth/UserLoginPassword")
	public APIResult weChatUserLoginPassword(@RequestBody @Valid WeChatUserLoginPasswordDto weChatUserLoginPasswordDto,
			HttpServletRequest request) {
		// 用户登录，返回user_id，openid
		WeChatUserInfoResponseDTO loginUser = weChatUserService.weChatUserLoginPassword(weChatUserLoginPasswordDto);
		if (loginUser == null) {
			return APIResult.failed(ErrorCode.UNEXCEPTED, "账号或密码错误");
		}

		// 根据用户ID+openid生成token
		WeChatUserLoginTokenVO weChatUserLoginTokenVO = weChatTokenGenerator.generateLoginToken(loginUser,
				request.getHeader("cType"));
		if (weChatUserLoginTokenVO == null) {
			return APIResult.failed(ErrorCode.UNEXCEPTED, "网络异常,请您重试");
		}
		// 记录登录数据
		loginServiceApi.saveLoginInfo(loginUser, "PC");
		return APIResult.success(weChatUserLoginTokenVO);
	}

	// Returns the generator's DTO as-is rather than wrapping it in APIResult, so this endpoint's
	// response shape differs from the others.
	@PostMapping("/refreshToken")
	@ApiOperation(value = "刷新token", notes = "刷新token")
	public RefreshTokenResponseDTO refreshToken(@RequestBody @Valid RefreshTokenRequestDTO dto) {
		return weChatTokenGenerator.refreshToken(dto.getRefreshToken());
	}

	@ApiOperation(value = "获取手机号", notes = "获取手机号")
	@PostMapping("/oauth/getPhoneNumber")
	public APIResult getPhoneNumber(@RequestBody @Valid WechatUserDto wechatUserDto) {
		return weChatUserService.getPhoneNumber(wechatUserDto);
	}

	@ApiOperation(value = "获取openID和sessionkey", notes = "获取openID和sessionkey")
	@GetMapping("/oauth/getOpenIDSessionkey")
	public APIResult getOpenIDSessionkey(@RequestParam("code") String code) {
		return weChatUserService.getOpenIDSessionkey(code);
	}

	// The id parameter carries no @RequestParam, so it may arrive as null. The client address is
	// resolved by IpUtil from the request, and the service result for that id and IP is returned
	// directly.
	@ApiOperation(value = "获取IP", notes = "获取IP")
	@GetMapping("/oauth/getIp")
	public APIResult getIp(Long id, HttpServletRequest request) {

		String ip = IpUtil.getIpAddr(request);
		// Writes to standard output rather than to the class logger.
		System.out.println("IP地址：" + ip);

		APIResult apiResult = weChatUserService.getUserIp(id, ip);
		return apiResult;
	}

	// Batch pass over the users returned by queryUserToUpdateArea. For each one, getUserIp is
	// called again with the user's stored IP, and each individual result is discarded. Success is
	// returned even when the query itself does not succeed.
	@ApiOperation(value = "获取IP", notes = "获取IP")
	@GetMapping("/oauth/getAreaByIp")
	public APIResult getAreaByIp() {
		DubboResult<UsersVO> usersResult = userServiceApi.queryUserToUpdateArea();
		if (usersResult.isSuccess()) {
			UsersVO usersVO = usersResult.getData();
			for (User user : usersVO.getUsers()) {
				weChatUserService.getUserIp(user.getId(), user.getIp());
			}
		}
		return APIResult.success();
	}

	@ApiOperation(value = "获取用户头像,昵称", notes = "获取用户头像,昵称")
	@PostMapping("/oauth/getUserInformation")
	public APIResult getUserInformation(@RequestBody WechatUserDto wechatUserDto) {
		return weChatUserService.getUserInformation(wechatUserDto);
	}

	@ApiOperation(value = "人脸核身回调处理", notes = "人脸核身回调处理")
	@PostMapping("/oauth/faceVerification")
	public APIResult faceVerification(@RequestBody @Validated RegisterInfoDto registerInfo) {
		return weChatUserService.faceVerification(registerInfo);
	}

	// Reads the "JWTtoken" header, while loginOut reads "JWTToken". Servlet header lookup ignores
	// case, so both find the same header.
	@ApiOperation(value = "根据token获取用户信息", notes = "根据token获取用户信息")
	@GetMapping("getUserInformation")
	public APIResult getTokenUser(HttpServletRequest request) {

		return APIResult.success(weChatTokenGenerator.getUser(request.getHeader("JWTtoken")));
	}

	@ApiOperation(value = "验证接口", notes = "验证接口")
	@PostMapping("/oauth/verificationUser")
	public APIResult verificationUser(@RequestBody @Valid VerificationUserDto verificationUserDto) {
		return userWechatServiceApi.verificationUser(verificationUserDto);
	}

	// The second argument to sendSms is always null from this endpoint.
	@ApiOperation("发送短信验证码")
	@PostMapping("/sendSms")
	public APIResult sendSms(@RequestBody @Valid SendSmsDto dto) {
		return userWechatServiceApi.sendSms(dto, null);
	}

	@ApiOperation("接收短信验证码")
	@PostMapping("/acceptSms")
	public APIResult acceptSms(@RequestBody @Valid AcceptVerificationCodeDto dto) {
		return userWechatServiceApi.acceptSms(dto);
	}

	@ApiOperation("修改密码")
	@PostMapping("/editPassword")
	public APIResult editPassword(@RequestBody @Valid EditUserPasswordDto dto) {
		return userWechatServiceApi.editPassword(dto);
	}

	@ApiOperation("修改绑定的手机号")
	@PostMapping("/editPhone")
	public APIResult editPhone(@RequestBody EditPhoneDto dto) {
		return userWechatServiceApi.editPhone(dto);
	}

	// Returns nothing, so the client gets an empty body whatever the generator does with the
	// token.
	@PostMapping("/loginOut")
	@ApiOperation(value = "用户退出登录", notes = "用户退出登录")
	public void loginOut(HttpServletRequest request) {
		weChatTokenGenerator.loginOut(request.getHeader("JWTToken"));
	}

	// The business API does the lookup or registration and returns a WeChatResponseDTO inside
	// APIResult data. That object is copied into the DTO the token generator expects. When the
	// request carries a uuid, a second token is minted for client type "sjfPc". Only its auth
	// token is kept in Redis under the prefix plus uuid, for authTokenExpireMinutes. For example,
	// with uuid "abc" the key is WEB_UUID_TOKEN_KEY's prefix followed by "abc".
	@PostMapping("/oauth/simplifyRegisteredLogin")
	@ApiOperation(value = "简化版登录注册", notes = "简化版登录注册")
	public APIResult simplifyRegisteredLogin(@RequestBody UserSimplifyLoginRequestDTO dto,
			HttpServletRequest request) {
		APIResult apiResult = userWechatServiceTwoApi.simplifyRegisteredLogin(dto);
		if (apiResult.getCode() != APIResultCodeEnums.SUCCESS.value()) {
			return apiResult;
		}
		WeChatResponseDTO login = (WeChatResponseDTO) apiResult.getData();
		WeChatUserInfoResponseDTO loginUser = new WeChatUserInfoResponseDTO();
		// An IP is recorded only when the user has none stored yet. The check reads login, and the
		// copy happens afterwards, so the returned user info still carries the empty IP.
		if (StringUtils.isEmpty(login.getIp())) {
			String ip = IpUtil.getIpAddr(request);
			weChatUserService.getUserIp(login.getId(), ip);
		}

		// Copies same-named properties, so only fields present on both DTO types reach the token
		// generator.
		BeanUtils.copyProperties(login, loginUser);
		// 根据用户ID+openid生成token
		WeChatUserLoginTokenVO weChatUserLoginTokenVO = weChatTokenGenerator.generateLoginToken(loginUser,
				request.getHeader("cType"));
		if (weChatUserLoginTokenVO == null) {
			return APIResult.failed(ErrorCode.UNEXCEPTED, "网络异常,请您重试");
		}
		if (!StringUtils.isEmpty(dto.getUuid())) {
			// This token's refresh part is not stored; only the auth token goes into Redis.
			WeChatUserLoginTokenVO webToken = weChatTokenGenerator.generateLoginToken(loginUser, "sjfPc");
			stringRedisTemplate.opsForValue().set(RedisKeyEnums.WEB_UUID_TOKEN_KEY.getKey() + dto.getUuid(),
					webToken.getAuthToken(), authTokenExpireMinutes, TimeUnit.MINUTES);
		}
		// The user info is attached to the primary token only after the Redis write, so a failure
		// there means no response is built.
		weChatUserLoginTokenVO.setWeChatUserInfoResponseDTO(loginUser);
		return APIResult.success(weChatUserLoginTokenVO);
	}

	// Runs in three stages, and each stage returns its own failure result unchanged. The first is
	// face verification. The second updates the verification status for the user id taken from the
	// current JWT context. The third is a simplified login with that user's mobile phone and
	// openid plus two empty strings, which issues a fresh token for the client in cType.
	@PostMapping("/editFacialVerify")
	@ApiOperation(value = "修改用户实名认证状态", notes = "修改用户实名认证状态")
	public APIResult editFacialVerify(@RequestBody @Validated RegisterInfoDto registerInfo,
			HttpServletRequest request) {
		// 调用人脸核身
		APIResult humanFace = weChatUserService.faceVerification(
				new RegisterInfoDto(registerInfo.getUserName(), registerInfo.getIdCard(), registerInfo.getVerifyResult()));
		if (humanFace.getCode() != APIResultCodeEnums.SUCCESS.value()) {
			return humanFace;
		}
		APIResult facialVerify = userWechatServiceTwoApi.editFacialVerify(registerInfo,
				Long.valueOf(JWTContextUtil.getCurrentUserId()));
		if (facialVerify.getCode() != APIResultCodeEnums.SUCCESS.value()) {
			return facialVerify;
		}
		// The update call's data is expected to be the updated User, whose phone and openid feed
		// the re-login.
		User user = (User) facialVerify.getData();

		APIResult apiResult = userWechatServiceTwoApi
				.simplifyRegisteredLogin(new UserSimplifyLoginRequestDTO(user.getMobilePhone(), user.getOpenId(), "", ""));
		if (apiResult.getCode() != APIResultCodeEnums.SUCCESS.value()) {
			return apiResult;
		}
		WeChatResponseDTO login = (WeChatResponseDTO) apiResult.getData();
		WeChatUserInfoResponseDTO loginUser = new WeChatUserInfoResponseDTO();
		BeanUtils.copyProperties(login, loginUser);
		// 根据用户ID+openid生成token

		WeChatUserLoginTokenVO weChatUserLoginTokenVO = weChatTokenGenerator.generateLoginToken(loginUser,
				request.getHeader("cType"));
		if (weChatUserLoginTokenVO == null) {
			return APIResult.failed(ErrorCode.UNEXCEPTED, "网络异常,请您重试");
		}

		return APIResult.success(weChatUserLoginTokenVO);
	}

	// Unlike editFacialVerify, this check goes straight to the business API without calling the
	// face verification service first.
	@PostMapping("/checkFacialVerify")
	@ApiOperation(value = "校验信息", notes = "校验信息")
	public APIResult checkFacialVerify(@RequestBody @Validated RegisterInfoDto registerInfo) {
		return userWechatServiceTwoApi.checkFaceVerification(registerInfo);
	}

	// All three parameters are optional query values. Whatever the service returns, including
	// null, is wrapped in a success result.
	@GetMapping("/oauth/getAreaCodeByLatitudeAndLongitude")
	@ApiOperation("根据经纬度获取行政区划")
	public APIResult getAreaCodeByLatitudeAndLongitude(Long id, String latitude, String longitude) {
		return APIResult.success(weChatUserService.getAreaCodeByLatitudeAndLongitude(id, latitude, longitude));
	}
}
