package com.dravivan.nonlitigation.businessgateway.common.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 接口数据加解密配置（@RsaSecurity 标注的接口）
 */
@Data
@Component
@ConfigurationProperties(prefix = "businessgateway.security")
public class SecurityProperties {

    /** 为 true 时请求体一律解密；为 false 时只解密带 x-s-i 请求头的请求 */
    private Boolean requestForceDecode = false;

    /** 返回数据是否加密；加密方式（RSA/AES）取自 x-s-o 请求头，没有该请求头时不加密 */
    private Boolean responseForceEncode = false;

    /** 解密请求体用的服务端 RSA 私钥（PKCS#8，Base64） */
    private String serverPrivateKey;

}
