/*
 * Implements the gateway's case operations. Most of them forward to remote services and turn a
 * successful DubboResult into an APIResult, while pushSuqian reports a finished case to the Suqian
 * platform over HTTP. The push runs in a fixed order: getAccessToken gets a token with a signed
 * request, each case material file is fetched locally and sent by fileUpload to get a file id, and
 * receiveResult posts the case outcome with the collected file descriptions. Every Suqian request
 * carries the configured appName and cType in its map, and the upload and push requests add the
 * token.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseHandleServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrFileTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.HttpUtil;
import com.dravivan.nonlitigation.business.domain.CaseInfo;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.SuQianFile;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.requestdto.CaseHandleRequestDTO;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.service.CaseHandleService;
import com.dravivan.nonlitigation.businessgateway.service.CaseService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;

/**
 * 处理案件
 */
@Service
public class CaseHandleServiceImpl implements CaseHandleService {

    private static final Logger log = LoggerFactory.getLogger(CaseHandleServiceImpl.class);

    /**
     * Remote service used by caseHandle, getPostMechanism and returnRegist, each of which forwards
     * its arguments and unwraps the DubboResult.
     */
    @Resource
    CaseHandleServiceApi caseHandleServiceApi;

    /**
     * Remote lookup of LawCase records by id, used by receiveResult and isWxApply.
     */
    @Resource
    CaseServiceApi caseServiceApi;

    /**
     * Supplies the case materials whose files are uploaded to Suqian.
     */
    @Resource
    CaseService caseService;

    @Value("${suqian.appName}")
    private String appName; // 调用方
    @Value("${suqian.cType}")
    private String cType; // 外部单位唯一标志符
    @Value("${suqian.getAccessTokenUrl}")
    private String getAccessTokenUrl; // 获取token
    @Value("${suqian.appId}")
    private String appId; // 系统指纹id
    @Value("${suqian.appSecret}")
    private String appSecret; // 系统密钥
    @Value("${suqian.receiveResultUrl}")
    private String receiveResultUrl; // 接受接手结果数据通路
    @Value("${suqian.fileUploadUrl}")
    private String fileUploadUrl; // 文件上传

    /**
     * Suqian status codes. MEDIATE_SUCCESS and PARTY_RECALL both map to the success code and
     * differ only in reason type.
     */
    private static final String SUQIAN_SUCCESS_CODE = "END_HANDLE_SUCCESS";
    private static final String SUQIAN_FAIL_CODE = "END_HANDLE_FAIL";
    /**
     * Middle-category values sent to Suqian; each one equals the name of the OdrFileTypeEnum
     * constant it is mapped from.
     */
    private static final String IDENTITY_CERTIFICATE = "IDENTITY_CERTIFICATE";
    private static final String EVIDENCE_INVENTORY = "EVIDENCE_INVENTORY";
    private static final String DOCUMENT_MATERIAL = "DOCUMENT_MATERIAL";
    private static final String OTHER = "OTHER";

    @Override
    public APIResult caseHandle(CaseHandleRequestDTO caseHandle) {
        // Fails through AssertUtils with the remote message when the call is unsuccessful;
        // otherwise the string data is returned as is.
        DubboResult<String> result = caseHandleServiceApi.caseHandle(caseHandle);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return APIResult.success(result.getData());
    }

