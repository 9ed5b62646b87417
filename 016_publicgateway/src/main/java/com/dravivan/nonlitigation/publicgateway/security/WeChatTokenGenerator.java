/*
 * Issues and reads JWT pairs for WeChat users. generateLoginToken packs the user's profile fields
 * into a claims map and signs an auth token and a refresh token with separate secrets and
 * lifetimes. refreshToken parses a refresh token and reissues both tokens from its user id, name,
 * person type, roles and attributes. getUserIdByJWTToken and getUser parse an auth token with the
 * auth secret and rebuild the id or profile from the keys the login step wrote, so those keys must
 * stay in step.
 */
package com.dravivan.nonlitigation.publicgateway.security;

import com.dravivan.framework.context.AppNameContextHolder;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.enums.CTypeEnums;
import com.dravivan.framework.enums.JWTTokenTypeEnums;
import com.dravivan.framework.exception.APIBusinessException;
import com.dravivan.framework.redis.RedisService;
import com.dravivan.framework.security.JWTAuthenticationToken;
import com.dravivan.framework.security.JWTUtils;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.RandomValue;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.RefreshTokenResponseDTO;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.publicgateway.domain.response.WeChatUserLoginTokenVO;
import com.qizhong.panda.utils.Java8DateUtil;

import io.jsonwebtoken.Claims;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * 颁发token
 */
@Component
public class WeChatTokenGenerator {
	
	private static final Logger log = LoggerFactory.getLogger(WeChatTokenGenerator.class);


	/**
	 * Auth and refresh tokens use different secrets; each expiry setting is in minutes and feeds
	 * both the expiry Date and the lifetime passed to JWTUtils.
	 */
	@Value("${jwt.auth.secret}")
	private String authJwtSecret;

	@Value("${jwt.refresh.secret}")
	private String refreshJwtSecret;

	@Value("${jwt.expireMinutes.authToken}")
	private int authTokenExpireMinutes;

	@Value("${jwt.expireMinutes.refreshToken}")
	private int refreshTokenExpireMinutes;

	@Resource
	private JWTUtils jwtUtils;

	@Resource
	private RedisService redisService;

	/**
	 * 生成登录令牌
	 * 
	 * @param userInfo
	 * @return
	 */
	public WeChatUserLoginTokenVO generateLoginToken(WeChatUserInfoResponseDTO userInfo, String ctype) {
		// Expiry is now plus the configured minutes, e.g. 30 gives a Date half an hour ahead; the
		// refresh expiry is computed the same way.
		Date authTokenExpireTime = Java8DateUtil.getDate(LocalDateTime.now().plusMinutes(authTokenExpireMinutes));

		AppNameContextHolder.setAppName("jsfs");
		Date refreshTokenExpireTime = Java8DateUtil.getDate(LocalDateTime.now().plusMinutes(refreshTokenExpireMinutes));

		Map<String, Object> map = new HashMap<String, Object>();
		// Client type is matched case-insensitively: Android and iOS both become APP, PC becomes a
		// random 10-character string so each PC login carries a distinct value, and anything else
		// is stored as given, e.g. "ios" becomes "APP".
		if (CTypeEnums.ANDROID.toString().equalsIgnoreCase(ctype)
				|| CTypeEnums.IOS.toString().equalsIgnoreCase(ctype)) {
			ctype = "APP";
		} else if (CTypeEnums.PC.toString().equalsIgnoreCase(ctype)) {
			ctype = RandomValue.getRandomCharAndNumr(10);
		}
		// The same claims map goes into both tokens, and getUser reads these exact keys back, so
		// renaming one breaks profile lookup.
		map.put("cType", ctype);
		map.put("head_portrait_url", userInfo.getHeadPortraitUrl());
		map.put("mobile_phone", userInfo.getMobilePhone());
		map.put("id_card", userInfo.getIdCard());
		map.put("sex", userInfo.getSex());
		map.put("isFacialVerify", userInfo.getIsFacialVerify());
		map.put("sign", userInfo.getSign());
		String authToken = jwtUtils.generateJWTToken(authTokenExpireTime, userInfo.getId() + "",
				userInfo.getUserName(), null, null, map, authJwtSecret, authTokenExpireMinutes,
				TimeUnit.MINUTES, JWTTokenTypeEnums.TOKEN);

		// Differs from the auth token only in secret, expiry and token type, and passes an empty
		// person type where the auth token passes null.
		String refreshToken = jwtUtils.generateJWTToken(refreshTokenExpireTime, userInfo.getId() + "",
				userInfo.getUserName(), "", null, map, refreshJwtSecret,
				refreshTokenExpireMinutes, TimeUnit.MINUTES, JWTTokenTypeEnums.REFRESH_TOKEN);

		WeChatUserLoginTokenVO token = new WeChatUserLoginTokenVO();
		token.setAuthToken(authToken);
		token.setRefreshToken(refreshToken);

		return token;
	}

	/**
	 * Joins prefix, token type, client type and user id with underscores; a null type leaves an
	 * empty segment, e.g. null, APP, 7 gives USERID_AND_JWTTOKEN_RELATIONSHIP__APP_7.
	 */
	private String getUserIdAndTokenRelationshipKey(JWTTokenTypeEnums jwtTokenTypeEnums, String ctype, String userId) {
		if (jwtTokenTypeEnums == null) {
			return "USERID_AND_JWTTOKEN_RELATIONSHIP" + "_" + "_" + ctype + "_" + userId;
		}
		return "USERID_AND_JWTTOKEN_RELATIONSHIP" + "_" + jwtTokenTypeEnums.toString() + "_" + ctype + "_"
				+ userId;
	}

