/*
 * Serves the people's-mediation part of the open API. It covers a region-to-mechanism lookup,
 * acceptance and closing feedback callbacks, test endpoints that push departments and cases to an
 * external mediation service, and ODR case submission. The callback endpoints write an audit
 * record before delegating to PeopleMediationService. When the add returned a record, they update
 * that returned record with the serialized result. ODR submission turns the raw JSON into a DTO,
 * calls the case service with both forms, maps failure codes to errors, and logs the origin data
 * only after a successful save.
 */
package com.dravivan.nonlitigation.open.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseOriginLogServiceApi;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceElseApi;
import com.dravivan.nonlitigation.business.api.LawCaseRecordServiceApi;
import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.domain.LawCaseRecord;
import com.dravivan.nonlitigation.business.domain.LittleServiceInfo;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.requestdto.CaseStatusUpdateDTO;
import com.dravivan.nonlitigation.business.requestdto.PeopleMediateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrSaveCaseResponseDTO;
import com.dravivan.nonlitigation.open.common.base.ExtraResponseEntity;
import com.dravivan.nonlitigation.open.common.config.JSAreaConfig;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.open.dto.request.AcceptRequestDTO;
import com.dravivan.nonlitigation.open.dto.request.CaseInfoRequestDTO;
import com.dravivan.nonlitigation.open.dto.request.DepartmentReqeustDTO;
import com.dravivan.nonlitigation.open.dto.request.PeopleCaseRequestDTO;
import com.dravivan.nonlitigation.open.mybatis.PeopleMediationService;
import com.qizhong.panda.utils.DubboResult2APIResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * （案件）人民调解管理
 */
@RestController
@Api(tags = "（案件）人民调解管理", value = "（案件）人民调解管理")
@RequestMapping("/open/peopleMediation")
public class PeopleMediationController {

    private static final Logger log = LoggerFactory.getLogger(PeopleMediationController.class);

    @Resource
    private PeopleMediationService peopleMediationService;

    @Resource
    private CaseServiceApi caseServiceApi;

    @Resource
    private CaseServiceElseApi caseServiceElseApi;

    @Resource
    private CaseProgressServiceApi caseProgressServiceApi;

    @Resource
    private LawCaseRecordServiceApi lawCaseRecordServiceApi;

    @Resource
    private MechanismServiceApi mechanismServiceApi;

    @Resource
    private CaseOriginLogServiceApi caseOriginLogServiceApi;

    @Resource
    private JSAreaConfig jsAreaConfig;

    @ApiOperation(value = "根据行政区划获取机构信息")
    @GetMapping("/getMechanismByRegionCode/{regionCode}")
    public APIResult getMechanismByRegionCode(@PathVariable String regionCode) {
        DubboResult<Mechanism> result = mechanismServiceApi.getMechanismByRegionCode(regionCode);
        Mechanism mechanism = result.getData();
        // A capacity of 2 matches the two keys put below.
        Map<String, Object> data = new HashMap<>(2);
        if (mechanism != null) {
            data.put("id", mechanism.getId());
            data.put("name", mechanism.getMechanismName());
            return APIResult.success(data);
        }
        return APIResult.failed(APIResultCodeEnums.RESULT_EMPTY);
    }


