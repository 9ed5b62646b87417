package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.nonlitigation.businessgateway.domain.request.FileRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.FileResponseDTO;

/**
 * Object-storage operations; the credential and the signature are returned as plain strings.
 */
public interface CosService {

    /**
     * 获取凭证
     *
     * @return
     */
    String getCredential();


    /**
     * 获取签名
     *
     * @param fileName
     * @return
     */
    String getSign(String fileName);

    /**
     * 多线程上传
     *
     * @param fileRequestDTO 参数
     * @return
     */
    FileResponseDTO putObjectMoreThread(FileRequestDTO fileRequestDTO);
}
