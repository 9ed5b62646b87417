/*
 * Uploads files to a COS bucket in two ways. getSign and getCredential give a client a presigned
 * PUT address for a fresh key so it uploads directly, while putObjectMoreThread sends the bytes
 * itself through a TransferManager backed by a fixed pool of upload threads. init creates the
 * TransferManager only when COS is configured, and it owns the COSClient both paths use; otherwise
 * it stays null and getCosClient throws. Keys come from newKey.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.nonlitigation.businessgateway.common.config.CosProperties;
import com.dravivan.nonlitigation.businessgateway.domain.request.FileRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.FileResponseDTO;
import com.dravivan.nonlitigation.businessgateway.service.CosService;
import com.qcloud.cos.COSClient;
import com.qcloud.cos.exception.CosClientException;
import com.qcloud.cos.http.HttpMethodName;
import com.qcloud.cos.model.ObjectMetadata;
import com.qcloud.cos.transfer.TransferManager;
import com.qcloud.cos.transfer.Upload;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 对象存储（腾讯云 COS，tencent.cos.*）：客户端直传用的预签名上传地址，及服务端经 TransferManager 上传。
 * 对象 key 为 {tencent.cos.Key}/[{caseId}/]{32 位随机串}{原扩展名}。
 */
@Service
public class CosServiceImpl implements CosService {

    private static final Logger log = LoggerFactory.getLogger(CosServiceImpl.class);

    /** 上传线程数 */
    private static final int UPLOAD_THREADS = 8;

    @Resource
    private CosProperties cosProperties;

    /**
     * Null when COS is unconfigured; both upload paths reach it only after getCosClient has
     * checked for that.
     */
    private TransferManager transferManager;

    @PostConstruct
    public void init() {
        if (cosProperties.isConfigured()) {
            // The client created here belongs to the TransferManager; shutdownNow(true) below
            // closes it together with the thread pool.
            transferManager = new TransferManager(cosProperties.newClient(), Executors.newFixedThreadPool(UPLOAD_THREADS));
        } else {
            log.warn("tencent.cos 未配置（SecretId、SecretKey、Region、Bucket），不能上传文件");
        }
    }

    @PreDestroy
    public void shutdown() {
        if (transferManager != null) {
            // 同时关闭 COS 客户端
            transferManager.shutdownNow(true);
        }
    }

    /**
     * 客户端上传一个文件所需的信息（JSON）：bucket、region、key，上传地址 uploadUrl（对其 PUT 文件内容，
     * expiredTime 前有效），上传后的文件地址 fileUrl
     */
    @Override
    public String getCredential() {
        // A null file name gives a key with no extension.
        return getSign(null);
    }

    /**
     * 同 getCredential，key 沿用文件名 fileName 的扩展名
     */
    @Override
    public String getSign(String fileName) {
        String key = newKey(null, fileName);
        // Uses the same signExpireSeconds setting as the signed GET addresses, in milliseconds.
        Date expiration = new Date(System.currentTimeMillis() + cosProperties.getSignExpireSeconds() * 1000);
        URL presigned = getCosClient().generatePresignedUrl(cosProperties.getBucket(), key, expiration, HttpMethodName.PUT);
        String fileUrl = cosProperties.objectUrl(key);
        // The true flag keeps fields in insertion order in the JSON text.
        JSONObject credential = new JSONObject(true);
        credential.put("bucket", cosProperties.getBucket());
        credential.put("region", cosProperties.getRegion());
        credential.put("key", key);
        // Only the presigned query is kept and appended to objectUrl(key), so the client PUTs to
        // the same address that fileUrl names.
        credential.put("uploadUrl", fileUrl + "?" + presigned.getQuery());
        credential.put("fileUrl", fileUrl);
        // Whole seconds since the epoch; integer division drops the milliseconds.
        credential.put("expiredTime", expiration.getTime() / 1000);
        return credential.toJSONString();
    }

    /**
     * 上传文件内容，返回文件名和文件地址；上传失败返回 null
     */
    @Override
    public FileResponseDTO putObjectMoreThread(FileRequestDTO fileRequestDTO) {
        String key = newKey(fileRequestDTO.getCaseId(), fileRequestDTO.getFileName());
        // Null content becomes an empty array, and the length is set explicitly so the stream's
        // size is known to COS.
        byte[] bytes = fileRequestDTO.getFileBytes() == null ? new byte[0] : fileRequestDTO.getFileBytes();
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentLength(bytes.length);
        // Guessed from the name's extension by the JDK table; an unknown extension gives null, and
        // then no content type is set.
        String contentType = URLConnection.guessContentTypeFromName(fileRequestDTO.getFileName());
        if (contentType != null) {
            metadata.setContentType(contentType);
        }
        try {
            // Called only for its exception: when unconfigured it throws CosClientException, which
            // the catch below turns into a null result.
            getCosClient();
            Upload upload = transferManager.upload(cosProperties.getBucket(), key, new ByteArrayInputStream(bytes), metadata);
            // Blocks until the upload ends; a failure surfaces as CosClientException and is caught
            // below.
            upload.waitForUploadResult();
        } catch (CosClientException e) {
            log.error("文件上传 COS 失败，key：{}", key, e);
            return null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag before giving up, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
            log.error("文件上传 COS 被中断，key：{}", key);
            return null;
        }
        FileResponseDTO response = new FileResponseDTO();
        response.setFileName(fileRequestDTO.getFileName());
        response.setFileUrl(cosProperties.objectUrl(key));
        return response;
    }

    private COSClient getCosClient() {
        if (transferManager == null) {
            throw new CosClientException("tencent.cos 未配置");
        }
        return (COSClient) transferManager.getCOSClient();
    }

    private String newKey(String caseId, String fileName) {
        String extension = "";
        // The extension is everything from the last dot: "scan.PDF" gives ".PDF" (case kept),
        // "a.tar.gz" gives ".gz", and "x.d/file" gives ".d/file", which the next check drops.
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            extension = fileName.substring(fileName.lastIndexOf('.'));
        }
        if (StringUtils.containsAny(extension, '/', '\\')) {
            extension = "";
        }
        StringBuilder key = new StringBuilder();
        // The prefix is stripped of slashes at both ends and one slash is appended, so "/docs/"
        // becomes "docs/".
        if (StringUtils.isNotBlank(cosProperties.getKeyPrefix())) {
            key.append(StringUtils.strip(cosProperties.getKeyPrefix(), "/")).append('/');
        }
        if (StringUtils.isNotBlank(caseId)) {
            // The case id is only trimmed, so "12 " becomes the folder "12/".
            key.append(caseId.trim()).append('/');
        }
        // Hyphens are removed, leaving 32 hex characters; for example "docs/12/3f2a…9c.pdf".
        return key.append(UUID.randomUUID().toString().replace("-", "")).append(extension).toString();
    }

}
