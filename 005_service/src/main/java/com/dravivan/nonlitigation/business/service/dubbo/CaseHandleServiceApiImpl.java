/*
 * Applies operations to a mediation case record stored through LawCaseMapper. caseHandle and
 * returnRegist rewrite the case's status, circulation status, result and remark, then add a
 * progress node through CaseProgressServiceApi with a template code and a map of #org# and #desc#
 * values. Other methods edit the dispute type, the case details, evidence files, and party or
 * agent details; the party and agent edits reject an ID card or phone number that matches another
 * person on the same case. saveOdrId copies ids from an external JSON response onto the case, its
 * parties, their agents and its files, and restOrg picks a new assignment mechanism for a case.
 * Guards are AssertUtils calls that carry a result code and a message looked up by key.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.api.CaseHandleServiceApi;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ErrorCode;
import com.dravivan.nonlitigation.business.common.enums.InputMechanismTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.MechanismTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressModelEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.BusinessMsgUtils;
import com.dravivan.nonlitigation.business.common.utils.VerifyUtil;
import com.dravivan.nonlitigation.business.dao.FileInfoMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseAgentPersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawCasePersonnelMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AddInstrumentRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseHandleRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdateAgentInfoDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdateCaseDetailsDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdatePersonInfoDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.dravivan.nonlitigation.businessgateway.api.CaseHandleApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CaseHandleServiceApiImpl implements CaseHandleServiceApi {

    /**
     * 案件中心
     */
    @Resource
    private LawCaseMapper                lawCaseMapper;

    /**
     * 案件节点
     */
    @Resource
    private CaseProgressServiceApi       caseProgressServiceApi;

    /**
     * 调解中心
     */
    @Resource
    private MechanismMapper              mechanismMapper;

    /**
     * Organization lookups by id; caseHandle keys them by the case's mediation mechanism id, and
     * getPostMechanism reads region level and region codes from the row it finds.
     */
    @Resource
    private OrganizationMapper           organizationMapper;

    /**
     * 案件证据材料
     */
    @Resource
    private FileInfoMapper               fileInfoMapper;

    /**
     * 当事人信息
     */
    @Resource
    private LawCasePersonnelMapper       lawCasePersonnelMapper;

    /**
     * 代理人信息
     */
    @Resource
    private LawCaseAgentPersonnelMapper  lawCaseAgentPersonnelMapper;

    @Resource
    private CaseHandleApi                caseHandleApi;

    /**
     * 案件处理
     * 
     * @param caseHandle
     * @return
     */
    @Override
    @Transactional
    public DubboResult caseHandle(CaseHandleRequestDTO caseHandle) {
        // The requested result drives the whole call: its case status and show status are copied
        // onto the case, and its name selects the progress template and progress status below.
        CaseResultEnum caseResult = caseHandle.getCaseResult();
        Long userId = caseHandle.getUserId();
        Long caseId = caseHandle.getCaseId();
        String remark = caseHandle.getRemark();
        String caseStatusName = caseResult.getCaseStatus().name();
        String caseShowStatusName = caseResult.getCaseShowStatus().name();
        String caseResultName = caseResult.name();
        // Holds the progress template key chosen by the branch below; it is passed on to
        // createLawProgress together with the replacement map.
        String code = "";

        boolean tag = false;
        LawProgress lawProgress = new LawProgress();
        Map<String, String> replace = new HashMap<>();
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
        AssertUtils.assertNotNull(lawCase, DubboResultCodeEnums.INTERNAL_ERROR,
                BusinessMsgUtils.get("business.valid.notFoundCase"));
        // Repeating a request is harmless: if the case already carries this result, nothing is
        // written, no progress node is added, and success comes back with no data.
        if (caseResultName.equals(lawCase.getMediateResult())) {
            return DubboResultBuilder.success();
        }
        // Reads the operator before the reassignment branch can overwrite the mechanism id with
        // "-9999", so the node names the organization that held the case; for example id "12"
        // gives operator 12. A blank id becomes -1, and a non-numeric id makes Long.parseLong
        // throw NumberFormatException.
        lawProgress.setOperatorId(Long.parseLong(StringUtils.isBlank(lawCase.getMediationMechanismId())
                ? "-1" : lawCase.getMediationMechanismId()));
        // Each supported result sets the template code and progress status; only reassignment also
        // resets the mediation mechanism id and fills #desc# with the remark.
        if (CaseResultEnum.TO_BE_REASSIGNED.name().equals(caseResultName)) {
            lawCase.setMediationMechanismId("-9999");
            code = ProgressModelEnum.ORG_NOT_ACCEPTANCES.toString();
            lawProgress.setProgressStatus(ProgressStatusEnum.REJECT.name());
            replace.put("#desc#", remark);
            tag = true;
        } else if (CaseResultEnum.IN_PROGRESS.name().equals(caseResultName)) {
            code = ProgressModelEnum.ORG_ACCEPTANCES.toString();
            lawProgress.setProgressStatus(ProgressStatusEnum.ACCEPTED.name());
        } else if (CaseResultEnum.MEDIATE_SUCCESS.name().equals(caseResultName)) {
            code = ProgressModelEnum.ORG_ACCEPTANCES_SUCCESS.toString();
            lawProgress.setProgressStatus(ProgressStatusEnum.SUCCESS.name());
        } else if (CaseResultEnum.MEDIATE_FAIL.name().equals(caseResultName)) {
            code = ProgressModelEnum.ORG_ACCEPTANCES_FAIL.toString();
            lawProgress.setProgressStatus(ProgressStatusEnum.FAIL.name());
        } else if (CaseResultEnum.PARTY_RECALL.name().equals(caseResultName)) {
            code = ProgressModelEnum.ORG_PARTY_RETURN.toString();
            lawProgress.setProgressStatus(ProgressStatusEnum.REVOKE.name());
            tag = true;
        } else {
            // Results other than the five above are refused with the unsupported-operation
            // message.
            AssertUtils.assertTrue(false, DubboResultCodeEnums.INTERNAL_ERROR,
                    BusinessMsgUtils.get("business.valid.unsupportOpreation"));
        }
        // The case row is updated before the progress node is built; because the method is
        // @Transactional, an unchecked exception from the organization check in createLawProgress
        // rolls this update back too.
        lawCase.setCaseStatus(caseStatusName);
        lawCase.setCirculationStatus(caseShowStatusName);
        lawCase.setMediateResult(caseResultName);
        lawCase.setRemark(remark);
        lawCaseMapper.updateByPrimaryKeySelective(lawCase);

        // 节点记录
        String orgName = createLawProgress(userId, code, lawCase, lawProgress, replace, tag);
        // The caller receives the organization name that was also written into the progress node.
        return DubboResultBuilder.success(orgName);
    }

    /**
     * 节点记录
     * 
     * @param userId
     * @param code
     * @param lawCase
     * @param lawProgress
     * @param replace
     * @param tag
     */
    private String createLawProgress(Long userId, String code, LawCase lawCase, LawProgress lawProgress,
            Map<String, String> replace, boolean tag) {
        // 获取调解中心名称
        Organization organization = organizationMapper.selectByPrimaryKey(lawProgress.getOperatorId());

        // The operator id must match an Organization row; its name becomes the #org# value and the
        // return value of caseHandle.
        AssertUtils.assertNotNull(organization, DubboResultCodeEnums.INTERNAL_ERROR,
                BusinessMsgUtils.get("business.valid.orgNotFound"));
        replace.put("#org#", organization.getOrgName());
        lawProgress.setCaseId(lawCase.getId());
        lawProgress.setCreateUserId(userId);
        // The content is the case remark, which caseHandle has just set to the request's remark.
        lawProgress.setProgressContent(lawCase.getRemark());
        lawProgress.setStatus("0");
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        // The template code and the map, holding #org# and, for reassignment, #desc#, go to the
        // progress service alongside the filled progress record.
        caseProgressServiceApi.insertProgress(code, replace, lawProgress);
        return organization.getOrgName();
    }

    /**
     * 通过调解组织id获取上级调解中心列表
     * 
     * @param orgId
     * @return
     */
    @Override
    public DubboResult getPostMechanism(Long orgId) {
        // The organization must exist; its region level decides how many levels of mechanisms are
        // collected.
        Organization organization = organizationMapper.selectByPrimaryKey(orgId);
        AssertUtils.assertNotNull(organization, DubboResultCodeEnums.INTERNAL_ERROR,
                BusinessMsgUtils.get("business.valid.orgNotFound"));
        List<Mechanism> mechanismList = new ArrayList<>();
        // 按区域级别依次汇总省、市、区县各上级及本级的调解中心
        String regionLevel = organization.getRegionLevel();
        String regionCode = organization.getRegionCode();
        // Switching on a null region level would throw NullPointerException. Each level queries
        // every higher level first and its own level last, so results come ordered province, city,
        // district, own region; for example level "3" queries province code with "1", city code
        // with "2", then its own region code with "3".
        switch (regionLevel) {
        case "1":
            mechanismList.addAll(mechanismMapper.getPostMechanism(regionCode, regionLevel));
            break;
        case "2":
            mechanismList.addAll(mechanismMapper.getPostMechanism(organization.getProvCode(), "1"));
            mechanismList.addAll(mechanismMapper.getPostMechanism(regionCode, regionLevel));
            break;
        case "3":
            mechanismList.addAll(mechanismMapper.getPostMechanism(organization.getProvCode(), "1"));
            mechanismList.addAll(mechanismMapper.getPostMechanism(organization.getCityCode(), "2"));
            mechanismList.addAll(mechanismMapper.getPostMechanism(regionCode, regionLevel));
            break;
        case "4":
            mechanismList.addAll(mechanismMapper.getPostMechanism(organization.getProvCode(), "1"));
            mechanismList.addAll(mechanismMapper.getPostMechanism(organization.getCityCode(), "2"));
            mechanismList.addAll(mechanismMapper.getPostMechanism(organization.getAreaCode(), "3"));
            mechanismList.addAll(mechanismMapper.getPostMechanism(regionCode, regionLevel));
            break;
        // Region levels outside "1" to "4" are refused with the unsupported-operation message.
        default:
            AssertUtils.assertTrue(false, DubboResultCodeEnums.INTERNAL_ERROR,
                    BusinessMsgUtils.get("business.valid.unsupportOpreation"));
            break;
        }
        // The cast holds because the list was created as an ArrayList above.
        return DubboResultBuilder.success((ArrayList<Mechanism>) mechanismList);
    }

    /**
     * 工作人员撤回登记
     * 
     * @param caseId
     * @param userId
     * @param remark
     * @return
     */
    @Override
    @Transactional
    public DubboResult returnRegist(Long caseId, Long userId, String remark) {
        // The result is always REVOKE_REGIST here, so status, show status and template code are
        // fixed rather than taken from a request.
        String caseStatusName = CaseResultEnum.REVOKE_REGIST.getCaseStatus().name();
        String caseShowStatusName = CaseResultEnum.REVOKE_REGIST.getCaseShowStatus().name();
        String caseResultName = CaseResultEnum.REVOKE_REGIST.name();
        String code = ProgressModelEnum.ORG_RETURN_REGIST.name();

        LawProgress lawProgress = new LawProgress();
        Map<String, String> replace = new HashMap<>();
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
        AssertUtils.assertNotNull(lawCase, DubboResultCodeEnums.INTERNAL_ERROR,
                BusinessMsgUtils.get("business.valid.notFoundCase"));
        // As in caseHandle, a case already withdrawn returns success without writing or adding a
        // node.
        if (caseResultName.equals(lawCase.getMediateResult())) {
            return DubboResultBuilder.success();
        }
        lawCase.setCaseStatus(caseStatusName);
        lawCase.setCirculationStatus(caseShowStatusName);
        lawCase.setMediateResult(caseResultName);
        lawCase.setRemark(remark);
        lawCaseMapper.updateByPrimaryKeySelective(lawCase);

        // 节点记录
        if (InputMechanismTypeEnum.ORGANIZATION.name().equals(lawCase.getInputMechanismType())) {
            Organization organization = organizationMapper.selectByPrimaryKey(lawCase.getInputMechanismId());
            AssertUtils.assertNotNull(organization, DubboResultCodeEnums.INTERNAL_ERROR,
                    BusinessMsgUtils.get("business.valid.orgNotFound"));
            replace.put("#org#", organization.getOrgName());
        } else {
            Mechanism mechanism = mechanismMapper.selectByPrimaryKey(lawCase.getInputMechanismId());
            AssertUtils.assertNotNull(mechanism, DubboResultCodeEnums.INTERNAL_ERROR,
                    BusinessMsgUtils.get("business.valid.orgNotFound"));
            replace.put("#org#", MechanismAndOrgResponseDTO.getMechanismNmae(mechanism));
        }
        // Unlike caseHandle, #desc# is always filled, and the progress content is the remark
        // parameter itself.
        replace.put("#desc#", remark);
        lawProgress.setCaseId(lawCase.getId());
        lawProgress.setCreateUserId(userId);
        lawProgress.setProgressContent(remark);
        lawProgress.setStatus("0");
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        lawProgress.setProgressStatus(ProgressStatusEnum.REVOKE_REGIST.name());

        // Runs inside the same transaction as the case update above.
        caseProgressServiceApi.insertProgress(code, replace, lawProgress);
        return DubboResultBuilder.success();
    }

    /**
     * 删除证据材料
     * 
     * @param caseId
     * @param id
     * @return
     */
    @Override
    public DubboResult deleteInstrument(Long caseId, Long id) {
        // Only the file id picks the row to delete; caseId takes no part in the deletion.
        fileInfoMapper.deleteByPrimaryKey(id);
        return DubboResultBuilder.success();
    }

    /**
     * 添加证据材料
     * 
     * @param addInstrumentRequestDTO
     * @return
     */
    @Override
    public DubboResult addInstrument(AddInstrumentRequestDTO addInstrumentRequestDTO) {
        // The request DTO builds the FileInfo row itself, and the mapper inserts it with a
        // selective insert.
        fileInfoMapper.insertSelective(addInstrumentRequestDTO.toFileInfo());
        return DubboResultBuilder.success();
    }

    /**
     * 更新纠纷类型
     * 
     * @param caseId
     * @param disputeTypeCode
     * @return
     */
    @Override
    public DubboResult updateDisputeType(Long caseId, DisputeTypeEnum disputeTypeCode) {
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
        AssertUtils.assertNotNull(lawCase, DubboResultCodeEnums.INTERNAL_ERROR,
                BusinessMsgUtils.get("business.valid.notFoundCase"));
        // Stores the enum constant name as the code and its value as the description, and returns
        // that description to the caller.
        lawCase.setDisputeTypeCode(disputeTypeCode.name());
        lawCase.setDisputeTypeDesc(disputeTypeCode.getValue());
        lawCaseMapper.updateByPrimaryKeySelective(lawCase);
        return DubboResultBuilder.success(disputeTypeCode.getValue());
    }

    /**
     * 更新案情详情
     * 
     * @param updateCaseDetailsDTO
     * @return
     */
    @Override
    public DubboResult updateCaseDetails(UpdateCaseDetailsDTO updateCaseDetailsDTO) {
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(updateCaseDetailsDTO.getCaseId());
        AssertUtils.assertNotNull(lawCase, DubboResultCodeEnums.INTERNAL_ERROR,
                BusinessMsgUtils.get("business.valid.notFoundCase"));
        // Only the dispute content and appeal are changed on the loaded case before the selective
        // update.
        lawCase.setDisputeContent(updateCaseDetailsDTO.getDisputeContent());
        lawCase.setAppeal(updateCaseDetailsDTO.getAppeal());
        lawCaseMapper.updateByPrimaryKeySelective(lawCase);
        return DubboResultBuilder.success();
    }

    /**
     * 修改当事人信息
     * 
     * @param updatePersonInfoDTO
     * @return
     */
    @Override
    public DubboResult updatePersonInfo(UpdatePersonInfoDTO updatePersonInfoDTO) {
        // The list the mapper returns for this case and person id is what the party-side duplicate
        // checks run against.
        List<LawCasePersonnel> lawCasePersonnelByCaseId =
                lawCasePersonnelMapper.getLawCasePersonnelByCaseIdAndCasePersonId(updatePersonInfoDTO.getCaseId(),
                        updatePersonInfoDTO.getCasePersonId());
        String idCard = updatePersonInfoDTO.getIdCard();
        String sex = updatePersonInfoDTO.getSex();
        String name = updatePersonInfoDTO.getUserName();
        String phone = updatePersonInfoDTO.getPhone();
        String creditCode = updatePersonInfoDTO.getCreditCode();

        // 校验信息
        verify(idCard, sex, name, phone, creditCode);

        // 当事人信息
        for (LawCasePersonnel lawCasePersonnel : lawCasePersonnelByCaseId) {
            // Each listed party must differ in ID card and phone, and in credit code when one is
            // given; blank inputs skip their own check.
            checkRepeat(idCard, phone, lawCasePersonnel.getIdCard(), lawCasePersonnel.getPhone());
            if (StringUtils.isNotBlank(creditCode)) {
                AssertUtils.assertFalse(creditCode.equals(lawCasePersonnel.getCreditCode()), ErrorCode.ILLEGAL_PARAMETER,
                        "社会信息号重复");
            }
        }
        // 代理人信息
        List<AgentInfo> agentInfoList = lawCaseAgentPersonnelMapper
                .getAgentInfoListAndId(updatePersonInfoDTO.getCaseId(), null);
        for (AgentInfo agentInfo : agentInfoList) {
            checkRepeat(idCard, phone, agentInfo.getIdCard(), agentInfo.getPhone());
        }
        // The party row must exist; a null row, or a null user type on the request, would throw
        // NullPointerException on the next line.
        LawCasePersonnel lawCasePersonnel = lawCasePersonnelMapper.selectByPrimaryKey(updatePersonInfoDTO.getCasePersonId());
        lawCasePersonnel.setUserTypeCode(updatePersonInfoDTO.getUserTypeCode().name());
        lawCasePersonnel.setUserName(updatePersonInfoDTO.getUserName());
        lawCasePersonnel.setSex(updatePersonInfoDTO.getSex());
        lawCasePersonnel.setCreditCode(updatePersonInfoDTO.getCreditCode());
        lawCasePersonnel.setCorporation(updatePersonInfoDTO.getCorporation());
        lawCasePersonnel.setIdCard(updatePersonInfoDTO.getIdCard());
        lawCasePersonnel.setPhone(updatePersonInfoDTO.getPhone());
        lawCasePersonnelMapper.updateByPrimaryKeySelective(lawCasePersonnel);
        return DubboResultBuilder.success();
    }

    /**
     * Only non-blank values are checked, so an empty ID card or credit code passes. The phone is
     * accepted but not checked here. The error text starts with the person's name.
     */
    private void verify(String idCard, String sex, String name, String phone, String creditCode) {
        if (StringUtils.isNotBlank(idCard)) {
            AssertUtils.assertTrue(VerifyUtil.isValidatedAllIdcard(idCard, sex, name), ErrorCode.ILLEGAL_PARAMETER,
                    name + "身份证号码不正确");
        }
        if (StringUtils.isNotBlank(creditCode)) {
            AssertUtils.assertTrue(VerifyUtil.isValidSocialCreditCode(creditCode), ErrorCode.ILLEGAL_PARAMETER,
                    name + "社会信用代码不正确");
        }

    }

    /**
     * 修改代理人信息
     * 
     * @param updateAgentInfoDTO
     * @return
     */
    @Override
    public DubboResult updateAgentInfo(UpdateAgentInfoDTO updateAgentInfoDTO) {
        // Mirrors updatePersonInfo with the roles swapped: agents of the case for this person id
        // first, then all parties of the case.
        List<AgentInfo> agentInfoList = lawCaseAgentPersonnelMapper
                .getAgentInfoListAndId(updateAgentInfoDTO.getCaseId(), updateAgentInfoDTO.getCasePersonId());
        String idCard = updateAgentInfoDTO.getIdCard();
        String sex = updateAgentInfoDTO.getSex();
        String name = updateAgentInfoDTO.getUserName();
        String phone = updateAgentInfoDTO.getPhone();
        // 校验信息
        verify(idCard, sex, name, phone, "");
        // 代理人信息
        for (AgentInfo agentInfo : agentInfoList) {
            checkRepeat(idCard, phone, agentInfo.getIdCard(), agentInfo.getPhone());
        }
        // 当事人信息
        List<LawCasePersonnel> lawCasePersonnelByCaseId =
                lawCasePersonnelMapper.getLawCasePersonnelByCaseIdAndCasePersonId(updateAgentInfoDTO.getCaseId(), null);
        for (LawCasePersonnel lawCasePersonnel : lawCasePersonnelByCaseId) {
            checkRepeat(idCard, phone, lawCasePersonnel.getIdCard(), lawCasePersonnel.getPhone());
        }
        // The agent row must exist, since its setters are called without a null check.
        LawCaseAgentPersonnel lawCaseAgentPersonnel = lawCaseAgentPersonnelMapper
                .selectByPrimaryKey(updateAgentInfoDTO.getCasePersonId());
        lawCaseAgentPersonnel.setAgentTypeCode(updateAgentInfoDTO.getAgentTypeCode());
        lawCaseAgentPersonnel.setAgentName(updateAgentInfoDTO.getUserName());
        lawCaseAgentPersonnel.setSex(updateAgentInfoDTO.getSex());
        lawCaseAgentPersonnel.setPhone(updateAgentInfoDTO.getPhone());
        lawCaseAgentPersonnel.setIdCard(updateAgentInfoDTO.getIdCard());
        lawCaseAgentPersonnel.setProxyName(updateAgentInfoDTO.getProxyName());
        lawCaseAgentPersonnel.setProxyUrl(updateAgentInfoDTO.getProxyUrl());
        lawCaseAgentPersonnel.setOdrFileId(updateAgentInfoDTO.getOdrFileId());
        lawCaseAgentPersonnelMapper.updateByPrimaryKeySelective(lawCaseAgentPersonnel);
        return DubboResultBuilder.success();
    }

    /**
     * Example: idCard "A" with otherIdCard "A" fails with the duplicate ID card message, while a
     * blank idCard skips that comparison entirely. A null other value never equals a non-blank
     * input, so it passes.
     */
    private void checkRepeat(String idCard, String phone, String otherIdCard, String otherPhone) {
        if (StringUtils.isNotBlank(idCard)) {
            AssertUtils.assertFalse(idCard.equals(otherIdCard), ErrorCode.ILLEGAL_PARAMETER, "身份证信息重复");
        }
        if (StringUtils.isNotBlank(phone)) {
            AssertUtils.assertFalse(phone.equals(otherPhone), ErrorCode.ILLEGAL_PARAMETER, "手机号信息重复");
        }
    }

    /**
     * odrCaseInfo is a response envelope: its "data" object carries the ids to store, and its
     * "message" explains a failure.
     */
    @Override
    public DubboResult saveOdrId(JSONObject odrCaseInfo, AddCaseRequestDTO caseDetail) {
        JSONObject caseInfo = odrCaseInfo.getJSONObject("data");
        // With no data object the call ends here with an error result carrying the envelope's
        // message, and nothing is written.
        if (caseInfo == null) {
            return DubboResultBuilder.error(odrCaseInfo.getString("message"));
        }
        // 案件citeCaseId
        if (caseInfo.containsKey("caseId") && caseInfo.getString("caseId") != null) {
            LawCase lawCase = new LawCase();
            lawCase.setId(caseDetail.getCaseId());
            lawCase.setCiteCaseId(caseInfo.getString("caseId"));
            lawCaseMapper.updateByPrimaryKeySelective(lawCase);
        }
        // For each applicant, "citePartyId" is the local party id and "id" is the external id,
        // stored as diversionUserId.
        if (caseInfo.containsKey("applicants") && caseInfo.getString("applicants") != null) {
            // 申请人集合里返回的当事人id
            JSONArray applicants = caseInfo.getJSONArray("applicants");
            for (int i = 0; i < applicants.size(); i++) {
                JSONObject applicant = applicants.getJSONObject(i);
                // 更新CasePersonnel
                LawCasePersonnel lawCasePersonnel = new LawCasePersonnel();
                lawCasePersonnel.setId(applicant.getLong("citePartyId"));
                lawCasePersonnel.setDiversionUserId(applicant.getString("id"));
                lawCasePersonnelMapper.updateByPrimaryKeySelective(lawCasePersonnel);
                // 更新AgentPersonnel
                LawCaseAgentPersonnel lawCaseAgentPersonnel = new LawCaseAgentPersonnel();
                lawCaseAgentPersonnel.setLawCaseId(caseDetail.getCaseId());
                lawCaseAgentPersonnel.setLawCasePersonnelId(applicant.getLong("citePartyId"));
                // The probe matches agents by case id and party id; only the first match receives
                // the external id as diversionAgentId, and a party with no agent is skipped.
                List<LawCaseAgentPersonnel> agents = lawCaseAgentPersonnelMapper.select(lawCaseAgentPersonnel);
                if (agents != null && agents.size() > 0 ) {
                    lawCaseAgentPersonnel = agents.get(0);
                    lawCaseAgentPersonnel.setDiversionAgentId(applicant.getString("id"));
                    lawCaseAgentPersonnelMapper.updateByPrimaryKeySelective(lawCaseAgentPersonnel);
                }
            }
        }
        // Respondents are handled exactly like applicants: the external id goes onto the party row
        // and onto the party's first agent on this case.
        if (caseInfo.containsKey("respondents") && caseInfo.getString("respondents") != null) {
            JSONArray respondents = caseInfo.getJSONArray("respondents");
            for (int i = 0; i < respondents.size(); i++) {
                JSONObject respondent = respondents.getJSONObject(i);
                // 更新当事人数据
                LawCasePersonnel lawCasePersonnel = new LawCasePersonnel();
                lawCasePersonnel.setId(respondent.getLong("citePartyId"));
                lawCasePersonnel.setDiversionUserId(respondent.getString("id"));
                lawCasePersonnelMapper.updateByPrimaryKeySelective(lawCasePersonnel);
                // 更新代理人数据
                LawCaseAgentPersonnel lawCaseAgentPersonnel = new LawCaseAgentPersonnel();
                lawCaseAgentPersonnel.setLawCaseId(caseDetail.getCaseId());
                lawCaseAgentPersonnel.setLawCasePersonnelId(respondent.getLong("citePartyId"));
                List<LawCaseAgentPersonnel> agents = lawCaseAgentPersonnelMapper.select(lawCaseAgentPersonnel);
                if (agents != null && agents.size() > 0 ) {
                    lawCaseAgentPersonnel = agents.get(0);
                    lawCaseAgentPersonnel.setDiversionAgentId(respondent.getString("id"));
                    lawCaseAgentPersonnelMapper.updateByPrimaryKeySelective(lawCaseAgentPersonnel);
                }
            }
        }
        // Only file entries that have a "documentType" key are stored; "citePartyId" serves as the
        // local file id and "documentFileId" becomes odrFileId.
        if (caseInfo.containsKey("mediationFiles") && caseInfo.getString("mediationFiles") != null) {
            JSONArray mediationFiles = caseInfo.getJSONArray("mediationFiles");
            for (int i = 0; i < mediationFiles.size(); i++) {
                JSONObject mediationFile = mediationFiles.getJSONObject(i);
                if (mediationFile.containsKey("documentType")) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setId(mediationFile.getLong("citePartyId"));
                    fileInfo.setOdrFileId(mediationFile.getString("documentFileId"));
                    fileInfoMapper.updateByPrimaryKeySelective(fileInfo);
                }
            }
        }
        return DubboResultBuilder.success();
    }
    
    /**
     * The case's current assignment mechanism id is turned into a string and used as the region
     * code for the mechanism lookup.
     */
    public DubboResult restOrg(Long caseId) {
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
        Long areaCode = lawCase.getAssignmentMechanismId();
        
        List<Mechanism> mechanismList = mechanismMapper.getMechanismByRegionCode(String.valueOf(areaCode));
        // The first mechanism found becomes the default; an empty list leaves the id unchanged,
        // but the case is still written back.
        if (mechanismList.size() > 0) {
            lawCase.setAssignmentMechanismId(mechanismList.get(0).getId());
        }
        // Any ORGANIZATIONAL mechanism overrides the default, and the last one wins; for example
        // with A (other), B and C (both ORGANIZATIONAL), the case ends up with C.
        mechanismList.forEach(item->{
            if (item.getMechanismType().equals(MechanismTypeEnum.ORGANIZATIONAL.name())) {
                lawCase.setAssignmentMechanismId(item.getId());
            }
        });
        lawCaseMapper.updateByPrimaryKeySelective(lawCase);
        // The reply is always a fixed success message, whether or not the assignment changed.
        return DubboResultBuilder.success("状态更新成功");
    }

}