    /**
     * @description 宿迁社会治理平台案件推送
     */
    @Override
    public APIResult pushSuqian(CaseHandleRequestDTO caseHandle) {
        //      案件最终结果
        String caseResultName = caseHandle.getCaseResult().name();
        // The steps must run in this order: both the upload and the push need the token, and each
        // upload yields the file id that the push sends.
        Long caseId = caseHandle.getCaseId();

        //        获取调用接口access_token
        String accessToken = this.getAccessToken();

        //        获取案件材料
        List<AnnexInfo> annexInfoList = caseService.getCaseMaterial(caseId);

        // With no materials, the push goes out at once with a null file list and no upload request
        // is made.
        if (annexInfoList.isEmpty()) {
            return this.receiveResult(accessToken, caseId, caseResultName, null);
        }

        List<SuQianFile> fileList = new ArrayList<>();
        //        文件上传
        for (AnnexInfo annexInfo : annexInfoList) {
            // Files are uploaded one at a time in material order, and fileUpload deletes each
            // local copy afterwards.
            File file = HttpUtil.urlToFile(annexInfo.getFileUrl()); //文件转成file对象
            String fileId = this.fileUpload(accessToken, file);

            SuQianFile suQianFile = new SuQianFile();
            suQianFile.setFileId(fileId);
            suQianFile.setFileName(annexInfo.getFileName());
            suQianFile.setFileType(annexInfo.getFileSign().name());
            // Every file is sent under the MEDIATION big category.
            suQianFile.setCategoryBigType("MEDIATION");
            String fileType = annexInfo.getFileType().name();
            // File types other than these four leave the middle category unset.
            if (OdrFileTypeEnum.IDENTITY_CERTIFICATE.name().equals(fileType)) {
                suQianFile.setCategoryMiddleType(IDENTITY_CERTIFICATE);
            } else if (OdrFileTypeEnum.EVIDENCE_INVENTORY.name().equals(fileType)) {
                suQianFile.setCategoryMiddleType(EVIDENCE_INVENTORY);
            } else if (OdrFileTypeEnum.DOCUMENT_MATERIAL.name().equals(fileType)) {
                suQianFile.setCategoryMiddleType(DOCUMENT_MATERIAL);
            } else if (OdrFileTypeEnum.OTHER.name().equals(fileType)) {
                suQianFile.setCategoryMiddleType(OTHER);
            }
            fileList.add(suQianFile);
        }

        return this.receiveResult(accessToken, caseId, caseResultName, fileList);
    }


