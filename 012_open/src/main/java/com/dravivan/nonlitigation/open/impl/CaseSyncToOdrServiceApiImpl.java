/*
 * Sends local mediation cases to an external ODR platform and records the identifiers it returns.
 * caseInfoSyncToOdr first uploads every attachment that has no ODR file id and stores the returned
 * ids, then builds an OdrCaseInfoRes from a fresh case detail and posts it as type 102.
 * updateOdrCaseStatus posts the case's mediation result as type 101, and addOdrCase posts a
 * transfer built by caseSyncServiceApi, then on success updates the case flow and the local case.
 * The three case calls choose between a default and a "3213" set of URL, app id and AES key, wrap
 * the encrypted JSON in a {type, data} body with an appid header, and read the reply as an
 * OdrResponseEntity whose code 1000 means accepted. uploadToOder relays a single uploaded file
 * through the default upload URL.
 */
package com.dravivan.nonlitigation.open.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseHandleServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.CaseSyncServiceApi;
import com.dravivan.nonlitigation.business.api.FileServiceApi;
import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.api.OrgServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferPersionDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferUpdateDTO;
import com.dravivan.nonlitigation.business.requestdto.OdrCaseRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.FileInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismResponseDTO;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;
import com.dravivan.nonlitigation.open.common.base.OdrResponseEntity;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.open.common.utils.AESUtil;
import com.dravivan.nonlitigation.open.common.utils.RestTemplateUtil;
import com.dravivan.nonlitigation.open.dto.request.OdrUpdateStatusDto;
import com.dravivan.nonlitigation.open.response.OdrCaseInfoRes;
import com.dravivan.nonlitigation.open.response.PersonInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.InputStreamResource;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * ODR信息同步处理impl
 */
@Service
public class CaseSyncToOdrServiceApiImpl implements CaseSyncToOdrServiceApi {


    private static final Logger log = LoggerFactory.getLogger(CaseSyncToOdrServiceApiImpl.class);

    /**
     * The default ODR endpoint set: appid is sent as the appid header and secretKey encrypts the
     * payload for updateStatusUrl, updateCaseInfoUrl and uploadFileUrl.
     */
    @Value("${odr.appid}")
    private String appid;
    @Value("${odr.postUrl.updateStatus}")
    private String updateStatusUrl;
    @Value("${odr.postUrl.updateCaseInfoUrl}")
    private String updateCaseInfoUrl;
    @Value("${odr.postUrl.uploadFileUrl}")
    private String uploadFileUrl;
    /**
     * The endpoint set used instead of the default whenever the case origin, or in addOdrCase the
     * mechanism id prefix, is "3213"; sqAppId and sqSecretKey pair with these URLs the same way
     * appid and secretKey pair with the default ones.
     */
    @Value("${odr.suqianUrl.updateStatus}")
    private String suqianUpdateStatusUrl;
    @Value("${odr.suqianUrl.updateCaseInfoUrl}")
    private String suqianUpdateCaseInfoUrl;
    @Value("${odr.suqianUrl.uploadFileUrl}")
    private String suqianUploadFileUrl;
    @Value("${odr.suqianUrl.secreKey}")
    private String sqSecretKey;
    @Value("${odr.suqianUrl.appId}")
    private String sqAppId;
    @Value("${odr.secretKey}")
    private String secretKey;
    @Resource
    private CaseServiceApi caseServiceApi;
    @Resource
    private CaseSyncServiceApi caseSyncServiceApi;
    @Resource
    private MechanismServiceApi mechanismServiceApi;
    @Resource
    private OrgServiceApi orgServiceApi;
    @Resource
    private CaseHandleServiceApi caseHandleServiceApi;
    @Resource
    private FileServiceApi fileServiceApi;
    /**
     * Outer code of an OdrResponseEntity meaning the ODR gateway accepted the request;
     * caseInfoSyncToOdr and addOdrCase also require ODR_SUCCESS_CODE inside the data object.
     */
    private static final Integer ODR_RESPONSE_SUCCESS_CODE = 1000;
    /**
     * Compared as a string, so an inner code returned as the number 0 also matches through
     * String.valueOf in caseInfoSyncToOdr.
     */
    private static final String ODR_SUCCESS_CODE = "0";

