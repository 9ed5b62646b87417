/*
 * Uploads one multipart file to a Tencent COS bucket at a configured endpoint and returns the
 * object's URL. The file is copied to a temporary file, stored under a random key, and the copy is
 * deleted afterwards. Each call builds and shuts down its own client, 32-thread pool and
 * TransferManager. COS or interruption errors are printed and yield an empty string.
 */
package com.dravivan.nonlitigation.open.mybatis.impl;

import com.dravivan.nonlitigation.open.api.CosUpload;
import com.dravivan.nonlitigation.open.common.utils.MultipartFileToUtil;
import com.qcloud.cos.COSClient;
import com.qcloud.cos.ClientConfig;
import com.qcloud.cos.auth.BasicCOSCredentials;
import com.qcloud.cos.auth.COSCredentials;
import com.qcloud.cos.endpoint.EndpointBuilder;
import com.qcloud.cos.endpoint.EndpointResolver;
import com.qcloud.cos.exception.CosClientException;
import com.qcloud.cos.exception.CosServiceException;
import com.qcloud.cos.http.HttpProtocol;
import com.qcloud.cos.model.PutObjectRequest;
import com.qcloud.cos.region.Region;
import com.qcloud.cos.transfer.TransferManager;
import com.qcloud.cos.transfer.Upload;

import java.io.File;
import java.net.URI;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service(value="cosUpload")
public class CosUploadImpl implements CosUpload {

	private static final Logger log = LoggerFactory.getLogger(CosUploadImpl.class);

	@Value("${tencent.cos.Bucket}")
	private String bucket;

	@Value("${tencent.cos.Key}")
	private String key;

	@Value("${tencent.cos.Region}")
	private String region;

	@Value("${tencent.cos.SecretId}")
	private String secretId;

	@Value("${tencent.cos.SecretKey}")
	private String secretKey;
	/**
	 * Directory handed to MultipartFileToUtil for the temporary copy of the upload.
	 */
	@Value("${tencent.cos.temp}")
	private String tempPath;

	/**
	 * Root URL of the bucket's objects, e.g. http://127.0.0.1:8900/cos/{Bucket}: requests go there
	 * (Host = its host and port) and an object's URL is endpoint + "/" + key.
	 */
	@Value("${tencent.cos.endpoint}")
	private String endpoint;

	@Override
	public String upload(MultipartFile file) {
		// Stays empty unless the upload completes, so an empty string signals failure to the
		// caller.
		StringBuffer url = new StringBuffer("");
		COSCredentials cred = new BasicCOSCredentials(secretId, secretKey);

		// 2 设置bucket的区域
		ClientConfig clientConfig = new ClientConfig(new Region(region));
		URI endpointUri = URI.create(endpoint);
		String host = endpointUri.getRawAuthority();
		String address = host + endpointUri.getRawPath();
		// Any scheme other than https, including a missing one, selects plain http.
		clientConfig.setHttpProtocol("https".equalsIgnoreCase(endpointUri.getScheme()) ? HttpProtocol.https : HttpProtocol.http);
		// Returning the bare host for every bucket name stops the SDK from building its usual
		// bucket-and-region hostname.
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
		// General object requests resolve to host plus path, so they land under the endpoint's
		// path prefix; the service-listing call resolves to the bare host.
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

		String originalFileName = file.getOriginalFilename();
		// 无扩展名时不拼接后缀
		int dotIndex = originalFileName.lastIndexOf(".");
		// 'report.pdf' gives '.pdf', 'a.tar.gz' gives '.gz', and 'README' gives an empty
		// extension.
		String extName = dotIndex >= 0 ? originalFileName.substring(dotIndex) : "";
		File f = MultipartFileToUtil.multipartFileToFile(file, tempPath);
		// With key 'files' this yields 'files/' followed by 32 hex characters and the extension;
		// the original name is not kept.
		String fileKey = key + "/" + UUID.randomUUID().toString().replace("-", "") + extName;
		// 新建一个PutObjectRequest请求对象, 并给request设置相关参数
		PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, fileKey, f);

		// 3 生成cos客户端
		COSClient cosclient = new COSClient(cred, clientConfig);

		ExecutorService threadPool = Executors.newFixedThreadPool(32);

		TransferManager transferManager = new TransferManager(cosclient, threadPool);
		try {
			// 高级上传接口
			// 调用高级上传接口, 并等待上传完成
			Upload upload = transferManager.upload(putObjectRequest);
			// Blocks until the transfer finishes; a failure is thrown here, skipping the URL
			// append below.
			upload.waitForUploadResult();
			url.append(endpoint);
			url.append("/");
			url.append(fileKey);
		} catch (CosServiceException e) {
			// 5 捕获异常, 并打印异常信息
			// cos异常, 这里的异常都是 CosServiceException 异常, 是由服务端返回的异常
			e.printStackTrace();
		} catch (CosClientException e) {
			// 捕获异常, 并打印异常信息
			// cos异常, 这里的异常都是 CosClientException 异常, 例如无法连接网络
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			// 6 关闭 TransferManager
			transferManager.shutdownNow();
			// 7 关闭 COSClient
			cosclient.shutdown();
			// Runs whether or not the upload succeeded, removing the temporary copy.
			f.delete();
		}
		return url.toString();

	}
}
