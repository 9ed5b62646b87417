/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.security;

import com.alibaba.fastjson.JSON;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.APIResultCode;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.exception.APIBusinessException;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Base Spring Security setup for a gateway that authenticates by JWT. The token comes in the
 * "JWTToken" request header and is checked with JWTUtils against the secret from getJWTSecret();
 * a valid one becomes a JWTAuthenticationToken in the SecurityContext. Sessions are stateless and
 * every request not ignored by the subclass must be authenticated; otherwise the response is an
 * APIResult JSON body (HTTP 200) with AUTH_TOKEN_EXPIRE for an expired token and USER_NOT_LOGIN
 * otherwise, or ACCESS_DENIED when the user lacks an authority.
 */
public abstract class JWTSecurityConfig extends WebSecurityConfigurerAdapter {

    private static final Logger log = LoggerFactory.getLogger(JWTSecurityConfig.class);

    private static final String JWT_HEADER = "JWTToken";
    private static final String FAILURE_ATTRIBUTE = JWTSecurityConfig.class.getName() + ".FAILURE";

    @Autowired(required = false)
    private JWTUtils jwtUtils;

    /** The secret the access tokens are signed with. */
    protected abstract String getJWTSecret();

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        JWTUtils utils = jwtUtils != null ? jwtUtils : new JWTUtils();
        http.sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                .and()
                .exceptionHandling()
                .authenticationEntryPoint((request, response, e) -> {
                    Object failure = request.getAttribute(FAILURE_ATTRIBUTE);
                    writeFailure(response, failure instanceof APIResultCode ? (APIResultCode) failure
                            : APIResultCodeEnums.USER_NOT_LOGIN);
                })
                .accessDeniedHandler((request, response, e) -> writeFailure(response, APIResultCodeEnums.ACCESS_DENIED))
                .and()
                .addFilterBefore(new JWTAuthenticationFilter(utils), UsernamePasswordAuthenticationFilter.class)
                .authorizeRequests().anyRequest().authenticated();
    }

    private static void writeFailure(HttpServletResponse response, APIResultCode code) throws IOException {
        response.setStatus(HttpServletResponse.SC_OK);
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().print(JSON.toJSONString(APIResult.failed(code)));
    }

    /** Reads the JWT header into the SecurityContext; a bad token is noted for the entry point. */
    private class JWTAuthenticationFilter extends OncePerRequestFilter {

        private final JWTUtils utils;

        JWTAuthenticationFilter(JWTUtils utils) {
            this.utils = utils;
        }

        @Override
        protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
                throws ServletException, IOException {
            String token = request.getHeader(JWT_HEADER);
            if (token != null && !token.trim().isEmpty()) {
                try {
                    SecurityContextHolder.getContext()
                            .setAuthentication(utils.generateAuthenticationToken(token.trim(), getJWTSecret()));
                } catch (APIBusinessException e) {
                    request.setAttribute(FAILURE_ATTRIBUTE, e.getApiResultCode());
                } catch (RuntimeException e) {
                    log.warn("JWT check failed: {}", e.toString());
                    request.setAttribute(FAILURE_ATTRIBUTE, APIResultCodeEnums.USER_NOT_LOGIN);
                }
            }
            chain.doFilter(request, response);
        }
    }
}
