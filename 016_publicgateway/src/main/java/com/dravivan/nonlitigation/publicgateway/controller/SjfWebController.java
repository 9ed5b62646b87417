/*
 * Serves the web-side login flow: face verification, then register-or-login and JWT issue, along
 * with logout, QR-code pairing, graphic and SMS verification codes and password change. For QR
 * login the browser fetches a uuid from /oauth/uuid and shows /oauth/qrCode, which encodes that
 * uuid in a mini-program URL. When registeredLogin receives the same uuid, it stores a separate
 * "sjfPc" auth token in Redis under WEB_UUID_TOKEN_KEY plus the uuid, and loginOut deletes that
 * key. Redis and the token generator are the shared state, and the uuid must be issued before the
 * QR code and the login call use it.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.nonlitigation.business.api.LoginServiceApi;
import com.dravivan.nonlitigation.business.api.UserWechatServiceApi;
import com.dravivan.nonlitigation.business.common.enums.RedisKeyEnums;
import com.dravivan.nonlitigation.business.requestdto.AcceptVerificationCodeDto;
import com.dravivan.nonlitigation.business.requestdto.EditUserPasswordDto;
import com.dravivan.nonlitigation.business.requestdto.RegisterInfoDto;
import com.dravivan.nonlitigation.business.requestdto.SendSmsDto;
import com.dravivan.nonlitigation.business.requestdto.UserLoginRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.WebSjfLoginDTO;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.publicgateway.domain.response.WeChatUserLoginTokenVO;
import com.dravivan.nonlitigation.publicgateway.security.WeChatTokenGenerator;
import com.dravivan.nonlitigation.publicgateway.service.SjfWebService;
import com.dravivan.nonlitigation.publicgateway.service.WeChatUserService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 苏解份web端相关接口
 */
@Api(value = "苏解份web端", tags = "苏解份web端相关接口")
@RestController
@RequestMapping("/publicGateway/sjfWeb")
public class SjfWebController {

	private static final Logger log = LoggerFactory.getLogger(SjfWebController.class);
	/**
	 * Lifetime in minutes, read from jwt.expireMinutes.authToken and applied as the Redis TTL of
	 * the uuid-to-token entry written in registeredLogin.
	 */
	@Value("${jwt.expireMinutes.authToken}")
	private Integer authTokenExpireMinutes;

	@Resource
	private SjfWebService sjfWebService;
	@Resource
	private StringRedisTemplate stringRedisTemplate;
	@Resource
	private WeChatUserService weChatUserService;
	@Resource
	private WeChatTokenGenerator weChatTokenGenerator;
	@Resource
	private UserWechatServiceApi userWechatServiceApi;
	@Resource
	private LoginServiceApi loginServiceApi;

	@ApiOperation(value = "注册登录接口", notes = "注册登录接口")
	@PostMapping(value = "/oauth/registeredLogin")
	public APIResult registeredLogin(@RequestBody @Valid WebSjfLoginDTO dto, HttpServletRequest request) {
		// Face verification runs first; any non-SUCCESS code returns that verification result
		// unchanged, so no account is created or logged in.
		APIResult apiResult = weChatUserService
				.faceVerification(new RegisterInfoDto(dto.getUserName(), dto.getIdCard(), dto.getVerifyResult()));
		if (apiResult.getCode() != APIResultCodeEnums.SUCCESS.value()) {
			return apiResult;
		}

		UserLoginRequestDTO userLoginRequestDTO = new UserLoginRequestDTO();
		// Copies same-named properties from the web DTO; fields with no match in
		// UserLoginRequestDTO stay unset.
		BeanUtils.copyProperties(dto, userLoginRequestDTO);
		WeChatUserInfoResponseDTO loginUser = weChatUserService.registeredLogin(userLoginRequestDTO);
		if (loginUser == null) {
			return APIResult.failed(ErrorCode.UNEXCEPTED, "登录失败");
		}
		// The token is issued for the client type given in the cType header, so its kind follows
		// the calling device.
		WeChatUserLoginTokenVO weChatUserLoginTokenVO = weChatTokenGenerator.generateLoginToken(loginUser,
				request.getHeader("cType"));
		if (weChatUserLoginTokenVO == null) {
			return APIResult.failed(ErrorCode.UNEXCEPTED, "网络异常,请您重试");
		}
		// Only a QR-code login carries a uuid. In that case a second token for client type "sjfPc"
		// is issued and stored under the prefix plus the uuid, so uuid abc123 gives key
		// WEB_UUID_TOKEN_KEY prefix + "abc123", expiring after authTokenExpireMinutes. The login
		// record is saved as "weChat" only on this branch.
		if (!StringUtils.isEmpty(dto.getUuid())) {
			WeChatUserLoginTokenVO webToken = weChatTokenGenerator.generateLoginToken(loginUser, "sjfPc");
			stringRedisTemplate.opsForValue().set(RedisKeyEnums.WEB_UUID_TOKEN_KEY.getKey() + dto.getUuid(),
					webToken.getAuthToken(), authTokenExpireMinutes.intValue(), TimeUnit.MINUTES);
			loginServiceApi.saveLoginInfo(loginUser, "weChat");
		}
		// The caller receives the cType token, not the "sjfPc" token stored in Redis.
		return APIResult.success(weChatUserLoginTokenVO);
	}

