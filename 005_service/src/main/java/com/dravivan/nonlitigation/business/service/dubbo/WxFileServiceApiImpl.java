/*
 * Turns image and audio recognition requests into JSON posts to the AI service and wraps the
 * service's reply in a DubboResult. Each recognition method puts its one argument under its own
 * key and hands the body, a configured path and an action label to callAi. callAi fetches the
 * token, posts to ip + path and decides success from the body's status field. The action label
 * only shapes log lines and error messages. getToken and ocrRecognition2 delegate without building
 * a request of their own.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.WxFileServiceApi;
import com.dravivan.nonlitigation.business.common.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * 文件识别：图片 OCR、录音文件转文字（ASR），调用 AI 服务（ai.ip）。
 * <p>
 * 令牌与 CaseServiceApiImpl.getToken 相同（ai.getTokenUrl 获取，Redis 缓存），放在请求头 token 中；
 * 请求体为 JSON，应答为 {"status":200,"data":...}，成功时把 data 原样返回。
 * <ul>
 * <li>OCR：POST ai.ip + ai.ocrUrl，{"img": 图片（网关传入的图片地址）}</li>
 * <li>ASR 提交：POST ai.ip + ai.asrUrl，{"url": 录音文件地址}，data 为识别任务（含 taskId）</li>
 * <li>ASR 结果：POST ai.ip + ai.asrResultUrl，{"taskId": 任务id}，data 为识别结果</li>
 * </ul>
 */
@Service
public class WxFileServiceApiImpl implements WxFileServiceApi {

    private static final Logger log = LoggerFactory.getLogger(WxFileServiceApiImpl.class);

    /**
     * Compared with the status field inside the JSON body; the HTTP status code of the response is
     * only logged and never checked.
     */
    private static final int STATUS_OK = 200;

    @Resource
    private CaseServiceApi caseServiceApi;

    /**
     * Joined to each path by plain string concatenation with no separator added, so the slash
     * between host and path must be in one of the two values.
     */
    @Value("${ai.ip}")
    private String ip;

    @Value("${ai.ocrUrl}")
    private String ocrUrl;

    @Value("${ai.asrUrl}")
    private String asrUrl;

    @Value("${ai.asrResultUrl}")
    private String asrResultUrl;

    @Override
    public DubboResult ocrRecognition(String img) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("img", img);
        return callAi(ocrUrl, requestJson, "OCR识别");
    }

    @Override
    public DubboResult audioFileAsr(String audioUrl) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("url", audioUrl);
        return callAi(asrUrl, requestJson, "语音识别");
    }

    @Override
    public DubboResult getAudioFileAsr(String taskId) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("taskId", taskId);
        // Takes the taskId from the data that audioFileAsr returned.
        return callAi(asrResultUrl, requestJson, "获取语音识别结果");
    }

    /**
     * 与 CaseServiceApi.getToken 为同一令牌。
     */
    @Override
    public DubboResult getToken() {
        return caseServiceApi.getToken();
    }

    /**
     * 没有单独的配置，使用同一 AI 服务的 OCR 识别。
     */
    @Override
    public DubboResult ocrRecognition2(String img) {
        return ocrRecognition(img);
    }

    /**
     * Gives one of three outcomes: success carrying the body's data, an error with the service's
     * message or the action label plus 失败, or an error with the action label plus 异常 when a
     * runtime exception comes from the token call, the post or the body parsing.
     */
    private DubboResult callAi(String path, JSONObject requestJson, String action) {
        try {
            DubboResult tokenResult = caseServiceApi.getToken();
            Object token = tokenResult == null ? null : tokenResult.getData();
            // A null result, null data or a blank token stops here before any HTTP request is
            // sent.
            if (token == null || StringUtils.isBlank(token.toString())) {
                return DubboResultBuilder.error("获取AI服务令牌失败");
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("token", token.toString());
            ResponseEntity<JSONObject> responseEntity = HttpUtil.post(ip + path, headers, requestJson, JSONObject.class);
            JSONObject body = responseEntity.getBody();
            // The null check must come first, because comparing a null Integer with the int
            // constant would unbox it and throw. For a body of {"status":500,"message":"busy"}
            // this branch is skipped and "busy" becomes the error message.
            if (body != null && body.getInteger("status") != null && body.getInteger("status") == STATUS_OK) {
                return DubboResultBuilder.success(body.get("data"));
            }
            log.error("{}失败，状态码：{}，返回信息：{}", action, responseEntity.getStatusCode(), body);
            String message = body == null ? null : body.getString("message");
            return DubboResultBuilder.error(StringUtils.isBlank(message) ? action + "失败" : message);
        } catch (RuntimeException e) {
            log.error(action + "异常", e);
            return DubboResultBuilder.error(action + "异常");
        }
    }
}
