/*
 * Issues and reads the JWTs used for login: an access token signed with one secret and a refresh
 * token signed with another, each with its own lifetime in minutes from configuration. Login
 * builds both from the user info. Refresh parses the old refresh token and reissues both with the
 * same claims. The user-id lookup and logout take access tokens. JWTUtils does all signing and
 * parsing and keeps the user-to-token relation that logout clears.
 */
package com.dravivan.nonlitigation.businessgateway.security;

import com.dravivan.framework.context.AppNameContextHolder;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.enums.CTypeEnums;
import com.dravivan.framework.enums.JWTTokenTypeEnums;
import com.dravivan.framework.exception.APIBusinessException;
import com.dravivan.framework.security.JWTAuthenticationToken;
import com.dravivan.framework.security.JWTUtils;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.RandomValue;
import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserInfoResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.domain.response.LoginTokenResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.RefreshTokenResponseDTO;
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

/**
 * 生成token
 */
@Component
public class TokenGenerator {

    private static final Logger log = LoggerFactory.getLogger(TokenGenerator.class);

    /** 加密的秘钥 **/
    @Value("${jwt.auth.secret}")
    private String authJwtSecret;
    /** 加密的秘钥 **/
    @Value("${jwt.refresh.secret}")
    private String refreshJwtSecret;
    /** 秘钥过期时间（分钟） --accessToken **/
    @Value("${jwt.expireMinutes.authToken}")
    private int authTokenExpireMinutes;
    /** 秘钥过期时间（分钟） --refreshToken **/
    @Value("${jwt.expireMinutes.refreshToken}")
    private int refreshTokenExpireMinutes;

    @Resource
    private JWTUtils jwtUtils;

    /**
     * 1.生成登录的token
     * 
     * @param loginInfo 用户的登录信息
     * @param ctype 终端类型
     */
    public LoginTokenResponseDTO generateLoginToken(LoginInfoResponseDTO loginInfo, String ctype) {
        // Expiry is now plus the configured minutes; the same minutes are passed to
        // generateJWTToken again, together with TimeUnit.MINUTES.
        Date authTokenExpireTime =
                Java8DateUtil.getDate(LocalDateTime.now().plusMinutes(authTokenExpireMinutes));
        AppNameContextHolder.setAppName("jsfs");
        Date refreshTokenExpireTime =
                Java8DateUtil.getDate(LocalDateTime.now().plusMinutes(refreshTokenExpireMinutes));
        UserInfoResponseDTO userInfo = loginInfo.getUserInfo();
        Map<String, Object> map = new HashMap<>();
        // Normalises the terminal type stored in the token: "android" or "IOS" (any case) becomes
        // "APP", "pc" becomes a random 10-character value that differs on each login, and any
        // other value, null included, is kept as it is, since equalsIgnoreCase(null) is false.
        if (CTypeEnums.ANDROID.toString().equalsIgnoreCase(ctype)
                || CTypeEnums.IOS.toString().equalsIgnoreCase(ctype)) {
            ctype = "APP";
        } else if (CTypeEnums.PC.toString().equalsIgnoreCase(ctype)) {
            ctype = RandomValue.getRandomCharAndNumr(10);
        }
        // The same attribute map goes into both tokens, so the refresh token also carries cType,
        // and refreshToken later copies it into the reissued pair.
        map.put("cType", ctype);
        // The id is turned into text by concatenation, and roles are passed as null at login.
        String authToken = jwtUtils.generateJWTToken(authTokenExpireTime, userInfo.getId() + "",
                userInfo.getName(), userInfo.getUserType(), null, map, authJwtSecret,
                authTokenExpireMinutes, TimeUnit.MINUTES,
                JWTTokenTypeEnums.TOKEN);
        String refreshToken = jwtUtils.generateJWTToken(refreshTokenExpireTime,
                userInfo.getId() + "", userInfo.getName(), userInfo.getUserType(), null, map,
                refreshJwtSecret, refreshTokenExpireMinutes,
                TimeUnit.MINUTES, JWTTokenTypeEnums.REFRESH_TOKEN);
        LoginTokenResponseDTO token = new LoginTokenResponseDTO();
        token.setLoginInfo(loginInfo);
        token.setAuthToken(authToken);
        token.setRefreshToken(refreshToken);
        return token;
    }