    /**
     * Requests a token by posting the appId, the current millisecond timestamp and a sign built
     * from them, with appName and cType in the accompanying map.
     */
    private String getAccessToken() {
        Map map = new HashMap();
        map.put("appName", appName);
        map.put("cType", cType);
        JSONObject requestJson = new JSONObject();
        requestJson.put("appId", appId);
        long timestamp = System.currentTimeMillis();
        requestJson.put("timestamp", timestamp);

        String signature = null;
        try {
            // The sign is the lowercase hex MD5 of the secret with the decimal timestamp appended,
            // using the same timestamp value placed in the body.
            String str = appSecret + timestamp;
            signature = DigestUtils.md5DigestAsHex(str.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            log.error("MD5加密失败");
        }

        requestJson.put("sign", signature);
        log.info("宿迁社会治理平台-获取token接口-请求参数-" + requestJson);


        ResponseEntity<JSONObject> response = HttpUtil.post(getAccessTokenUrl, map, requestJson, JSONObject.class);

        log.info("宿迁社会治理平台-获取token接口-返回结果-" + response.getBody().toString());

        String token = null;
        // The token is read only when the HTTP status is 200 and the body's code field, as a
        // string, equals "1000". Otherwise null is returned and handed on unchanged to the upload
        // and push calls.
        if (response.getStatusCodeValue() == HttpStatus.OK.value() && "1000".equals(String.valueOf(response.getBody().get("code")))) {
            Map dataMap = (Map) response.getBody().get("data");
            token = (String) dataMap.get("token");
        }
        return token;
    }

    /**
     * Uploads one file under the field name file, with the token in the map, and returns the
     * fileId read from the response's data object.
     */
    private String fileUpload(String accessToken, File file) {
        Map map = new HashMap();
        map.put("appName", appName);
        map.put("cType", cType);
        map.put("token", accessToken);

        String fileId;
        try {
            String resultString = HttpUtil.doPostFileUpload(fileUploadUrl, map, file, "file");

            log.info("宿迁社会治理平台-文件上传接口-返回结果-" + resultString);

            JSONObject dataJson = JSONObject.parseObject(resultString);
            Map map1 = (Map) dataJson.get("data");
            fileId = (String) map1.get("fileId");
        } finally {
            // Removes the local copy made by urlToFile once the upload has been attempted.
            if (file.exists()) {
                file.delete();
            }
        }

        return fileId;
    }

    /**
     * Builds and posts the case result. When Suqian rejects the push it returns a failed APIResult
     * rather than throwing, while a failed case lookup goes through AssertUtils.
     */
    private APIResult receiveResult(String accessToken, Long caseId, String caseResultName,
                                    List<SuQianFile> fileList) {
        Map map = new HashMap();
        map.put("appName", appName);
        map.put("cType", cType);
        map.put("token", accessToken);

        JSONObject requestJson = new JSONObject();

        DubboResult<LawCase> lawCaseDubboResult = caseServiceApi.selectByPrimaryKey(caseId);
        LawCase lawCase = lawCaseDubboResult.getData();
        AssertUtils.assertTrue(lawCaseDubboResult.isSuccess() && lawCase != null, ErrorCode.UNEXCEPTED,
                "查询案件失败");

        CaseInfo caseInfo = new CaseInfo();
        // Suqian's case id comes from the case's citeCaseId, and this system's caseId is sent as
        // the third-party id string.
        caseInfo.setCaseId(Long.valueOf(lawCase.getCiteCaseId()));
        caseInfo.setThirdCaseId(String.valueOf(caseId));
        // Results other than these three leave status and reason type unset. For example,
        // PARTY_RECALL sends END_HANDLE_SUCCESS with SUCCESS_WITHDRAW_APPEAL.
        if (CaseResultEnum.MEDIATE_SUCCESS.name().equals(caseResultName)) {
            caseInfo.setLawCaseStatus(SUQIAN_SUCCESS_CODE);
            caseInfo.setReasonType("SUCCESS_OTHER");
        } else if (CaseResultEnum.MEDIATE_FAIL.name().equals(caseResultName)) {
            caseInfo.setLawCaseStatus(SUQIAN_FAIL_CODE);
            caseInfo.setReasonType("FAIL_OTHER");
        } else if (CaseResultEnum.PARTY_RECALL.name().equals(caseResultName)) {
            caseInfo.setLawCaseStatus(SUQIAN_SUCCESS_CODE);
            caseInfo.setReasonType("SUCCESS_WITHDRAW_APPEAL");
        }
        caseInfo.setDetailReason(null);
        // The end time is the moment of the push on the server clock, formatted as yyyy-MM-dd
        // HH:mm:ss, not a time stored on the case.
        caseInfo.setEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        caseInfo.setDisputeDesc(lawCase.getDisputeTypeDesc());
        caseInfo.setContent(lawCase.getAppeal());

        requestJson.put("caseInfo", caseInfo);
        requestJson.put("fileList", fileList);

        log.info("宿迁社会治理平台-推送案件接口-请求参数-" + requestJson);

        ResponseEntity<JSONObject> response = HttpUtil.post(receiveResultUrl, map, requestJson,
                JSONObject.class);

        log.info("宿迁社会治理平台-推送案件接口-返回结果-" + response.getBody().toString());

        // Uses the same success rule as the token call: HTTP 200 and a body code of "1000".
        if (response.getStatusCodeValue() == HttpStatus.OK.value() && "1000".equals(String.valueOf(response.getBody().get("code")))) {
            return APIResult.success();
        }

        return APIResult.failed(ErrorCode.UNEXCEPTED, "推送案件失败");
    }

    @Override
    public APIResult isWxApply(Long caseId) {
        // Only the call's success is asserted, not that a case was found; the case's origin code
        // is returned as the data.
        DubboResult<LawCase> result = caseServiceApi.selectByPrimaryKey(caseId);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        LawCase lawCase = result.getData();
        return APIResult.success(lawCase.getOriginCode());
    }

    @Override
    public APIResult getPostMechanism(Long organizationId) {
        // Forwards to the remote service and returns its data unchanged after asserting success.
        DubboResult result = caseHandleServiceApi.getPostMechanism(organizationId);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return APIResult.success(result.getData());
    }

    @Override
    public APIResult returnRegist(Long caseId, Long userId, String remark) {
        // Follows the same forward-and-assert pattern as getPostMechanism, passing caseId, userId
        // and remark through unchanged.
        DubboResult result = caseHandleServiceApi.returnRegist(caseId, userId, remark);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return APIResult.success(result.getData());
    }
}
