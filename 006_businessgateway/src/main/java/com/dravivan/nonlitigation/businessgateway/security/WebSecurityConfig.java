/*
 * Builds the gateway's Spring Security chain on top of a shared JWT base class. The auth endpoints
 * are opened first, and the base class then adds its token checks. CSRF protection is turned off
 * and CORS is enabled from a source built on one configured origin. The docs and monitoring paths
 * are taken out of the filter chain entirely.
 */
package com.dravivan.nonlitigation.businessgateway.security;

import com.dravivan.framework.security.JWTSecurityConfig;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.CorsConfigurationSource;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;

/**
 * Every request needs a valid access token in the JWTToken header (signed with jwt.auth.secret),
 * except the /businessGateway/auth/** calls (login, public key, token refresh...), swagger and actuator.
 */
@EnableWebSecurity
public class WebSecurityConfig extends JWTSecurityConfig {

    /**
     * The base class reads this key through getJWTSecret to check token signatures.
     */
    @Value("${jwt.auth.secret}")
    private String authJwtSecret;

    /**
     * The whole value is used as a single origin.
     */
    @Value("${spring.security.allowCorsOrigin}")
    private String allowCorsOrigin;

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // 认证接口（登录、公钥、刷新 token 等）不需登录，但仍经过 JWT 过滤器：带 JWTToken 的请求（如重置密码）照样取得当前用户。
        // 须在 super.configure 的 anyRequest().authenticated() 之前配置
        http.authorizeRequests().antMatchers("/businessGateway/auth/**").permitAll();
        super.configure(http);
        // Without this, Spring Security would demand a CSRF token on every POST, PUT and DELETE
        // request, which header-token clients do not send.
        http.csrf().disable();
        //允许跨域
        http.cors();
    }

    @Bean
    CorsConfigurationSource corsConfigurationSource() {
        CorsConfiguration configuration = new CorsConfiguration();
        // Arrays.asList wraps the one string, so a comma-separated value is not split into several
        // origins.
        configuration.setAllowedOrigins(Arrays.asList(allowCorsOrigin));
        configuration.setAllowedMethods(Arrays.asList("*"));
        configuration.setAllowedHeaders(Arrays.asList("*"));
        UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
        // The same origin, method and header rules apply to every path.
        source.registerCorsConfiguration("/**", configuration);
        return source;
    }

    /**
     * Supplies the injected key to the JWT base class.
     */
    @Override
    protected String getJWTSecret() {
        return authJwtSecret;
    }

    @Override
    public void configure(WebSecurity web) throws Exception {
        // Ignored paths skip the whole filter chain, unlike the permitAll auth paths, so no JWT is
        // read on them and no current user is set.
        web.ignoring()
                .antMatchers("/swagger-ui.html", "/webjars/**", "/actuator/**", "/monitor/**",
                        "/swagger-resources/**", "/v2/**");
    }
}