    /**
     * 2.刷新token
     */
    public RefreshTokenResponseDTO refreshToken(String refreshToken) {
        // Both new expiry times are taken before the old token is parsed, from the same clock
        // reading pattern as at login.
        Date authTokenExpireTime =
                Java8DateUtil.getDate(LocalDateTime.now().plusMinutes(authTokenExpireMinutes));
        Date refreshTokenExpireTime =
                Java8DateUtil.getDate(LocalDateTime.now().plusMinutes(refreshTokenExpireMinutes));
        JWTAuthenticationToken token = null;
        // Each catch turns the failure into a result code through AssertUtils: an expired refresh
        // token is reported as USER_NOT_LOGIN, other APIBusinessExceptions and AssertionExceptions
        // keep their own code, and any other exception becomes ILLEGAL_PARAMETER with its text.
        try {
            // 1.解析refreshtoken里面的自定义属性
            token = jwtUtils.generateAuthenticationToken(refreshToken, refreshJwtSecret);
        } catch (APIBusinessException e) {
            // Codes are compared by their string form.
            if (APIResultCodeEnums.AUTH_TOKEN_EXPIRE.toString()
                    .equals(e.getApiResultCode().toString())) {
                AssertUtils.assertTrue(false, APIResultCodeEnums.USER_NOT_LOGIN,
                        APIResultCodeEnums.USER_NOT_LOGIN.desc());
            } else {
                AssertUtils.assertTrue(false, e.getApiResultCode(), e.getApiResultCode().desc());
            }
        } catch (AssertUtils.AssertionException e) {
            AssertUtils.assertTrue(false, e.getResultCode(), e.getResultCode().desc());
        } catch (Exception e) {
            AssertUtils.assertTrue(false, ErrorCode.ILLEGAL_PARAMETER, e.toString());
        }
        // Guards the getters below, which would otherwise be called on a null token.
        AssertUtils.assertNotNull(token, ErrorCode.ILLEGAL_PARAMETER, "获取刷新token的信息的结果为null");

        // 2.重新生成token
        String newAuthToken = jwtUtils.generateJWTToken(authTokenExpireTime, token.getUserId() + "",
                token.getUserName(), token.getPersonType(), token.getRoles(), token.getAttributes(),
                authJwtSecret, authTokenExpireMinutes, TimeUnit.MINUTES,
                JWTTokenTypeEnums.TOKEN);
        String newRefreshToken = jwtUtils.generateJWTToken(refreshTokenExpireTime,
                token.getUserId() + "", token.getUserName(), token.getPersonType(),
                token.getRoles(), token.getAttributes(), refreshJwtSecret,
                refreshTokenExpireMinutes, TimeUnit.MINUTES,
                JWTTokenTypeEnums.REFRESH_TOKEN);

        // 3.返回新生成token数据实体
        RefreshTokenResponseDTO refreshTokenDTO = new RefreshTokenResponseDTO();
        refreshTokenDTO.setAuthToken(newAuthToken);
        refreshTokenDTO.setRefreshToken(newRefreshToken);
        return refreshTokenDTO;
    }

    /**
     * 根据token获取用户id
     * 
     * @param jwtToken
     * @return 用户id
     */
    public Long getUserIdByJWTToken(String jwtToken) {
        // A blank token returns null without parsing.
        if (StringUtils.isBlank(jwtToken)) {
            return null;
        }
        Claims claims = null;
        // Any parse failure (bad signature, expiry, malformed text) is only logged at info level
        // and ends in null, so callers see the same null as for a blank token.
        try {
            claims = jwtUtils.parseJWTToken(jwtToken, authJwtSecret);
        } catch (Exception e) {
            log.info("parseJWTToken error {}", e.getMessage());
        }
        if (claims == null) {
            return null;
        }
        // The claim may be a number or numeric text, since it goes through toString; a non-numeric
        // value throws NumberFormatException here, outside the try.
        Long userId = claims.get("userId") == null ? null : Long.valueOf(claims.get("userId").toString());
        return userId;
    }

    /**
     * 注销 清除用户和 token 缓存关系
     * 
     * @param jwtToken
     */
    public void loginOut(String jwtToken) {
        // Parsed with the access-token secret, so this expects an access token, not a refresh
        // token.
        jwtUtils.clearUserIdAndTokenRelationship(jwtToken, authJwtSecret);
    }
}
