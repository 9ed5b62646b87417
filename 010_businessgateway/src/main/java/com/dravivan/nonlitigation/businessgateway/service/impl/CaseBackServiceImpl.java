/*
 * Returns a case to the side that sent it. The case is given the status for its origin, the return
 * is logged as progress, and some origins also notify other services. back loads the case and the
 * name of its assigned mechanism, then branches on the request's caseOrigin string, compared with
 * CaseOriginEnum names. Each branch updates the case, builds a placeholder map and a LawProgress,
 * and passes both to insertProgress and then insertCirculation. ORGANIZATION_REGISTER, COURT_GUIDE
 * and PEOPLE_APPLy push buildExtend JSON to the ODR sync service, while PEOPLE_APPLy and WX_APPLY
 * save an applicant message.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.api.MsgServiceApi;
import com.dravivan.nonlitigation.business.common.constants.SMSTemplateCodeConst;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressModelEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.domain.request.CaseBackDTO;
import com.dravivan.nonlitigation.businessgateway.service.CaseBackService;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CaseBackServiceImpl implements CaseBackService {

    private static final Logger log = LoggerFactory.getLogger(CaseBackServiceImpl.class);

    @Resource
    private CaseServiceApi caseServiceApi;

    @Resource
    private MechanismServiceApi mechanismServiceApi;

    @Resource
    private CaseProgressServiceApi caseProgressServiceApi;

    /**
     * Used only by the PEOPLE_APPLy branch and wxApply, both with the APPLICANT_RETURN_MESSAGE
     * template.
     */
    @Resource
    private MsgServiceApi msgServiceApi;

    /**
     * Receives the case id plus the buildExtend JSON; in the PEOPLE_APPLy branch its reply also
     * supplies the receiver name.
     */
    @Resource
    private CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;

    /**
     * Only the two lookup assertions and the origin match decide the returned result; the results
     * of the update, insert, sync and message calls are not read, except the sync reply in
     * PEOPLE_APPLy.
     */
    @Override
    public APIResult back(CaseBackDTO caseBackDTO) {
        DubboResult<LawCase> result = caseServiceApi.selectByPrimaryKey(caseBackDTO.getCaseId());
        // The case must be loaded before anything else, because it supplies the assigned mechanism
        // id for the next lookup and is then changed and saved by whichever branch runs.
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        LawCase lawCase = result.getData();
        // 获取原来的机构名称
        DubboResult<MechanismResponseDTO> mResult = mechanismServiceApi.getMechanismByPkId(lawCase.getAssignmentMechanismId());
        AssertUtils.assertTrue(mResult.isSuccess(), ErrorCode.UNEXCEPTED, mResult.getMessage());
        // orgName is the assigned mechanism's name as the MechanismAndOrgResponseDTO helper
        // derives it. Every branch puts it into #post#, the extend JSON or the input mechanism
        // name, but COURT_GUIDE takes #post# from a fresh lookup.
        String orgName = MechanismAndOrgResponseDTO.getMechanismNmae(mResult.getData());

        // 案件来源-入驻机构
        if (CaseOriginEnum.ORGANIZATION_REGISTER.name().equals(caseBackDTO.getCaseOrigin())) {
            // All three status fields take the REGISTRATION_WAS_RETURNED constant of their own
            // enum; the input mechanism name is kept and becomes the progress receiver.
            lawCase.setCaseStatus(CaseStatusEnum.REGISTRATION_WAS_RETURNED.name());
            lawCase.setCirculationStatus(CaseShowStatusEnum.REGISTRATION_WAS_RETURNED.name());
            lawCase.setMediateResult(CaseResultEnum.REGISTRATION_WAS_RETURNED.name());
            caseServiceApi.updateLawCase(lawCase);

            // Keys are placeholder tokens handed with the model name to insertProgress: #post# is
            // the returning mechanism, #org# the input mechanism, #desc# the return reason.
            Map<String, String> replace = new HashMap<>();
            replace.put("#post#", orgName);// 机构名称
            replace.put("#org#", lawCase.getInputMechanismName());// 入驻机构名称
            replace.put("#desc#", caseBackDTO.getReason());// 理由
            LawProgress lawProgress = new LawProgress();
            lawProgress.setCaseId(caseBackDTO.getCaseId());
            // The assigned mechanism is recorded as operator and the input mechanism as receiver.
            lawProgress.setOperatorId(lawCase.getAssignmentMechanismId());
            lawProgress.setOperatorName(orgName);
            lawProgress.setReceviedName(lawCase.getInputMechanismName());
            lawProgress.setCreateUserId(Long.valueOf(JWTContextUtil.getCurrentUserId()));

            lawProgress.setProgressStatus(ProgressStatusEnum.RETURN.name());
            lawProgress.setProgressContent(caseBackDTO.getReason());
            // Status "0", progress status RETURN and subject type CASE_PROGRESS are set alike in
            // all four branches.
            lawProgress.setStatus("0");
            lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());

            // The same LawProgress object goes to insertProgress first and then to
            // insertCirculation.
            caseProgressServiceApi.insertProgress(ProgressModelEnum.POST_RETURN_TO_ORG.toString(), replace, lawProgress);
            caseProgressServiceApi.insertCirculation(lawProgress);

            // 同步到ODR退回状态
            String extend = buildExtend(orgName, caseBackDTO.getReason());
            caseSyncToOdrServiceApi.updateOdrCaseStatus(caseBackDTO.getCaseId(), extend);
        }
        // 案件来源-法庭指导
        else if (CaseOriginEnum.COURT_GUIDE.name().equals(caseBackDTO.getCaseOrigin())) {
            // The case goes back to REGISTERED with circulation IN_PROGRESS and result
            // BACK_TO_ODR, and the mediation mechanism name is overwritten with the input
            // mechanism name.
            lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());
            lawCase.setCirculationStatus(CaseShowStatusEnum.IN_PROGRESS.name());
            lawCase.setMediateResult(CaseResultEnum.BACK_TO_ODR.name());
            lawCase.setMediationMechanismName(lawCase.getInputMechanismName());
            caseServiceApi.updateLawCase(lawCase);

            // 应该给法庭发送信息
            // 获取法庭的机构名称
            DubboResult<MechanismResponseDTO> mechanismResult = mechanismServiceApi.getMechanismByPkId(lawCase.getAssignmentMechanismId());
            AssertUtils.assertTrue(mechanismResult.isSuccess(), ErrorCode.UNEXCEPTED, mechanismResult.getMessage());

            Map<String, String> replace = new HashMap<>();
            replace.put("#post#", mechanismResult.getData().getMechanismName());// 机构名称
            // #org# here is the case creator's name, not the input mechanism name that the
            // receiver field holds.
            replace.put("#org#", lawCase.getCreatorName());// 入驻机构名称
            replace.put("#desc#", caseBackDTO.getReason());// 理由
            LawProgress lawProgress = new LawProgress();
            lawProgress.setCaseId(caseBackDTO.getCaseId());
            lawProgress.setOperatorId(lawCase.getAssignmentMechanismId());// 为法庭
            lawProgress.setOperatorName(mechanismResult.getData().getMechanismName());// 为法庭
            lawProgress.setReceviedName(lawCase.getInputMechanismName());// 为入驻机构
            lawProgress.setCreateUserId(Long.valueOf(JWTContextUtil.getCurrentUserId()));

            lawProgress.setProgressStatus(ProgressStatusEnum.RETURN.name());
            lawProgress.setProgressContent(caseBackDTO.getReason());
            lawProgress.setStatus("0");
            lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());

            caseProgressServiceApi.insertProgress(ProgressModelEnum.POST_RETURN_TO_COURT.toString(), replace, lawProgress);
            caseProgressServiceApi.insertCirculation(lawProgress);

            // 同步到ODR退回状态
            String extend = buildExtend(orgName, caseBackDTO.getReason());
            caseSyncToOdrServiceApi.updateOdrCaseStatus(caseBackDTO.getCaseId(), extend);
        }
        // 案件来源-民众申请
        else if (CaseOriginEnum.PEOPLE_APPLy.name().equals(caseBackDTO.getCaseOrigin())) {
            // The case is closed out as REGISTERED, circulation DONE and result NOT_ACCEPTED, and
            // its input mechanism name is replaced by orgName before saving.
            lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());
            lawCase.setCirculationStatus(CaseShowStatusEnum.DONE.name());
            lawCase.setMediateResult(CaseResultEnum.NOT_ACCEPTED.name());
            lawCase.setInputMechanismName(orgName);
            caseServiceApi.updateLawCase(lawCase);

            // 应该给申请人发送信息
            // 同步到ODR 退回状态
            String extend = buildExtend(orgName, caseBackDTO.getReason());
            DubboResult<String> dResult = caseSyncToOdrServiceApi.updateOdrCaseStatus(caseBackDTO.getCaseId(), extend);
            JSONObject obj = JSONObject.parseObject(dResult.getData());
            String receiveName = "";
            // receiveName takes the reply's message only when code equals 0, so
            // {"code":0,"message":"X"} gives X. A null parse result, a missing code or any other
            // code leaves it as the empty string.
            if (obj != null && Integer.valueOf(0).equals(obj.getInteger("code"))) {
                receiveName = obj.getString("message");
            }
            Map<String, String> replace = new HashMap<>();
            replace.put("#post#", orgName);// 机构名称
            replace.put("#org#", receiveName);// 退回人姓名
            replace.put("#desc#", caseBackDTO.getReason());// 理由
            LawProgress lawProgress = new LawProgress();
            lawProgress.setCaseId(caseBackDTO.getCaseId());
            lawProgress.setOperatorId(lawCase.getAssignmentMechanismId());
            lawProgress.setOperatorName(orgName);
            lawProgress.setReceviedName(lawCase.getInputMechanismName());// 待修改成申请人姓名
            lawProgress.setCreateUserId(Long.valueOf(JWTContextUtil.getCurrentUserId()));

            lawProgress.setProgressStatus(ProgressStatusEnum.RETURN.name());
            lawProgress.setProgressContent(caseBackDTO.getReason());
            lawProgress.setStatus("0");
            lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
            // Overrides the receiver set above, so the progress is stored with the name from the
            // ODR reply.
            lawProgress.setReceviedName(receiveName);

            caseProgressServiceApi.insertProgress(ProgressModelEnum.POST_RETURN_TO_APPLY.toString(), replace, lawProgress);
            caseProgressServiceApi.insertCirculation(lawProgress);

            // Saved after both progress inserts, using the APPLICANT_RETURN_MESSAGE template.
            msgServiceApi.saveMsgInfo(caseBackDTO.getCaseId(), SMSTemplateCodeConst.APPLICANT_RETURN_MESSAGE);

        }
        // 案件来源-微信申请
        else if (CaseOriginEnum.WX_APPLY.name().equals(caseBackDTO.getCaseOrigin())) {
            // WX_APPLY gets PEOPLE_APPLy's status changes but no ODR sync; see wxApply.
            wxApply(lawCase, orgName, caseBackDTO);
        } else {
            // Reached for any other or null origin; by then only the two lookups have run and
            // nothing has been updated or written.
            return APIResult.failed(ErrorCode.UNEXCEPTED, "暂不支持该类型案件的退回");
        }

        return APIResult.success();
    }

    /**
     * 微信申请
     *
     * @param lawCase
     * @param orgName
     */
    private void wxApply(LawCase lawCase, String orgName, CaseBackDTO caseBackDTO) {

        // Sets the same closed-out status as PEOPLE_APPLy and replaces the input mechanism name
        // with orgName. It makes no ODR call, so the case creator's name fills #org# and the
        // receiver where PEOPLE_APPLy uses the ODR reply.
        lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());
        lawCase.setCirculationStatus(CaseShowStatusEnum.DONE.name());
        lawCase.setMediateResult(CaseResultEnum.NOT_ACCEPTED.name());
        lawCase.setInputMechanismName(orgName);
        caseServiceApi.updateLawCase(lawCase);

        // 应该给申请人发送信息
        Map<String, String> replace = new HashMap<>();
        replace.put("#post#", orgName);// 机构名称
        replace.put("#org#", lawCase.getCreatorName());// 退回人姓名
        replace.put("#desc#", caseBackDTO.getReason());// 理由
        LawProgress lawProgress = new LawProgress();
        lawProgress.setCaseId(caseBackDTO.getCaseId());
        lawProgress.setOperatorId(lawCase.getAssignmentMechanismId());
        lawProgress.setOperatorName(orgName);
        lawProgress.setReceviedName(lawCase.getInputMechanismName());// 待修改成申请人姓名
        lawProgress.setCreateUserId(Long.valueOf(JWTContextUtil.getCurrentUserId()));

        lawProgress.setProgressStatus(ProgressStatusEnum.RETURN.name());
        lawProgress.setProgressContent(caseBackDTO.getReason());
        lawProgress.setStatus("0");
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        // Overrides the receiver set above with the creator's name, matching #org#.
        lawProgress.setReceviedName(lawCase.getCreatorName());

        caseProgressServiceApi.insertProgress(ProgressModelEnum.POST_RETURN_TO_APPLY.toString(), replace, lawProgress);
        caseProgressServiceApi.insertCirculation(lawProgress);

        msgServiceApi.saveMsgInfo(caseBackDTO.getCaseId(), SMSTemplateCodeConst.APPLICANT_RETURN_MESSAGE);

    }

    /**
     * The true flag builds an ordered JSON object, so org precedes cause when serialized; orgName
     * A and reason B give {"org":"A","cause":"B"}.
     */
    private static String buildExtend(String orgName, String reason) {
        JSONObject extend = new JSONObject(true);
        extend.put("org", orgName);
        extend.put("cause", reason);
        return extend.toJSONString();
    }

}
