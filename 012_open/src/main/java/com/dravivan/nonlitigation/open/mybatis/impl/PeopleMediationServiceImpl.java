/*
 * Talks to an external mediation service in both directions. Outbound, getDepartments and
 * commitPeopleMediationCase POST the request DTO as JSON to a URL from the LittleServiceInfo. Each
 * logs the call as a LawCaseRecord, inserted before the request and updated with the response, and
 * parses the reply into an ExtraResponseEntity. Inbound, acceptResult, caseResult and updateStatus
 * read the case id from bizId and map a code or type to a CaseResultEnum and a progress template.
 * They then change the case status and insert a progress entry filled from a placeholder map.
 * acceptResult and caseResult also notify the ODR sync service.
 */
package com.dravivan.nonlitigation.open.mybatis.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.nonlitigation.business.api.CaseHandleServiceApi;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.FileServiceApi;
import com.dravivan.nonlitigation.business.api.LawCaseRecordServiceApi;
import com.dravivan.nonlitigation.business.api.LittleServiceInfoServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrFileSignEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressModelEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawCaseRecord;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.LittleServiceInfo;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;
import com.dravivan.nonlitigation.open.common.base.ExtraResponseEntity;
import com.dravivan.nonlitigation.open.common.config.JSAreaConfig;
import com.dravivan.nonlitigation.open.common.utils.HttpClientUtils;
import com.dravivan.nonlitigation.open.dto.DepartmentInfo;
import com.dravivan.nonlitigation.open.dto.request.AcceptRequestDTO;
import com.dravivan.nonlitigation.open.dto.request.CaseInfoRequestDTO;
import com.dravivan.nonlitigation.open.dto.request.DepartmentReqeustDTO;
import com.dravivan.nonlitigation.open.dto.request.PeopleCaseRequestDTO;
import com.dravivan.nonlitigation.open.mybatis.PeopleMediationService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class PeopleMediationServiceImpl implements PeopleMediationService {

    private static final Logger log = LoggerFactory.getLogger(PeopleMediationServiceImpl.class);

    @Resource
    private JSAreaConfig jsAreaConfig;
    @Resource
    private CaseServiceApi caseServiceApi;
    @Resource
    private CaseProgressServiceApi caseProgressServiceApi;
    @Resource
    private CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;
    @Resource
    private FileServiceApi fileServiceApi;
    @Resource
    private LittleServiceInfoServiceApi littleServiceInfoServiceApi;
    /**
     * Stores one record per outbound request, holding URL, request body, description and later the
     * response.
     */
    @Resource
    private LawCaseRecordServiceApi lawCaseRecordServiceApi;
    /**
     * Used only by updateStatus, to call restOrg for the case.
     */
    @Resource
    private CaseHandleServiceApi caseHandleServiceApi;

    /**
     * 获取指定部门
     *
     * @param departmentReqeustDTO
     * @param littleServiceInfo
     * @return
     */
    @Override
    public ExtraResponseEntity<DepartmentInfo, Object> getDepartments(DepartmentReqeustDTO departmentReqeustDTO, LittleServiceInfo littleServiceInfo) {
        String departmentUrl = littleServiceInfo == null ? null : littleServiceInfo.getDepartmentUrl();
        // Without service info or a configured department URL the method returns null and makes no
        // request or record.
        if (littleServiceInfo == null || StringUtils.isBlank(departmentUrl)) {
            return null;
        }
        //请求体
        JSONObject params = JSON.parseObject(JSON.toJSONString(departmentReqeustDTO));
        System.out.println(params);
        //插入请求记录
        LawCaseRecord lawCaseRecord = new LawCaseRecord();
        // Both outbound methods store record type "0".
        lawCaseRecord.setRecordType("0");
        lawCaseRecord.setRequestBody(JSON.toJSONString(departmentReqeustDTO));
        lawCaseRecord.setRequestUrl(departmentUrl);
        lawCaseRecord.setRecordDesc("(小助手)获取【" + littleServiceInfo.getServiceName() + "】的部门、调解员列表");
        // The record is inserted before the HTTP call; the copy returned by the Dubbo call, not
        // the local object, is the one updated afterwards.
        DubboResult<LawCaseRecord> lawRecordResult = this.lawCaseRecordServiceApi.addLawRecord(lawCaseRecord);
        //请求url 以及 请求参数
        ResponseEntity<String> result = HttpClientUtils.postForEntity(departmentUrl, null, params, String.class);
        //修改请求记录
        lawCaseRecord = lawRecordResult.getData();
        // When the insert returned no record the response is not logged anywhere.
        if (lawCaseRecord != null) {
            // Only the first 200 characters of a longer response are stored, e.g. a 350-character
            // body keeps characters 0 to 199.
            if (result != null && result.getBody().length() > 200) {
                lawCaseRecord.setResponseBody(result.getBody().substring(0, 200));
            } else {
                lawCaseRecord.setResponseBody(result.getBody());
            }
            this.lawCaseRecordServiceApi.updateLawRecord(lawCaseRecord);
        }
        // The raw ExtraResponseEntity class is passed, so fastjson gets no generic parameters and
        // the body is not converted to DepartmentInfo here.
        ExtraResponseEntity<DepartmentInfo, Object> extraResponseEntity = JSON.parseObject(result.getBody(), ExtraResponseEntity.class);
        return extraResponseEntity;
    }

    /**
     * 提交案件（人民调解）
     *
     * @param peopleCaseRequestDTO
     * @param littleServiceInfo
     * @return
     */
    @Override
    public ExtraResponseEntity commitPeopleMediationCase(PeopleCaseRequestDTO peopleCaseRequestDTO, LittleServiceInfo littleServiceInfo) {
        String peopleMediationCaseUrl = littleServiceInfo == null ? null : littleServiceInfo.getMediationCaseUrl();
        // Same guard as getDepartments, using the mediation case URL instead.
        if (littleServiceInfo == null || StringUtils.isBlank(peopleMediationCaseUrl)) {
            return null;
        }
        // compatibleWithJavaBean is a static fastjson flag, so setting it here changes property
        // naming for every later fastjson conversion in the JVM, not only this call. It is set
        // before the DTO is converted so that this conversion already uses it.
        TypeUtils.compatibleWithJavaBean = true;
        JSONObject params = JSON.parseObject(JSON.toJSONString(peopleCaseRequestDTO));
        log.info("提交案件到小助手 {} {}", peopleMediationCaseUrl, params);
        //插入请求记录
        LawCaseRecord lawCaseRecord = new LawCaseRecord();
        // A case id that is not a decimal number throws NumberFormatException before any record is
        // written or request sent.
        lawCaseRecord.setCaseId(Long.parseLong(peopleCaseRequestDTO.getCaseInfo().getCaseId()));
        lawCaseRecord.setRecordType("0");
        lawCaseRecord.setRequestBody(JSON.toJSONString(peopleCaseRequestDTO));
        lawCaseRecord.setRequestUrl(peopleMediationCaseUrl);
        lawCaseRecord.setRecordDesc("(小助手)提交给【" + littleServiceInfo.getServiceName() + "】办理人民调解案件");
        DubboResult<LawCaseRecord> lawRecordResult = this.lawCaseRecordServiceApi.addLawRecord(lawCaseRecord);
        //提交案件
        ResponseEntity<String> responseEntity = HttpClientUtils.postForEntity(peopleMediationCaseUrl, null, params, String.class);
        //修改请求记录
        lawCaseRecord = lawRecordResult.getData();
        // Unlike getDepartments, the full response body is stored without truncation.
        String result = responseEntity.getBody();
        if (lawCaseRecord != null) {
            lawCaseRecord.setResponseBody(result);
            this.lawCaseRecordServiceApi.updateLawRecord(lawCaseRecord);
        }
        ExtraResponseEntity extraResponseEntity = JSON.parseObject(result, ExtraResponseEntity.class);
        return extraResponseEntity;
    }

    /**
     * 接受结果
     *
     * @param acceptRequestDTO
     * @return
     */
    @Override
    public APIResult acceptResult(AcceptRequestDTO acceptRequestDTO) {
        // bizId carries the case id as a decimal string; a bad value throws, since this method has
        // no catch.
        Long caseId = Long.parseLong(acceptRequestDTO.getBizId());
        CaseResultEnum caseResult = null;
        LawProgress lawProgress = new LawProgress();
        lawProgress.setCaseId(caseId);
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        // Placeholder-to-value map for the progress template; #org# always gets the department
        // name.
        Map<String, String> replace = new HashMap<>();
        replace.put("#org#", acceptRequestDTO.getDeptName());
        String caseProgressType = "";
        // Code "0" marks the case for reassignment and passes the message as #desc#; "1" moves it
        // in progress. Any other code leaves caseResult null and the template name empty, yet the
        // status change, progress insert and sync below still run.
        if ("0".equals(acceptRequestDTO.getCode())) {
            caseResult = CaseResultEnum.TO_BE_REASSIGNED;
            caseProgressType = ProgressModelEnum.SMLL_ASSISTANT_NOT_ACCEPTANCES.name();
            replace.put("#desc#", acceptRequestDTO.getMessage());
        } else if ("1".equals(acceptRequestDTO.getCode())) {
            caseResult = CaseResultEnum.IN_PROGRESS;
            caseProgressType = ProgressModelEnum.SMLL_ASSISTANT_ACCEPTANCES.name();
        }
        this.caseServiceApi.changeCaseStatus(caseId, caseResult);
        // Status change, then progress entry, then the ODR sync notification with an empty second
        // argument.
        this.caseProgressServiceApi.insertProgress(caseProgressType, replace, lawProgress);
        //通知二级平台更新状态
        this.caseSyncToOdrServiceApi.updateOdrCaseStatus(caseId, "");
        // Success is returned regardless of what the three calls above return, as their results
        // are ignored.
        return APIResult.success();

    }

    /**
     * 案件调解结果
     *
     * @param caseInfoRequestDTO
     * @return
     */
    @Override
    public APIResult caseResult(CaseInfoRequestDTO caseInfoRequestDTO) {
        // Unlike acceptResult and updateStatus, every exception here, including bad numeric ids,
        // is logged and turned into a failed UNEXCEPTED result instead of being thrown.
        try {
            Long caseId = Long.parseLong(caseInfoRequestDTO.getBizId());
            CaseResultEnum caseResult = null;
            LawProgress lawProgress = new LawProgress();
            lawProgress.setCaseId(caseId);
            lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
            Map<String, String> replace = new HashMap<>();
            lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
            replace.put("#org#", caseInfoRequestDTO.getDeptName());
            String caseProgressType = "";

            //调解成功
            if ("01".equals(caseInfoRequestDTO.getType())) {
                caseResult = CaseResultEnum.MEDIATE_SUCCESS;
                caseProgressType = ProgressModelEnum.SMLL_ASSISTANT_ACCEPTANCES_SUCCESS.name();
                List<String> urls = caseInfoRequestDTO.getUrls();
                if (urls != null && urls.size() > 0) {
                    this.fileServiceApi.addFileInfo(caseId, urls, OdrFileSignEnum.MEDIATION_BOOK);
                }
            } else if ("02".equals(caseInfoRequestDTO.getType())) {
                caseResult = CaseResultEnum.MEDIATE_FAIL;
                caseProgressType = ProgressModelEnum.SMLL_ASSISTANT_ACCEPTANCES_FAIL.name();
            }

            // operationId must be a decimal string; otherwise the catch below returns a failure,
            // though files from type "01" are already added by then.
            lawProgress.setOperatorId(Long.parseLong(caseInfoRequestDTO.getOperationId()));
            lawProgress.setOperatorName(caseInfoRequestDTO.getOperationName());
            //修改调解状态
            this.caseServiceApi.changeCaseStatus(caseId, caseResult);
            //插入调解进展
            this.caseProgressServiceApi.insertProgress(caseProgressType, replace, lawProgress);
            //通知二级平台更新状态
            this.caseSyncToOdrServiceApi.updateOdrCaseStatus(caseId, "");
            return APIResult.success();
        } catch (Exception e) {
            log.error("小助手案件结果异常", e);
            return APIResult.failed(APIResultCodeEnums.UNEXCEPTED);
        }

    }

    /**
     * 更新调解状态
     *
     * @param acceptRequestDTO
     * @return
     */
    @Override
    public APIResult updateStatus(AcceptRequestDTO acceptRequestDTO) {
        // Same bizId parsing and placeholder setup as acceptResult, also without a catch.
        Long caseId = Long.parseLong(acceptRequestDTO.getBizId());
        CaseResultEnum caseResult = null;
        LawProgress lawProgress = new LawProgress();
        lawProgress.setCaseId(caseId);
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        Map<String, String> replace = new HashMap<>();
        replace.put("#org#", acceptRequestDTO.getDeptName());
        String caseProgressType = "";
        // Code "0" returns the case to TO_BE_ASSIGNED with the ODR rejection template and message.
        // "1" uses the same in-progress status and template as acceptResult. Other codes leave
        // both unset.
        if ("0".equals(acceptRequestDTO.getCode())) {
            caseResult = CaseResultEnum.TO_BE_ASSIGNED;
            caseProgressType = ProgressModelEnum.ODR_NOT_ACCEPTANCES.name();
            replace.put("#desc#", acceptRequestDTO.getMessage());
        } else if ("1".equals(acceptRequestDTO.getCode())) {
            caseResult = CaseResultEnum.IN_PROGRESS;
            caseProgressType = ProgressModelEnum.SMLL_ASSISTANT_ACCEPTANCES.name();
        }
        this.caseServiceApi.changeCaseStatus(caseId, caseResult);
        // restOrg runs for every code, after the status change and before the progress entry;
        // unlike the other callbacks, no ODR sync notification follows.
        this.caseHandleServiceApi.restOrg(caseId);
        this.caseProgressServiceApi.insertProgress(caseProgressType, replace, lawProgress);
        return APIResult.success();
    }
}
