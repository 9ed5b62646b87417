/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.security;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/** An authenticated user read from a JWT: id, name, person type, roles and extra attributes. */
public class JWTAuthenticationToken extends AbstractAuthenticationToken {

    private static final long serialVersionUID = 1L;

    private final String userId;
    private final String userName;
    private final String personType;
    private final List<String> roles;
    private final Map<String, Object> attributes;
    private final String jwtToken;

    public JWTAuthenticationToken(String userId, String userName, String personType, List<String> roles,
            Map<String, Object> attributes, String jwtToken) {
        super(toAuthorities(roles));
        this.userId = userId;
        this.userName = userName;
        this.personType = personType;
        this.roles = roles;
        this.attributes = attributes;
        this.jwtToken = jwtToken;
        setAuthenticated(true);
    }

    private static List<GrantedAuthority> toAuthorities(List<String> roles) {
        if (roles == null) {
            return Collections.emptyList();
        }
        List<GrantedAuthority> authorities = new ArrayList<>();
        for (String role : roles) {
            if (role != null && !role.isEmpty()) {
                authorities.add(new SimpleGrantedAuthority(role));
            }
        }
        return authorities;
    }

    /** The JWT itself. */
    @Override
    public Object getCredentials() {
        return jwtToken;
    }

    /** The user id. */
    @Override
    public Object getPrincipal() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPersonType() {
        return personType;
    }

    public List<String> getRoles() {
        return roles;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
