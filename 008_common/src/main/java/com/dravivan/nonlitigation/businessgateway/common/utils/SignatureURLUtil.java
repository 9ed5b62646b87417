/*
 * Adds a temporary GET signature to addresses of objects in the configured COS bucket. Spring
 * builds the instance, whose constructor stores the properties and, when COS is configured, a
 * client in static fields; the static signatureURL relies on them and returns its input unchanged
 * while no client is stored, and shutdown closes that client.
 */
package com.dravivan.nonlitigation.businessgateway.common.utils;

import com.dravivan.nonlitigation.businessgateway.common.config.CosProperties;
import com.qcloud.cos.COSClient;
import com.qcloud.cos.http.HttpMethodName;

import java.net.URL;
import java.util.Date;

import javax.annotation.PreDestroy;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 给对象存储（腾讯云 COS）的对象地址加上临时访问签名，签名由 COS SDK 的预签名地址生成
 */
@Component
public class SignatureURLUtil {

    private static CosProperties cosProperties;

    private static COSClient cosClient;

    public SignatureURLUtil(CosProperties cosProperties) {
        SignatureURLUtil.cosProperties = cosProperties;
        SignatureURLUtil.cosClient = cosProperties.isConfigured() ? cosProperties.newClient() : null;
    }

    @PreDestroy
    public void shutdown() {
        if (cosClient != null) {
            cosClient.shutdown();
        }
    }

    /**
     * 返回带签名、tencent.cos.signExpireSeconds 秒内有效的 GET 地址，原有参数被去掉。
     * 未配置 COS，或地址不是所配置存储桶中的对象的，原样返回。
     */
    public static String signatureURL(String fileUrl) {
        // The client is checked first, so cosProperties is not touched when COS is unconfigured or
        // the bean is not yet built.
        String key = cosClient == null ? null : cosProperties.keyOf(fileUrl);
        if (key == null) {
            return fileUrl;
        }
        Date expiration = new Date(System.currentTimeMillis() + cosProperties.getSignExpireSeconds() * 1000);
        URL presigned = cosClient.generatePresignedUrl(cosProperties.getBucket(), key, expiration, HttpMethodName.GET);
        // Query and fragment are cut from the trimmed input, so "…/a.pdf?v=1#p2" becomes "…/a.pdf"
        // followed by only the signed query.
        String path = StringUtils.substringBefore(StringUtils.substringBefore(fileUrl.trim(), "?"), "#");
        return path + "?" + presigned.getQuery();
    }

}
