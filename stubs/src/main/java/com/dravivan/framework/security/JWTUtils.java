/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.security;

import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.enums.JWTTokenTypeEnums;
import com.dravivan.framework.exception.APIBusinessException;
import com.dravivan.framework.redis.RedisService;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Signs and reads the gateways' JWTs (HS256, jjwt). Claims: userId, userName, personType, roles,
 * attributes (a map; "cType" in it is the client type) and tokenType.
 * <p>
 * When a RedisService bean exists, each issued token is also stored under
 * USERID_AND_JWTTOKEN_RELATIONSHIP_{tokenType}_{cType}_{userId} for the given timeout, and a token
 * is accepted only while it is the one stored there: a newer login of the same user and client type
 * replaces it, and logging out removes it.
 */
@Component
public class JWTUtils {

    private static final String RELATIONSHIP_KEY_PREFIX = "USERID_AND_JWTTOKEN_RELATIONSHIP";

    @Autowired(required = false)
    private RedisService redisService;

    public String generateJWTToken(Date expireTime, String userId, String userName, String personType,
            List<String> roles, Map<String, Object> attributes, String secret, long timeout, TimeUnit timeUnit,
            JWTTokenTypeEnums tokenType) {
        Map<String, Object> claims = new HashMap<>();
        claims.put("userId", userId);
        claims.put("userName", userName);
        claims.put("personType", personType);
        claims.put("roles", roles);
        claims.put("attributes", attributes);
        claims.put("tokenType", tokenType == null ? null : tokenType.name());
        String token = Jwts.builder()
                .setClaims(claims)
                .setId(UUID.randomUUID().toString())
                .setIssuedAt(new Date())
                .setExpiration(expireTime)
                .signWith(SignatureAlgorithm.HS256, key(secret))
                .compact();
        if (redisService != null) {
            redisService.getRedisTemplate().opsForValue().set(
                    relationshipKey(tokenType == null ? null : tokenType.name(), cType(attributes), userId),
                    token, timeout, timeUnit);
        }
        return token;
    }

    /** The claims of a valid token; jjwt's exceptions for an expired, forged or malformed one. */
    public Claims parseJWTToken(String jwtToken, String secret) {
        return Jwts.parser().setSigningKey(key(secret)).parseClaimsJws(jwtToken).getBody();
    }

    /**
     * The user of a valid, current token. Throws APIBusinessException with AUTH_TOKEN_EXPIRE for an
     * expired token, and with USER_NOT_LOGIN for a missing, invalid or replaced/logged-out one.
     */
    @SuppressWarnings("unchecked")
    public JWTAuthenticationToken generateAuthenticationToken(String jwtToken, String secret) {
        if (jwtToken == null || jwtToken.trim().isEmpty()) {
            throw notLoggedIn();
        }
        Claims claims;
        try {
            claims = parseJWTToken(jwtToken, secret);
        } catch (ExpiredJwtException e) {
            throw new APIBusinessException(APIResultCodeEnums.AUTH_TOKEN_EXPIRE,
                    APIResultCodeEnums.AUTH_TOKEN_EXPIRE.desc());
        } catch (JwtException | IllegalArgumentException e) {
            throw notLoggedIn();
        }
        String userId = asString(claims.get("userId"));
        Map<String, Object> attributes = (Map<String, Object>) claims.get("attributes");
        if (redisService != null) {
            String current = redisService.getRedisTemplate().opsForValue()
                    .get(relationshipKey(asString(claims.get("tokenType")), cType(attributes), userId));
            if (!jwtToken.equals(current)) {
                throw notLoggedIn();
            }
        }
        return new JWTAuthenticationToken(userId, asString(claims.get("userName")),
                asString(claims.get("personType")), (List<String>) claims.get("roles"), attributes, jwtToken);
    }

    /**
     * Logs a token out: when it is still the current token of its user and client type, both that
     * user's access and refresh tokens for the client type stop being accepted. Invalid tokens are
     * ignored.
     */
    @SuppressWarnings("unchecked")
    public void clearUserIdAndTokenRelationship(String jwtToken, String secret) {
        if (redisService == null || jwtToken == null || jwtToken.trim().isEmpty()) {
            return;
        }
        Claims claims;
        try {
            claims = parseJWTToken(jwtToken, secret);
        } catch (ExpiredJwtException e) {
            claims = e.getClaims();
        } catch (JwtException | IllegalArgumentException e) {
            return;
        }
        String userId = asString(claims.get("userId"));
        String cType = cType((Map<String, Object>) claims.get("attributes"));
        String tokenKey = relationshipKey(asString(claims.get("tokenType")), cType, userId);
        if (jwtToken.equals(redisService.getRedisTemplate().opsForValue().get(tokenKey))) {
            redisService.getRedisTemplate().delete(tokenKey);
            redisService.getRedisTemplate().delete(relationshipKey(JWTTokenTypeEnums.TOKEN.name(), cType, userId));
            redisService.getRedisTemplate().delete(relationshipKey(JWTTokenTypeEnums.REFRESH_TOKEN.name(), cType, userId));
        }
    }

    private static APIBusinessException notLoggedIn() {
        return new APIBusinessException(APIResultCodeEnums.USER_NOT_LOGIN, APIResultCodeEnums.USER_NOT_LOGIN.desc());
    }

    private static byte[] key(String secret) {
        if (secret == null || secret.isEmpty()) {
            throw new IllegalArgumentException("JWT secret must not be empty");
        }
        return secret.getBytes(StandardCharsets.UTF_8);
    }

    private static String relationshipKey(String tokenType, String cType, String userId) {
        return RELATIONSHIP_KEY_PREFIX + "_" + (tokenType == null ? "" : tokenType) + "_" + cType + "_" + userId;
    }

    private static String cType(Map<String, Object> attributes) {
        return attributes == null ? null : asString(attributes.get("cType"));
    }

    private static String asString(Object value) {
        return value == null ? null : value.toString();
    }
}
