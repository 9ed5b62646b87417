package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.nonlitigation.businessgateway.domain.request.FileRequestDTO;
import com.dravivan.nonlitigation.businessgateway.domain.response.FileResponseDTO;

/**
 * 对象存储服务
 */
public interface CosService {

    /**
     * 获取密钥
     *
     * @return java.lang.String
     */
    String getCredential();

    /**
     * 获取COS的相关信息
     *
     * @return java.lang.String
     */
    String getSign(String key);

    /**
     * 上传文件
     *
     * @param cosDTO cosDTO
     * @return FileResponseDTO
     */
    FileResponseDTO putObjectMoreThread(FileRequestDTO cosDTO);

}