    @ApiOperation(value = "受理结果反馈")
    @PostMapping("/odr/updateStatus")
    public APIResult odrUpdateStatus(@Valid @RequestBody AcceptRequestDTO acceptRequestDTO,
                                     HttpServletRequest request) {
        log.info("受理案件请求参数：{}", acceptRequestDTO);
        LawCaseRecord lawCaseRecord = new LawCaseRecord();
        // bizId must be a numeric string, because it becomes the record's case id through
        // Long.parseLong.
        lawCaseRecord.setCaseId(Long.parseLong(acceptRequestDTO.getBizId()));
        lawCaseRecord.setRecordType("1");
        lawCaseRecord.setRequestBody(JSON.toJSONString(acceptRequestDTO));
        lawCaseRecord.setRequestUrl(request.getRequestURI());
        lawCaseRecord.setRecordDesc("(ODR)案件受理反馈结果");
        DubboResult<LawCaseRecord> lawRecordResult = lawCaseRecordServiceApi.addLawRecord(lawCaseRecord);

        // The service's APIResult is returned as-is, so this endpoint's success or failure is
        // decided by PeopleMediationService, not by an assertion here.
        APIResult apiResult = peopleMediationService.updateStatus(acceptRequestDTO);

        // The update uses the record returned by addLawRecord, not the local instance; if the add
        // returned no data, the response is not stored.
        lawCaseRecord = lawRecordResult.getData();
        if (lawCaseRecord != null) {
            lawCaseRecord.setResponseBody(JSON.toJSONString(apiResult));
            lawCaseRecordServiceApi.updateLawRecord(lawCaseRecord);
        }
        return apiResult;
    }


    @ApiOperation(value = "受理结果反馈")
    @PostMapping("/callback/acceptStatus")
    public APIResult acceptResult(@Valid @RequestBody AcceptRequestDTO acceptRequestDTO,
                                  HttpServletRequest request) {
        log.info("受理案件请求参数：{}", acceptRequestDTO);
        LawCaseRecord lawCaseRecord = new LawCaseRecord();
        lawCaseRecord.setCaseId(Long.parseLong(acceptRequestDTO.getBizId()));
        lawCaseRecord.setRecordType("1");
        lawCaseRecord.setRequestBody(JSON.toJSONString(acceptRequestDTO));
        lawCaseRecord.setRequestUrl(request.getRequestURI());
        lawCaseRecord.setRecordDesc("(小助手)案件受理反馈结果");
        DubboResult<LawCaseRecord> lawRecordResult = lawCaseRecordServiceApi.addLawRecord(lawCaseRecord);

        APIResult apiResult = peopleMediationService.acceptResult(acceptRequestDTO);

        lawCaseRecord = lawRecordResult.getData();
        if (lawCaseRecord != null) {
            lawCaseRecord.setResponseBody(JSON.toJSONString(apiResult));
            lawCaseRecordServiceApi.updateLawRecord(lawCaseRecord);
        }
        return apiResult;
    }

    @ApiOperation(value = "案件信息反馈")
    @PostMapping("/callback/caseResult")
    public Object caseResult(@RequestBody CaseInfoRequestDTO caseInfoRequestDTO,
                             HttpServletRequest request) {
        log.info("案件请求参数：{}", caseInfoRequestDTO);
        LawCaseRecord lawCaseRecord = new LawCaseRecord();
        lawCaseRecord.setCaseId(Long.parseLong(caseInfoRequestDTO.getBizId()));
        lawCaseRecord.setRecordType("1");
        lawCaseRecord.setRequestBody(JSON.toJSONString(caseInfoRequestDTO));
        lawCaseRecord.setRequestUrl(request.getRequestURI());
        lawCaseRecord.setRecordDesc("(小助手)案件结案反馈结果");
        DubboResult<LawCaseRecord> lawRecordResult = lawCaseRecordServiceApi.addLawRecord(lawCaseRecord);

        APIResult apiResult = peopleMediationService.caseResult(caseInfoRequestDTO);

        lawCaseRecord = lawRecordResult.getData();
        if (lawCaseRecord != null) {
            lawCaseRecord.setResponseBody(JSON.toJSONString(apiResult));
            lawCaseRecordServiceApi.updateLawRecord(lawCaseRecord);
        }
        return apiResult;
    }


    @ApiOperation(value = "获取部门、调解员信息(测试)")
    @PostMapping("/departments")
    public ExtraResponseEntity getDepartments(@RequestBody DepartmentReqeustDTO departmentReqeustDTO
    ) {
        // Passes null as the second argument, whereas peopleMediationCase supplies a
        // LittleServiceInfo.
        ExtraResponseEntity result = peopleMediationService.getDepartments(departmentReqeustDTO, null);

        return result;
    }