    @Override
    public DubboResult caseInfoSyncToOdr(Long caseId) {
        //根据caseId查询案件的详情
        DubboResult resultFirst = caseServiceApi.getCaseDetail(caseId);
        // The first detail lookup only supplies the case origin that picks the upload endpoint; a
        // missing case stops the sync here, before any file is sent.
        AssertUtils.assertNotNull(resultFirst.getData(), ErrorCode.RESULT_EMPTY, "案件不存在!");
        //根据caseId查询案件的详情
        AddCaseRequestDTO caseRequestDTO = (AddCaseRequestDTO) resultFirst.getData();

        //同步文件到ODR开始--------------------------

        //根据caseId查询案件的文件信息
        DubboResult<FileInfoResponseDTO> fileDubboResult = fileServiceApi.getCaseFileByCaseId(caseId);
        // The file lists are flattened into one AnnexInfo list, so each attachment is visited once
        // whatever its category.
        FileInfoResponseDTO fileInfoResponseDTO = fileDubboResult.getData();
        //把各分类的文件归到一起
        List<AnnexInfo> list = fileInfoResponseDTO.getList();
        // One failed upload only logs an error and the loop moves on, so the case info is still
        // posted even when some files did not reach ODR.
        for (AnnexInfo annexInfo : list) {
            //如果不是空的话,本来就是 从ODR端过来的.无需再次同步
            if (annexInfo.getOdrFileId() != null && !annexInfo.getOdrFileId().equals("")) {
                continue;
            }
            log.info("需要同步的文件id" + annexInfo.getId().toString());
            //根据url把案件的文件转换成流
            InputStreamResource resource = getFileByHttpUrl(annexInfo.getFileUrl());

            MultiValueMap<String, Object> param = new LinkedMultiValueMap<>();
            param.add("file", resource);

            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-Type", "multipart/form-data");
            String postResult;
            //如果是苏ODR端请求同步
            if ("3213".equals(caseRequestDTO.getCaseOrigin())) {
                header.put("appid", sqAppId);
                postResult = RestTemplateUtil.postMultipart(suqianUploadFileUrl, param, header);
            } else {
                header.put("appid", appid);
                postResult = RestTemplateUtil.postMultipart(uploadFileUrl, param, header);
            }
            OdrResponseEntity<JSONObject> responseEntity = JSON.parseObject(postResult, OdrResponseEntity.class);
            // Only the outer code is checked here; on 1000 the data object's fileId is stored
            // against the local file id, so the next sync skips this file.
            if (ODR_RESPONSE_SUCCESS_CODE == responseEntity.getCode().intValue()) {
                log.info("上传odr成功");
                JSONObject json = responseEntity.getData();
                String odrId = (String) json.get("fileId");

                fileServiceApi.updateOdrId(odrId, annexInfo.getId());

            } else {
                log.error("上传odr失败");
            }

        }

        //同步文件到ODR结束-------------------------------


        DubboResult result = caseServiceApi.getCaseDetail(caseId);
        AssertUtils.assertNotNull(result.getData(), ErrorCode.RESULT_EMPTY, "案件不存在!");
        AddCaseRequestDTO caseDetail = (AddCaseRequestDTO) result.getData();
        OdrCaseInfoRes odrCaseInfoRes = new OdrCaseInfoRes();
        buildOdrCaseInfo(odrCaseInfoRes, caseDetail);
        // A process-wide fastjson flag, set before each serialization in this class, so the JSON
        // keys follow the JavaBean getter names of the DTO.
        TypeUtils.compatibleWithJavaBean = true;
        // Round-tripping through a JSON string turns the DTO into a JSONObject that can be logged
        // and encrypted as one string.
        JSONObject params = JSON.parseObject(JSON.toJSONString(odrCaseInfoRes));

        // The log text is built step by step and written once, at info level on success and at
        // error level on failure, so one entry holds the payload before and after encryption and
        // the reply.
        StringBuilder sb = new StringBuilder();
        sb.append("\n").append("同步案件信息到ODR").append("\n")
                .append("caseId：").append(caseId).append("\n");
        sb.append("加密前数据： ").append(params.toJSONString()).append("\n");

        JSONObject postData = new JSONObject();
        // Type 102 marks a case-information push; updateOdrCaseStatus sends 101 for a status
        // change.
        postData.put("type", 102);//接口1
        Map<String, String> header = new HashMap<String, String>(1);
        String postResult;
        //如果是苏前端请求同步
        if (caseDetail.getCaseOrigin() != null && caseDetail.getCaseOrigin().equals("3213")) {
            String secretData = AESUtil.encrypt(params.toJSONString(), sqSecretKey);
            postData.put("data", secretData);
            header.put("appid", sqAppId);
            sb.append("加密后数据： ").append(postData.toJSONString()).append("\n");
            //调用接口
            postResult = RestTemplateUtil.postHttp(suqianUpdateCaseInfoUrl, postData, header);
            log.info("同步地址:" + suqianUpdateCaseInfoUrl);
        } else {
            header.put("appid", appid);
            String secretData = AESUtil.encrypt(params.toJSONString(), secretKey);
            postData.put("data", secretData);
            postResult = RestTemplateUtil.postHttp(updateCaseInfoUrl, postData, header);
            sb.append("加密后数据： ").append(postData.toJSONString()).append("\n");
            log.info("同步地址:" + updateCaseInfoUrl);
        }
        OdrResponseEntity<JSONObject> responseEntity = JSON.parseObject(postResult, OdrResponseEntity.class);

        // Success needs both levels: for example {"code":1000,"data":{"code":"0"}} passes, while
        // {"code":1000,"data":{"code":"1"}} falls through to the error result carrying the data
        // JSON.
        if (ODR_RESPONSE_SUCCESS_CODE.equals(responseEntity.getCode())
                && ODR_SUCCESS_CODE.equals(String.valueOf(responseEntity.getData().get("code")))) {

            sb.append("返回信息： ").append(responseEntity.getData()).append("\n");
            log.info(sb.toString());

            // The ODR reply data is handed to caseHandleServiceApi together with the case detail
            // before the same data is returned as the success payload.
            caseHandleServiceApi.saveOdrId(responseEntity.getData(), caseDetail);
            return DubboResultBuilder.success((Serializable) responseEntity.getData());
        }
        sb.append("返回信息： ").append(responseEntity).append("\n");
        log.error(sb.toString());
        // The error message is the reply's data as JSON, or an empty string when ODR sent no data.
        return DubboResultBuilder.error(Objects.isNull(responseEntity.getData()) ? "" :
                responseEntity.getData().toJSONString());
    }

