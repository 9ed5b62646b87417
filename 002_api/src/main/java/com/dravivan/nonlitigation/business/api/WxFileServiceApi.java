package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;

/**
 * 描述:文件操作service层
 */
public interface WxFileServiceApi {

    /**
     * 描述: ocr识别
     *
     * @param img
     * @return: com.dravivan.framework.domain.DubboResult
     */
    DubboResult ocrRecognition(String img);

    /**
     * 描述: 语音转文字
     *
     * @param audioUrl
     * @return: com.dravivan.framework.domain.DubboResult
     */
    DubboResult audioFileAsr(String audioUrl);


    /**
     * 描述: 获取语音转换文字结果
     *
     * @param taskId
     * @return: com.dravivan.framework.domain.DubboResult
     */
    DubboResult getAudioFileAsr(String taskId);

    /**
     * 描述: 获取token
     *
     * @return: com.dravivan.framework.domain.DubboResult
     */
    DubboResult getToken();

    /**
     * 描述: yingwo-OCR识别接口
     *
     * @param img
     * @return: com.dravivan.framework.domain.DubboResult
     */
    DubboResult ocrRecognition2(String img);
}
