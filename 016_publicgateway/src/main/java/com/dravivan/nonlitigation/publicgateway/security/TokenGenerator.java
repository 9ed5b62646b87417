package com.dravivan.nonlitigation.publicgateway.security;

import org.springframework.stereotype.Component;

/**
 * 生成token（员工账号登录）: businessgateway's TokenGenerator, signed with this gateway's jwt secrets.
 */
@Component
public class TokenGenerator extends com.dravivan.nonlitigation.businessgateway.security.TokenGenerator {
}