    @Override
    public DubboResult updateOdrCaseStatus(Long caseId, String extend) {
        // The citeCaseId saved by addOdrCase is what identifies the case on the ODR side in this
        // status push.
        DubboResult<LawCase> caseQueryResult = caseServiceApi.selectByPrimaryKey(caseId);

        LawCase currentCase = caseQueryResult.getData();
        AssertUtils.assertNotNull(currentCase, DubboResultCodeEnums.SOURCE_NOT_FOUND, "未查询到相应的案件");
        String odrCaseId = currentCase.getCiteCaseId();
        String postStatus = currentCase.getMediateResult();

		// An empty mediation result means there is nothing to report, so the method returns
		// success without contacting ODR.
		if (StringUtils.isEmpty(postStatus)) {
			return DubboResultBuilder.success("提交状态无需更新");
		}

		OdrUpdateStatusDto requestDto = new OdrUpdateStatusDto(odrCaseId, postStatus, extend);
        TypeUtils.compatibleWithJavaBean = true;
        JSONObject params = JSON.parseObject(JSON.toJSONString(requestDto));
        // ODR receives BACK_TO_ODR in place of the local NOT_ACCEPTED value; every other result is
        // sent unchanged.
        if (CaseResultEnum.NOT_ACCEPTED.name().equals(params.getString("caseStatus"))) {
            params.put("caseStatus", CaseResultEnum.BACK_TO_ODR.name());
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\n").append("同步案件状态到ODR").append("\n")
                .append("caseId：").append(caseId).append("\n");
        sb.append("加密前数据： ").append(params.toJSONString()).append("\n");
        JSONObject postData = new JSONObject();
        Map<String, String> header = new HashMap<String, String>(1);
        postData.put("type", 101);//接口1
        //如果是苏前端请求同步
        String postResult;
        // Routing follows the case origin exactly as in caseInfoSyncToOdr, choosing the "3213" or
        // the default URL, app id and key.
        if (currentCase.getCaseOrigin() != null && currentCase.getCaseOrigin().equals("3213")) {
            header.put("appid", sqAppId);

            String secretData = AESUtil.encrypt(params.toJSONString(), sqSecretKey);
            postData.put("data", secretData);
            sb.append("加密后数据： ").append(postData.toJSONString()).append("\n");
            log.info("suqianUpdateStatusUrl");
            //调用接口
            postResult = RestTemplateUtil.postHttp(suqianUpdateStatusUrl, postData, header);
            log.info("同步地址:" + suqianUpdateStatusUrl);
        } else {
            header.put("appid", appid);
            String secretData = AESUtil.encrypt(params.toJSONString(), secretKey);
            postData.put("data", secretData);

            sb.append("加密后数据： ").append(postData.toJSONString()).append("\n");
            postResult = RestTemplateUtil.postHttp(updateStatusUrl, postData, header);
            log.info("同步地址:" + updateStatusUrl);
        }
        OdrResponseEntity<JSONObject> responseEntity = JSON.parseObject(postResult, OdrResponseEntity.class);

        // Unlike the other two posts, only the outer code 1000 is checked, and the data is
        // returned as a JSON string.
        if (ODR_RESPONSE_SUCCESS_CODE.equals(responseEntity.getCode())) {
            sb.append("返回信息： ").append(responseEntity.getData()).append("\n");
            log.info(sb.toString());
            return DubboResultBuilder.success(JSON.toJSONString(responseEntity.getData()));
        }
        sb.append("返回信息： ").append(responseEntity).append("\n");
        log.error(sb.toString());
        return DubboResultBuilder.error(Objects.isNull(responseEntity.getData()) ? "" :
                responseEntity.getData().toJSONString());
    }

    /**
     * convertToOdrCase fills the base fields first; the lookups below then overwrite only the
     * agency and org names, and only when the lookup returns data, so a missing mechanism or
     * organization leaves those names as convertToOdrCase set them.
     */
    private void buildOdrCaseInfo(OdrCaseInfoRes odrCaseInfoRes, AddCaseRequestDTO caseDetail) {
        odrCaseInfoRes.convertToOdrCase(caseDetail);
        DubboResult<MechanismResponseDTO> result = mechanismServiceApi.getMechanismByPkId(caseDetail.getTransferMechanismId());
        if (result.getData() != null) {
            //调机构服务
            odrCaseInfoRes.setTransferAgencyName(result.getData().getMechanismName());
        }
        //组织服务
        DubboResult<Organization> orgResult = orgServiceApi.getOrgById(caseDetail.getAssignmentOrgId());
        if (orgResult.getData() != null) {
            odrCaseInfoRes.setOrgName(orgResult.getData().getOrgName());
        }
        // Applicants and respondents are converted separately, each with the whole case detail
        // passed alongside its own person list.
        odrCaseInfoRes.setApplyUserList(PersonInfo.convertToPersons(
                caseDetail.getApplicationAndAgentInfo(), caseDetail));
        odrCaseInfoRes.setRespondentUserList(PersonInfo.convertToPersons(
                caseDetail.getRespondentAndAgentInfo(), caseDetail));
        // Each attachment group is converted with its own pair of category labels, which tag the
        // files for ODR.
        odrCaseInfoRes.setIdentityCertificate(com.dravivan.nonlitigation.open.response.AnnexInfo.convertToAnnex(
                caseDetail.getIdentityCertificate(), "IDENTITY_CERTIFICATE",
                "PARTY_IDENTIFICATION_PAPER"));
        odrCaseInfoRes.setEvidenceList(com.dravivan.nonlitigation.open.response.AnnexInfo.convertToAnnex(
                caseDetail.getEvidenceList(), "EVIDENCE_INVENTORY",
                "EVIDENCE_INVENTORY"));
        odrCaseInfoRes.setOther(com.dravivan.nonlitigation.open.response.AnnexInfo.convertToAnnex(
                caseDetail.getOtherAnnex(), "OTHER",
                "OTHER"));
    }

    /**
     * 改变案件状态
     */
    @Override
    public DubboResult addOdrCase(CaseTransferDTO caseTransferDTO, String userId) {


        // The case is loaded before the transfer so its origin and status fields can be changed
        // and saved once the ODR reply is known.
        DubboResult<LawCase> lawCaseDubboResult = caseServiceApi.selectByPrimaryKey(caseTransferDTO.getCaseId());
        LawCase lawCase = lawCaseDubboResult.getData();
        // caseSyncServiceApi builds the ODR request from the transfer; this method only
        // serializes, encrypts and posts it.
        DubboResult<OdrCaseRequestDTO> result = caseSyncServiceApi.transferToOdrCase(caseTransferDTO, userId);
        OdrCaseRequestDTO requestDto = result.getData();
        TypeUtils.compatibleWithJavaBean = true;
        JSONObject params = JSON.parseObject(JSON.toJSONString(requestDto));
        StringBuilder sb = new StringBuilder();
        sb.append("\n").append("新增案件到ODR").append("\n")
                .append("加密前数据： ").append(params.toJSONString()).append("\n");
        //同步案件信息到ODR
        JSONObject postData = new JSONObject();
        postData.put("type", 102);//接口1
        Map<String, String> header = new HashMap<String, String>(1);
        String postResult;
        // 法院推送到调解，直接调用接口调解前流转
        if (caseTransferDTO.getType() != null && caseTransferDTO.getType().equals("COURT")
                && caseTransferDTO.getMecId().toString() != null && caseTransferDTO.getMecId().toString().substring(0, 4).equals("3213")) {
            lawCase.setCaseOrigin("3213");
            header.put("appid", sqAppId);
            String secretData = AESUtil.encrypt(params.toJSONString(), sqSecretKey);
            postData.put("data", secretData);
            log.info("secretData: {}", secretData);
            //调用接口
            postResult = RestTemplateUtil.postHttp(suqianUpdateStatusUrl, postData, header);
        } else {
            lawCase.setCaseOrigin("3200");
            String secretData = AESUtil.encrypt(params.toJSONString(), secretKey);
            postData.put("data", secretData);
            log.info("secretData: {}", secretData);
            header.put("appid", appid);
            //调用接口
            postResult = RestTemplateUtil.postHttp(updateStatusUrl, postData, header);
        }
        sb.append("加密后数据： ").append(postData.toJSONString()).append("\n");
        //根据接口得到信息
        OdrResponseEntity<JSONObject> responseEntity = JSON.parseObject(postResult, OdrResponseEntity.class);
        // Both the outer code 1000 and an inner code "0" are required before the nested data
        // object is read.
        if (ODR_RESPONSE_SUCCESS_CODE.equals(responseEntity.getCode()) && responseEntity.getData().getString("code").equals(ODR_SUCCESS_CODE)) {
            JSONObject respData = responseEntity.getData().getJSONObject("data");
            sb.append("返回信息： ").append(responseEntity.getData()).append("\n");
            log.info(sb.toString());
            //接受的机构
            String orgName = respData.getString("orgName");
            //构建新参数
            CaseTransferUpdateDTO updateDTO = parseData(respData);
            updateDTO.setCreateUserId(userId);
            updateDTO.setCaseId(caseTransferDTO.getCaseId());
            updateDTO.setReason(caseTransferDTO.getReason());
            updateDTO.setMecId(caseTransferDTO.getMecId());
            updateDTO.setType(caseTransferDTO.getType());
            updateDTO.setOperateType(caseTransferDTO.getOperateType());
            updateDTO.setMediationType(caseTransferDTO.getMediationType());
            updateDTO.setIsNew(caseTransferDTO.getIsNew());
            updateDTO.setReceviedName(orgName);
            // A null deft is treated as false.
            if (Boolean.TRUE.equals(caseTransferDTO.getDeft())) {
                updateDTO.setDeft(true);
            }
            // A failed flow update stops the method through the assertion, so the local case is
            // saved only after the flow has been recorded.
            DubboResult flowResult = caseSyncServiceApi.updateCaseFlow(updateDTO);
            AssertUtils.assertTrue(flowResult.isSuccess(),
                    ErrorCode.UNEXCEPTED, flowResult.getMessage());
            // The ODR case id is stored as citeCaseId; updateOdrCaseStatus later sends it to
            // identify the case.
            lawCase.setCiteCaseId(updateDTO.getOdrCaseId());
            // Court transfers move the case to registered, to-be-accepted, clear the assigned
            // mediator and record the receiving mechanism; other types only get the new origin and
            // citeCaseId.
            if ("COURT".equals(caseTransferDTO.getType())) {
                lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());
                lawCase.setCirculationStatus(CaseShowStatusEnum.TO_BE_ACCEPTED.name());
                lawCase.setMediateResult(CaseResultEnum.TO_BE_ACCEPTED.name());
                lawCase.setIsTurnToCourt("1");
                lawCase.setMediationPersonId(null);
                lawCase.setMediationMechanismName(orgName);
                lawCase.setAssignmentMechanismId(updateDTO.getMecId());
            }
            caseServiceApi.updateLawCase(lawCase);
            return DubboResultBuilder.success(JSON.toJSONString(responseEntity.getData()));
        }
        sb.append("返回信息： ").append(postResult).append("\n");
        log.error(sb.toString());
        // On failure a newly created case (isNew true) gets status "1" and is saved; an existing
        // case is left unsaved, so the origin set above is not stored.
        if (lawCase != null) {
            if (caseTransferDTO.getIsNew() != null && caseTransferDTO.getIsNew()) {
                lawCase.setStatus("1");
                caseServiceApi.updateLawCase(lawCase);
            }
        }
        return DubboResultBuilder.error(Objects.isNull(responseEntity.getData()) ? "" :
                responseEntity.getData().toJSONString());
    }

