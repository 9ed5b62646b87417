/*
 * Handles case-processing requests for the signed-in user. caseHandle runs the handling through
 * CaseHandleService, then passes the outcome on: a push for SQSHZL_APPLY cases, an ODR status sync
 * with an applicant message for non-WeChat cases, and a usage log. returnRegist logs the
 * revocation and then delegates it. getPostMechanism is a plain lookup. Each handler reads the
 * user id from JWTContextUtil, and escapeJson builds the JSON extend text sent to ODR.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.LogUsageServiceApi;
import com.dravivan.nonlitigation.business.api.MsgServiceApi;
import com.dravivan.nonlitigation.business.common.constants.SMSTemplateCodeConst;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.LogUsageTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.requestdto.CaseHandleRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.UserUsageLogDto;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.service.CaseHandleService;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 功能描述: 案件办理相关
 */
@RestController
@Api(value = "案件操作相关接口", tags = "案件操作相关接口")
@RequestMapping("/businessGateway/handle")
@RsaSecurity
public class CaseHandleController {

    private static final Logger log = LoggerFactory.getLogger(CaseHandleController.class);

    @Autowired
    CaseHandleService caseHandleService;

    @Resource
    CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;

    @Resource
    private CaseServiceApi caseServiceApi;

    @Resource
    private MsgServiceApi msgServiceApi;

    @Resource
    private LogUsageServiceApi logUsageServiceApi;

    @ApiOperation(value = "案件办理（受理、不受理、办理成功、办理失败、当事人撤回）", notes = "案件办理（受理、不受理、办理成功、办理失败、当事人撤回）")
    @PutMapping("/caseHandle/{caseId}")
    public APIResult caseHandle(@RequestBody CaseHandleRequestDTO caseHandle) {

        // The user id comes from the JWT context and replaces whatever the body carried;
        // Long.parseLong throws NumberFormatException if the id is not numeric.
        caseHandle.setUserId(Long.parseLong(JWTContextUtil.getCurrentUserId()));
        // The handling runs before the case is reloaded, so the checks below see the case after
        // handling; result.getData() becomes the org field of the ODR payload.
        APIResult result = caseHandleService.caseHandle(caseHandle);

        LawCase lawCase = caseServiceApi.selectByPrimaryKey(caseHandle.getCaseId()).getData();
        String caseResultName = caseHandle.getCaseResult().name();

        //办理成功、办理失败、当事人撤回 推送给诉前
        if ("SQSHZL_APPLY".equals(lawCase.getOriginCode()) && (
                CaseResultEnum.MEDIATE_SUCCESS.name().equals(caseResultName) ||
                        CaseResultEnum.MEDIATE_FAIL.name().equals(caseResultName) ||
                        CaseResultEnum.PARTY_RECALL.name().equals(caseResultName))) {
            // The push happens only when originCode is SQSHZL_APPLY and the result is
            // MEDIATE_SUCCESS, MEDIATE_FAIL or PARTY_RECALL; any other result skips it.
            caseHandleService.pushSuqian(caseHandle);
        }

        // 微信申请案件，案件办理结果 不推送到ODR
        APIResult isWx = caseHandleService.isWxApply(caseHandle.getCaseId());
        // Any data other than the exact string WX_APPLY takes the ODR branch.
        if (!isWx.getData().toString().equals("WX_APPLY")) {
            // 同步办理结果到ODR
            String extend = "{\"org\":\"" + result.getData().toString() + "\", \"cause\":\"" + escapeJson(caseHandle.getRemark()) + "\"}";
            // Example: org data 12 and remark bad "id" give {"org":"12", "cause":"bad \"id\""}.
            DubboResult dubboResult = caseSyncToOdrServiceApi.updateOdrCaseStatus(caseHandle.getCaseId(), extend);
            // The applicant message is saved only when the ODR update reports success and the
            // result is IN_PROGRESS, so a failed sync sends no message.
            if (dubboResult.isSuccess() && CaseResultEnum.IN_PROGRESS.equals(caseHandle.getCaseResult())) {
                msgServiceApi.saveMsgInfo(caseHandle.getCaseId(), SMSTemplateCodeConst.APPLICANT_ACCEPT_MESSAGE);
            }
        }

        //用户使用日志
        logUsageServiceApi.caseHandle(caseHandle.getCaseResult(), new UserUsageLogDto(LogUsageTypeEnum.CASE_HANDLE.getOperating(), null, 0, JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));

        return APIResult.success();
    }

    @GetMapping("/getPostMechanism")
    @ApiImplicitParam(name = "orgId", defaultValue = "", value = "机构id", required = true, paramType = "query", dataType = "long")
    @ApiOperation(value = "获取服务机构登记能提交的分派岗信息", notes = "获取服务机构登记能提交的分派岗信息")
    public APIResult getPostMechanism(Long orgId) {
        // orgId goes to the service unchanged; with no @RequestParam, a missing query value binds
        // as null.
        return caseHandleService.getPostMechanism(orgId);
    }

    @ApiOperation(value = "撤销登记", notes = "撤销登记")
    @PutMapping("/returnRegist/{caseId}")
    public APIResult returnRegist(@PathVariable Long caseId, String remark) {
        // The usage log pairs CASE_REGISTER with the CASE_REGISTER_REVOKE sub-operation and its
        // core flag, and it is written before returnRegist runs, so it exists even if the
        // revocation fails.
        Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
            //用户使用日志--撤回登记
        logUsageServiceApi.caseAsync(new UserUsageLogDto(LogUsageTypeEnum.CASE_REGISTER.getOperating(), LogUsageTypeEnum.CASE_REGISTER_REVOKE.getOperating(), LogUsageTypeEnum.CASE_REGISTER_REVOKE.getIsCore(), JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
        return caseHandleService.returnRegist(caseId,userId,remark);
    }

    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
