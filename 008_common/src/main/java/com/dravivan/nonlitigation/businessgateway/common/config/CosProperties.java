/*
 * Holds the object storage settings and turns them into object addresses and client instances.
 * getBaseUrl is the one root used both to build an object's address from its key and to recover
 * the key from an address. newClient points the library's client at that same root when an
 * endpoint is set. Every setting defaults to blank.
 */
package com.dravivan.nonlitigation.businessgateway.common.config;

import com.qcloud.cos.COSClient;
import com.qcloud.cos.ClientConfig;
import com.qcloud.cos.auth.BasicCOSCredentials;
import com.qcloud.cos.endpoint.EndpointBuilder;
import com.qcloud.cos.endpoint.EndpointResolver;
import com.qcloud.cos.http.HttpProtocol;
import com.qcloud.cos.region.Region;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 对象存储（腾讯云 COS）配置，及按配置生成的 COS 客户端。
 * <p>
 * endpoint 为存储桶中对象的根地址，对象地址为 endpoint + "/" + key；未配置时为
 * https://{Bucket}.cos.{Region}.myqcloud.com。配置了 endpoint 时，客户端把请求发到该地址下
 * （如 http://127.0.0.1:8900/cos/{Bucket}/{key}），Host 请求头为 endpoint 的主机和端口。
 */
@Component
public class CosProperties {

    @Value("${tencent.cos.SecretId:}")
    private String secretId;

    @Value("${tencent.cos.SecretKey:}")
    private String secretKey;

    @Value("${tencent.cos.Region:}")
    private String region;

    @Value("${tencent.cos.Bucket:}")
    private String bucket;

    /** 上传对象的 key 前缀（目录） */
    @Value("${tencent.cos.Key:}")
    private String keyPrefix;

    /** 签名有效期（秒） */
    @Value("${tencent.cos.signExpireSeconds:1800}")
    private long signExpireSeconds;

    @Value("${tencent.cos.endpoint:}")
    private String endpoint;

    /** 密钥、地域和存储桶都已配置 */
    public boolean isConfigured() {
        return StringUtils.isNoneBlank(secretId, secretKey, region, bucket);
    }

    /** 对象的根地址，不以 / 结尾 */
    public String getBaseUrl() {
        if (StringUtils.isBlank(endpoint)) {
            return "https://" + bucket + ".cos." + region + ".myqcloud.com";
        }
        // Trimmed and stripped of one trailing slash, so objectUrl never joins with a double
        // slash; an endpoint of x/ gives x.
        return StringUtils.removeEnd(endpoint.trim(), "/");
    }

    public String objectUrl(String key) {
        return getBaseUrl() + "/" + key;
    }

    /**
     * 对象地址中的 key（已解码）；地址不在 getBaseUrl() 之下（不论 http/https）时返回 null
     */
    public String keyOf(String url) {
        if (url == null) {
            return null;
        }
        // Query and fragment are cut off first, so an address with parameters still yields its
        // key.
        String path = StringUtils.substringBefore(StringUtils.substringBefore(url.trim(), "?"), "#");
        // Both sides drop their scheme, which is why http and https addresses match the same root.
        String prefix = StringUtils.substringAfter(getBaseUrl(), "://") + "/";
        String rest = StringUtils.substringAfter(path, "://");
        // An address equal to the root plus / names no object, so it gives null as well.
        if (!rest.startsWith(prefix) || rest.length() == prefix.length()) {
            return null;
        }
        try {
            // For a root ending in /b and an address ending in /b/dir/a+b.txt?x=1, the key is
            // dir/a+b.txt. The + becomes %2B first because URLDecoder would read a bare + as a
            // space, and a malformed % escape ends in the catch with null.
            return URLDecoder.decode(rest.substring(prefix.length()).replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

    /** 按配置新建 COS 客户端，用完由调用方 shutdown */
    public COSClient newClient() {
        ClientConfig clientConfig = new ClientConfig(new Region(region));
        if (StringUtils.isNotBlank(endpoint)) {
            // host is the root's host and port and address adds its path, so general API requests
            // go under that path while the GetService call uses host alone; the endpoint's scheme
            // picks http or https.
            URI uri = URI.create(getBaseUrl());
            String host = uri.getRawAuthority();
            String address = host + StringUtils.defaultString(uri.getRawPath());
            clientConfig.setHttpProtocol("http".equalsIgnoreCase(uri.getScheme()) ? HttpProtocol.http : HttpProtocol.https);
            clientConfig.setEndpointBuilder(new EndpointBuilder() {
                @Override
                public String buildGeneralApiEndpoint(String bucketName) {
                    return host;
                }

                @Override
                public String buildGetServiceApiEndpoint() {
                    return host;
                }
            });
            clientConfig.setEndpointResolver(new EndpointResolver() {
                @Override
                public String resolveGeneralApiEndpoint(String generalApiEndpoint) {
                    return address;
                }

                @Override
                public String resolveGetServiceApiEndpoint(String getServiceApiEndpoint) {
                    return host;
                }
            });
        }
        // Without an endpoint the client keeps the library's default addressing for the region.
        return new COSClient(new BasicCOSCredentials(secretId, secretKey), clientConfig);
    }

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public long getSignExpireSeconds() {
        return signExpireSeconds;
    }

}
