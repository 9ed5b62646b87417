/*
 * Receives case information and case state pushed from ODR, hands them to the business case-sync
 * service, and can also trigger sending a local case to ODR. The two inbound endpoints follow the
 * same order: log the request, save an audit record holding the JSON body and request URI, call
 * the sync service, write the serialized result onto the same record object and update it, then
 * assert success. Because the update happens before the assertion, a failed sync still has both
 * its request and its response stored.
 */
package com.dravivan.nonlitigation.open.controller;

import com.alibaba.fastjson.JSON;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseSyncServiceApi;
import com.dravivan.nonlitigation.business.api.LawCaseRecordServiceApi;
import com.dravivan.nonlitigation.business.domain.LawCaseRecord;
import com.dravivan.nonlitigation.business.requestdto.CaseInfoRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseResultRequestDTO;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 案件信息同步相关接口
 */
@RestController
@Api(tags = "案件信息同步相关接口", value = "案件信息同步相关接口")
@RequestMapping("/open/caseSync")
public class CaseSyncController {

    private static final Logger log = LoggerFactory.getLogger(CaseSyncController.class);

    @Resource
    private CaseSyncServiceApi caseSyncServiceApi;
    @Resource
    private CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;
    @Resource
    private LawCaseRecordServiceApi lawCaseRecordServiceApi;

    @ApiOperation("ODR案件信息同步到非诉")
    @PostMapping("/info")
    public APIResult caseInfoSyncToFs(@RequestBody CaseInfoRequestDTO caseInfoRequestDTO, HttpServletRequest request) {
        log.info("ODR案件信息同步到非诉-{} 入参:{}", caseInfoRequestDTO.getCaseId(), JSON.toJSONString(caseInfoRequestDTO));
        LawCaseRecord lawCaseRecord = new LawCaseRecord();
        // The case id arrives here as a String and is parsed to Long, so a null or non-numeric id
        // throws before any audit record is written.
        lawCaseRecord.setCaseId(Long.parseLong(caseInfoRequestDTO.getCaseId()));
        lawCaseRecord.setRecordType("1");
        lawCaseRecord.setRequestBody(JSON.toJSONString(caseInfoRequestDTO));
        lawCaseRecord.setRequestUrl(request.getRequestURI());
        lawCaseRecord.setRecordDesc("ODR案件信息同步到非诉");
        // The local record instance is kept and passed to updateLawRecord after the call; the
        // object returned by addLawRecord is not used here.
        lawCaseRecordServiceApi.addLawRecord(lawCaseRecord);
        DubboResult result = caseSyncServiceApi.caseInfoSyncToFs(caseInfoRequestDTO);
        lawCaseRecord.setResponseBody(JSON.toJSONString(result));
        lawCaseRecordServiceApi.updateLawRecord(lawCaseRecord);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return APIResult.success(result.getData());
    }

    @ApiOperation("ODR案件状态同步到非诉")
    @PostMapping("/state")
    public APIResult caseStateSyncToFs(@RequestBody CaseResultRequestDTO caseResult, HttpServletRequest request) {
        log.info("ODR案件状态同步到非诉-{} 入参:{}", caseResult.getCaseId(), JSON.toJSONString(caseResult));
        LawCaseRecord lawCaseRecord = new LawCaseRecord();
        // Unlike the info endpoint, the state DTO's case id is copied directly without parsing.
        lawCaseRecord.setCaseId(caseResult.getCaseId());
        lawCaseRecord.setRecordType("1");
        lawCaseRecord.setRequestBody(JSON.toJSONString(caseResult));
        lawCaseRecord.setRequestUrl(request.getRequestURI());
        lawCaseRecord.setRecordDesc("ODR案件状态同步到非诉");
        lawCaseRecordServiceApi.addLawRecord(lawCaseRecord);
        DubboResult result = caseSyncServiceApi.caseStateSyncToFs(caseResult);
        lawCaseRecord.setResponseBody(JSON.toJSONString(result));
        lawCaseRecordServiceApi.updateLawRecord(lawCaseRecord);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        // Succeeds with no payload, so the sync result's data is dropped.
        return APIResult.success();
    }

    @ApiOperation("同步案件到odr")
    @PostMapping("/caseInfoSyncToOdr")
    public APIResult caseInfoSyncToOdr(Long id) {
        caseSyncToOdrServiceApi.caseInfoSyncToOdr(id);
        return APIResult.success();
    }
}