    @ApiOperation(value = "提交人民调解案件(测试)")
    @PostMapping("/peopleMediationCase")
    public ExtraResponseEntity peopleMediationCase(@RequestBody PeopleCaseRequestDTO peopleCaseRequestDTO
    ) {
        // Overwrites the creation time with the server's current time, whatever the client sent; a
        // body without caseInfo fails here with a NullPointerException.
        peopleCaseRequestDTO.getCaseInfo().setCreateDataTime(new Date());
        // The target service info is built on every call from a fixed service name and the URL
        // returned by JSAreaConfig's getLygPeopleMediationCaseUrl.
        LittleServiceInfo littleServiceInfo = new LittleServiceInfo();
        littleServiceInfo.setServiceName("连云港");
        littleServiceInfo.setMediationCaseUrl(jsAreaConfig.getLygPeopleMediationCaseUrl());
        ExtraResponseEntity result = peopleMediationService.commitPeopleMediationCase(peopleCaseRequestDTO, littleServiceInfo);

        return result;
    }

    @ApiOperation(value = "ODR提交人民调解案件数据格式接口")
    @PostMapping("/checkOdrAddCase")
    public APIResult checkOdrAddCase(@RequestBody PeopleMediateRequestDTO peopleMediateRequestDTO) {
        return null;
    }

    @ApiOperation(value = "ODR提交人民调解案件")
    @PostMapping("/odrAddCase")
    public APIResult odrAddCase(@RequestBody JSONObject addCaseRequestDto) {

        String requestStr = addCaseRequestDto.toJSONString();
        PeopleMediateRequestDTO peopleMediateRequestDto = JSON.parseObject(requestStr, PeopleMediateRequestDTO.class);

        // The second argument is the JSON text of the received body, sent together with the parsed
        // DTO.
        DubboResult<OdrSaveCaseResponseDTO> dubboResult = caseServiceElseApi.odrAddCase(peopleMediateRequestDto, addCaseRequestDto.toString());
        // 1009: the organization does not exist
        if (!dubboResult.isSuccess() && dubboResult.getCode() == ErrorCode.ORG_NOT_EXISTS.value()) {
            // When the code equals ORG_NOT_EXISTS, this assertion raises that error code, so the
            // caller sees it instead of UNEXCEPTED; any other failure falls through to the general
            // assertion below.
            AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.ORG_NOT_EXISTS, dubboResult.getMessage());
        }

        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());

        // Origin logging runs only after a successful save, because either assertion above ends
        // the request first.
        caseOriginLogServiceApi.externelData(peopleMediateRequestDto);

        // Converts the service result, including its OdrSaveCaseResponseDTO data, into the API
        // response.
        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @ApiOperation(value = "ODR更改案件状态DTO")
    @PostMapping("/updateStatus")
    public APIResult updateStatus(@RequestBody JSONObject caseStatusUpdateDTO) {

        String requestStr = caseStatusUpdateDTO.toJSONString();
        CaseStatusUpdateDTO caseStatusUpdateDto = JSON.parseObject(requestStr, CaseStatusUpdateDTO.class);

        // A missing or non-numeric odrCaseId fails here with a NumberFormatException.
        Long odrCaseId = Long.valueOf(caseStatusUpdateDto.getOdrCaseId());

        DubboResult result = null;

        return DubboResult2APIResult.dubbo2APIResult(result);
    }

    @GetMapping("/externelData")
    @ApiOperation(value = "以前外部数据导入")
    public APIResult externelData() {
        // Starts the import of earlier external data without parameters and reports success
        // without checking any result.
        caseOriginLogServiceApi.externelAgoData();
        return APIResult.success();
    }

}
