/*
 * Reads the Authentication that Spring Security binds to the current thread and narrows it to
 * JWTAuthenticationToken to get the user name or numeric user id. Each failure ends in a
 * NullPointerException instead of a null return: no authentication, a different token type, or a
 * null name.
 */
package com.dravivan.nonlitigation.business.common.utils;

import com.dravivan.framework.security.JWTAuthenticationToken;

import java.util.Objects;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * SpringSecurity相关工具类
 *
 */
public final class SecurityUtils {

    /**
     * 获取认证后的信息
     *
     * @return 当前认证后返回的上下文信息
     */
    public static Authentication getAuthentication() {
        return SecurityContextHolder.getContext().getAuthentication();
    }

    /**
     * 获取JWTAuthenticationToken对象.
     *
     * @param authentication 认证后的上下文信息
     * @return JWTAuthenticationToken对象
     */
    public static JWTAuthenticationToken getUser(Authentication authentication) {
        if (authentication instanceof JWTAuthenticationToken) {
            return ((JWTAuthenticationToken) authentication);
        }

        // Also reached when authentication is null, since instanceof is false for null.
        throw new NullPointerException();
    }

    /**
     * Rejects a missing authentication before getUser checks its type.
     */
    public static JWTAuthenticationToken getJudgeUser() {
        Authentication authentication = getAuthentication();
        if (authentication == null) {
            throw new NullPointerException();
        }
        return getUser(authentication);
    }

    /**
     * 从JWTAuthenticationToken获取用户名称
     *
     * @return 用户名称
     */

    public static String getUserName() {
		JWTAuthenticationToken user = getJudgeUser();
		if (Objects.nonNull(user)) {
			String userName = user.getUserName();
			if (Objects.isNull(userName)) {
				throw new NullPointerException();
			}
			return userName;
		}
		throw new NullPointerException();
    }

	public static Integer getUserId() {
		JWTAuthenticationToken user = getJudgeUser();
		if (Objects.nonNull(user)) {
			// The token's user id is converted with Integer.valueOf before it is returned.
			Integer id = Integer.valueOf(user.getUserId());
			if (Objects.isNull(id)) {
				throw new NullPointerException();
			}
			return id;
		}
		throw new NullPointerException();
	}

    /**
     * 私有构造
     */
    private SecurityUtils() {
        // Throwing here also stops creation through reflection, in addition to the constructor
        // being private.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