	/**
	 * 刷新令牌
	 *
	 * @param refreshToken
	 * @return
	 */
	public RefreshTokenResponseDTO refreshToken(String refreshToken) {
		Date authTokenExpireTime = Java8DateUtil.getDate(LocalDateTime.now().plusMinutes(authTokenExpireMinutes));

		Date refreshTokenExpireTime = Java8DateUtil.getDate(LocalDateTime.now().plusMinutes(refreshTokenExpireMinutes));

		JWTAuthenticationToken token = null;
		try {
			// Checked against the refresh secret; an expired token is reported as USER_NOT_LOGIN,
			// other business and assertion errors keep their own result code, and any other
			// exception becomes ILLEGAL_PARAMETER with the exception text.
			token = jwtUtils.generateAuthenticationToken(refreshToken, refreshJwtSecret);
		} catch (APIBusinessException e) {
			if (APIResultCodeEnums.AUTH_TOKEN_EXPIRE.toString().equals(e.getApiResultCode().toString())) {
				AssertUtils.assertTrue(false, APIResultCodeEnums.USER_NOT_LOGIN, APIResultCodeEnums.USER_NOT_LOGIN.desc());
			} else {
				AssertUtils.assertTrue(false, e.getApiResultCode(), e.getApiResultCode().desc());
			}

		} catch (AssertUtils.AssertionException e) {
			AssertUtils.assertTrue(false, e.getResultCode(), e.getResultCode().desc());
		} catch (Exception e) {
			AssertUtils.assertTrue(false, ErrorCode.ILLEGAL_PARAMETER, e.toString());
		}
		AssertUtils.assertNotNull(token, ErrorCode.ILLEGAL_PARAMETER, "获取刷新token的信息的结果为null");
		// Both new tokens copy identity, roles and attributes, including cType, from the parsed
		// refresh token and get fresh expiries, so each refresh also extends the refresh token's
		// lifetime.
		String newAuthToken = jwtUtils.generateJWTToken(authTokenExpireTime, token.getUserId() + "",
				token.getUserName(), token.getPersonType(), token.getRoles(), token.getAttributes(), authJwtSecret,
				authTokenExpireMinutes, TimeUnit.MINUTES, JWTTokenTypeEnums.TOKEN);

		String newRefreshToken = jwtUtils.generateJWTToken(refreshTokenExpireTime, token.getUserId() + "",
				token.getUserName(), token.getPersonType(), token.getRoles(), token.getAttributes(), refreshJwtSecret,
				refreshTokenExpireMinutes, TimeUnit.MINUTES, JWTTokenTypeEnums.REFRESH_TOKEN);

		RefreshTokenResponseDTO refreshTokenDTO = new RefreshTokenResponseDTO();
		refreshTokenDTO.setAuthToken(newAuthToken);
		refreshTokenDTO.setRefreshToken(newRefreshToken);
		return refreshTokenDTO;
	}

	/**
	 * Returns null for a blank token, for one that fails to parse (logged at info, not rethrown)
	 * or when the userId claim is absent; the claim is read through toString, so 42 or "42" both
	 * give 42L.
	 */
	public Long getUserIdByJWTToken(String jwtToken) {
		if (StringUtils.isBlank(jwtToken)) {
			return null;
		}
		Claims claims = null;
		try {
			claims = jwtUtils.parseJWTToken(jwtToken, authJwtSecret);
		} catch (Exception e) {
			log.info("parseJWTToken error {}",e.getMessage());
		}
		if (claims == null) {
			return null;
		}
		Long userId = claims.get("userId") == null ? null : Long.valueOf(claims.get("userId").toString());
		
		return userId;
		 
	}

	public WeChatUserInfoResponseDTO getUser(String jwtToken) {
		if (StringUtils.isBlank(jwtToken)) {
			return null;
		}
		Claims claims = null;
		try {
			claims = jwtUtils.parseJWTToken(jwtToken, authJwtSecret);
		} catch (Exception e) {
			log.info("parseJWTToken error {}",e.getMessage());
		}
		if (claims == null) {
			return null;
		}
		WeChatUserInfoResponseDTO dto = new WeChatUserInfoResponseDTO();
		Long userId = claims.get("userId") == null ? null : Long.valueOf(claims.get("userId").toString());
		// Profile fields live in the attributes claim, keyed like the map built in
		// generateLoginToken.
		HashMap<String, Object> hashMap = (HashMap<String, Object>) claims.get("attributes");

		dto.setId(userId);
		dto.setHeadPortraitUrl((String) hashMap.get("head_portrait_url"));
		dto.setMobilePhone((String) hashMap.get("mobile_phone"));
		dto.setUserName((String) claims.get("userName"));
		dto.setIdCard((String) hashMap.get("id_card"));
		dto.setSex((String) hashMap.get("sex"));
		// A missing or empty isFacialVerify attribute makes the token count as not logged in and
		// throws USER_NOT_LOGIN instead of returning a partial user.
		if (!ObjectUtils.isEmpty(hashMap.get("isFacialVerify"))) {
			dto.setIsFacialVerify((String) hashMap.get("isFacialVerify"));
		} else {
			throw new AssertUtils.AssertionException(ErrorCode.USER_NOT_LOGIN, ErrorCode.USER_NOT_LOGIN.desc());
		}
		
		dto.setSign((String) hashMap.get("sign"));

		return dto;
	}

	public void loginOut(String jwtToken) {
		// Uses the auth secret, the same one auth tokens are signed with in this class.
		jwtUtils.clearUserIdAndTokenRelationship(jwtToken, authJwtSecret);
	}

}
