/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.security;

import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.exception.APIBusinessException;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The user of the current request, as put into the SecurityContext by JWTSecurityConfig.
 * Without one, every method throws APIBusinessException(USER_NOT_LOGIN).
 */
public final class JWTContextUtil {

    private JWTContextUtil() {
    }

    public static JWTAuthenticationToken getJWTAuthentication() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication instanceof JWTAuthenticationToken) {
            return (JWTAuthenticationToken) authentication;
        }
        throw new APIBusinessException(APIResultCodeEnums.USER_NOT_LOGIN, APIResultCodeEnums.USER_NOT_LOGIN.desc());
    }

    public static String getCurrentUserId() {
        return getJWTAuthentication().getUserId();
    }

    public static String getCurrentUserName() {
        return getJWTAuthentication().getUserName();
    }
}