	@ApiOperation(value = "退出登录", notes = "退出登录")
	@GetMapping(value = "loginOut")
	public void loginOut(String uuid, HttpServletRequest request) {
		// Both branches end the JWT from the JWTToken header; only a supplied uuid also removes
		// the Redis entry written by registeredLogin.
		if (StringUtils.isEmpty(uuid)) {
			weChatTokenGenerator.loginOut(request.getHeader("JWTToken"));
		} else {
			weChatTokenGenerator.loginOut(request.getHeader("JWTToken"));
			stringRedisTemplate.delete(RedisKeyEnums.WEB_UUID_TOKEN_KEY.getKey() + uuid);
		}
	}

	@ApiOperation(value = "根据uuid获取token", notes = "根据uuid获取用户信息")
	@GetMapping(value = "/oauth/getTokenUser")
	public APIResult getTokenUser(@RequestParam("uuid") String uuid) {
		// The uuid lookup is left entirely to SjfWebService.
		return sjfWebService.getTokenUser(uuid);
	}

	@ApiOperation(value = "根据token获取用户信息", notes = "根据token获取用户信息")
	@GetMapping(value = "/getUserInformation")
	public APIResult getTokenUser(HttpServletRequest request) {
		// This overloads getTokenUser but is mapped to another path; servlet header names match
		// case-insensitively, so JWTtoken reads the same header as loginOut's JWTToken.
		return APIResult.success(weChatTokenGenerator.getUser(request.getHeader("JWTtoken")));
	}

	@GetMapping("/graphicVerificationCode")
	@ApiOperation(value = "获取图形验证码", notes = "获取图形验证码")
	public APIResult getGraphicVerificationCode() {
		return sjfWebService.getGraphicVerificationCode();
	}

	@ApiOperation("发送短信验证码")
	@PostMapping("/sendSms")
	public APIResult sendSms(@RequestBody @Valid SendSmsDto dto) {
		// The second argument to sendSms is passed as null.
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

	@GetMapping(value = "/oauth/uuid")
	@ApiOperation(value = "获取uuid", notes = "获取uuid")
	public APIResult loginUUID() {
		// Takes the 36-character text of a random UUID and drops its four hyphens, leaving 32 hex
		// characters, so 123e4567-e89b-... becomes 123e4567e89b....
		return APIResult.success(UUID.randomUUID().toString().replaceAll("-", ""));
	}

	@GetMapping(value = "/oauth/qrCode")
	@ApiOperation(value = "获取登录二维码", notes = "获取登录二维码")
	public void loginQrcode(HttpServletResponse response, String uuid) {
		// uuid is bound from the query string by name, and the image goes straight to the response
		// body instead of an APIResult.
		showQrcode(response, uuid);
	}

	private void showQrcode(HttpServletResponse response, String uuid) {
		try {
			ServletOutputStream out = response.getOutputStream();
			response.setHeader("Content-Type", "image/png");
			// Capacity 3 matches the three hints: UTF-8 charset, medium error correction and a
			// zero quiet-zone margin.
			Map<EncodeHintType, Object> config = new HashMap<>(3);
			config.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			config.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
			config.put(EncodeHintType.MARGIN, 0);
			// The uuid is the only variable part of the encoded URL.
			String url = "https://miniapp.example/miniapp-authorize?id=" + uuid;
			// Encodes a 300 by 300 pixel QR matrix, which is then written as PNG to the response
			// stream.
			BitMatrix bitMatrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300, config);
			MatrixToImageWriter.writeToStream(bitMatrix, "png", out);
			log.info("二维码生成完毕，已经输出到页面中。");
		} catch (WriterException e) {
			log.error("showQRCode WriterException,", e);
		} catch (IOException e) {
			log.error("showQRCode IOException,", e);
		}
	}

}