    /**
     * 解析返回结果
     */
    private CaseTransferUpdateDTO parseData(JSONObject data) {
        //构建新参数
        CaseTransferUpdateDTO updateDTO = new CaseTransferUpdateDTO();
        //申请和被申请
        JSONArray applicants = data.getJSONArray("applicants");
        List<CaseTransferPersionDTO> personList = parsePerson(applicants);
        JSONArray respondents = data.getJSONArray("respondents");
        //附件
        data.getJSONArray("mediationFiles");
        personList.addAll(parsePerson(respondents));

        //案件编号
        String caseId = data.getString("caseId");
        updateDTO.setPersonList(personList);
        updateDTO.setOdrCaseId(caseId);
        return updateDTO;
    }

    /**
     * 解析人员信息为list
     */
    private List<CaseTransferPersionDTO> parsePerson(JSONArray persons) {
        List<CaseTransferPersionDTO> personList = new ArrayList<>();
        persons.forEach(item -> {
            JSONObject obj = (JSONObject) item;
            CaseTransferPersionDTO person = new CaseTransferPersionDTO();
            person.setId(obj.getLong("citePartyId"));
            person.setOdrId(obj.getString("id"));
            personList.add(person);
        });
        return personList;
    }

    @Override
    public DubboResult uploadToOder(MultipartFile multipartFile) {

        TypeUtils.compatibleWithJavaBean = true;
        ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        // The temp directory is relative to the process working directory and is created on first
        // use.
        File file = new File("open/temp/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // 只取原文件名的最后一段，防止路径穿越
        File newFile = new File(file.getAbsolutePath() + File.separator + System.currentTimeMillis() + "_"
                + new File(String.valueOf(multipartFile.getOriginalFilename())).getName());
        System.out.println(newFile.getAbsolutePath());
        System.out.println(newFile.getName());
        log.info(file.getAbsolutePath());
        log.info(file.getName());
        try {
            multipartFile.transferTo(newFile);
            FileSystemResource fileSystemResource = new FileSystemResource(newFile);
            MultiValueMap<String, Object> param = new LinkedMultiValueMap<>();
            param.add("file", fileSystemResource);
            Map<String, String> header = new HashMap<String, String>();
            header.put("appid", appid);
            header.put("Content-Type", "multipart/form-data");
            String postResult = RestTemplateUtil.postMultipart(uploadFileUrl, param, header);

            OdrResponseEntity<JSONObject> responseEntity = JSON.parseObject(postResult, OdrResponseEntity.class);
            // The first branch returns the data object on code 1000, and the second returns the
            // reply's message.
            if (ODR_RESPONSE_SUCCESS_CODE == responseEntity.getCode().intValue()) {
                log.info("上传odr成功");
                return DubboResultBuilder.success((Serializable) responseEntity.getData());
            } else {
                log.error("上传odr失败");
                return DubboResultBuilder.error(responseEntity.getMessage());
            }
        } catch (IOException e) {
            // An IOException from the transfer or the post ends with the generic UNEXCEPTED error
            // below.
            e.printStackTrace();
        } finally {
            // The temp file is deleted on every path, including after a successful return.
            newFile.delete();
        }

        return DubboResultBuilder.error(ErrorCode.UNEXCEPTED.desc());
    }


    /**
     * Opens the URL, casts the connection to HttpURLConnection, and wraps the response stream in a
     * resource that multipart posting can send; any exception, including a non-HTTP URL failing
     * the cast, is logged and null is returned.
     */
    InputStreamResource getFileByHttpUrl(final String url) {
        try {
            URL urlNet = new URL(url);
            URLConnection conn = urlNet.openConnection();
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            conn.connect();
            HttpURLConnection urlConn = (HttpURLConnection) conn;
            InputStream inputStream = urlConn.getInputStream();
            InputStreamResource fileResource = new InputStreamResource(inputStream) {
                private int length;

                @Override
                public String getFilename() {
                    String[] strings = url.split("\\/");
                    return System.currentTimeMillis() + strings[strings.length - 1];

                }

                @Override
                public long contentLength() {
                    // With length left at its default 0, the resource reports a length of 1 rather
                    // than 0.
                    int estimate = length;
                    return estimate == 0 ? 1L : estimate;
                }
            };
            return fileResource;
        } catch (Exception e) {
            log.error(e.toString());
            return null;
        }
    }


}
