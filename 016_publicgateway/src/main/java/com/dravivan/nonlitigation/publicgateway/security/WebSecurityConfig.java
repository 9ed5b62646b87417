/*
 * Configures Spring Security for the gateway on top of the shared JWT base class. The auth login
 * paths are permitted without a token but still pass through the filter chain, CSRF is off, CORS
 * uses the bean defined here for the single configured origin, and the auth secret reaches the
 * base class through getJWTSecret. Error, documentation, monitoring and the listed open endpoints
 * bypass the security filters entirely.
 */
package com.dravivan.nonlitigation.publicgateway.security;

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

@EnableWebSecurity
public class WebSecurityConfig extends JWTSecurityConfig {

    @Value("${jwt.auth.secret}")
    private String authJwtSecret;

    @Value("${spring.security.allowCorsOrigin}")
    private String allowCorsOrigin;

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // 员工登录接口不需要token；permitAll (not ignoring) so that resetPassword still sees a token's user.
        // Must come before super.configure's anyRequest().authenticated().
        http.authorizeRequests().antMatchers("/publicGateway/auth/**").permitAll();
        super.configure(http);
        http.csrf().disable();
        //允许跨域
        http.cors();
        http.authorizeRequests()
                .antMatchers("/")
                .hasAnyAuthority();
    }

    @Bean
    CorsConfigurationSource corsConfigurationSource() {
        CorsConfiguration configuration = new CorsConfiguration();
        // Only one origin is allowed, taken verbatim from the property, with every method and
        // header permitted on all paths.
        configuration.setAllowedOrigins(Arrays.asList(allowCorsOrigin));
        configuration.setAllowedMethods(Arrays.asList("*"));
        configuration.setAllowedHeaders(Arrays.asList("*"));
        UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
        source.registerCorsConfiguration("/**", configuration);
        return source;
    }

    @Override
    protected String getJWTSecret() {
        return authJwtSecret;
    }

    @Override
    public void configure(WebSecurity web) throws Exception {
        // "/error": an exception on an ignored (open) path is forwarded to the error page, which was
        // never authenticated; without this the real error came back as 1001 (not logged in)
        web.ignoring()
                .antMatchers("/error", "/swagger-ui.html", "/webjars/**", "/actuator/**", "/monitor/**",
                        "/swagger-resources/**", "/v2/**", "/businessGateway/auth/**", "/businessGateway/admin/**",
                        "/publicGateway/file/upload/cos", "/publicGateway/wechatUser/oauth/**",
                        "/publicGateway/case/ocrRecognition", "/publicGateway/sjfWeb/oauth/**",
                        "/publicGateway/sjfWeb/graphicVerificationCode", "/publicGateway/sjfWeb/sendSms",
                        "/publicGateway/sjfWeb/acceptSms", "/publicGateway/sjfWeb/editPassword", "/publicGateway/sjfWeb/oauth/qrCode");

    }
}
