/*
 * Registers mediation cases and their dependent records, either from a web intake form or from an
 * external ODR request, and soft-deletes cases. Each entry point first writes the LawCase row and
 * reads back its id. It then rebuilds the case's child rows (people-mediation detail, attachments,
 * parties with their agents) by deleting the existing rows for that case id and inserting the
 * submitted ones. The web path derives case status, assigned bodies and progress placeholders from
 * the commit type and operation type codes; the ODR path rejects duplicates by external case id
 * and records an opening progress entry. Both writers are transactional and end by handing the
 * case to the SMS service.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceElseApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.api.UserSmsServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CasePersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ErrorCode;
import com.dravivan.nonlitigation.business.common.enums.InvolveCrowdEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressModelEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.TransferTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.BeanUtil;
import com.dravivan.nonlitigation.business.dao.FileInfoMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseAgentPersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawCasePersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LawProgressMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OpenHistoryMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.PeopleMediationMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.OpenHistory;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.domain.PeopleMediation;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfoResponse;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.otherdto.CasePersonResponse;
import com.dravivan.nonlitigation.business.otherdto.DisputeDetailInfo;
import com.dravivan.nonlitigation.business.otherdto.LocationInfo;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.PeopleMediateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrSaveCaseResponseDTO;
import com.qizhong.panda.utils.AppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Holds no per-call state: every method works only on its arguments and the injected mappers and
 * services.
 */
@Service
public class CaseServiceElseApiImpl implements CaseServiceElseApi {
    private static final Logger log = LoggerFactory.getLogger(CaseServiceElseApiImpl.class);

    @Resource
    private LawCaseMapper lawCaseMapper;
    @Resource
    private FileInfoMapper fileInfoMapper;
    @Resource
    private LawCasePersonnelMapper lawCasePersonnelMapper;
    @Resource
    private LawCaseAgentPersonnelMapper lawCaseAgentPersonnelMapper;
    @Resource
    private UserMapper userMapper;
    @Resource
    private UserServiceApi userServiceApi;
    @Resource
    private MechanismMapper mechanismMapper;
    @Resource
    private PeopleMediationMapper peopleMediationMapper;
    /**
     * Concrete progress service used by createLawProgress for circulation and progress inserts,
     * next to the interface reference below that buildCaseInfo uses.
     */
    @Resource
    private CaseProgressServiceApiImpl caseProgressServiceApiImpl;
    @Resource
    private OrganizationMapper organizationMapper;
    @Resource
    private LawProgressMapper lawProgressMapper;
    @Resource
    private OpenHistoryMapper openHistoryMapper;
    @Resource
    private CaseProgressServiceApi caseProgressServiceApi;
    /**
     * Notification hook called with the finished LawCase at the end of odrAddCase, and of
     * webAddCase for operation types "1" and "4".
     */
    @Resource
    private UserSmsServiceApi userSmsServiceApi;


    /**
     * Creates a case when caseId is null or below 1, otherwise overwrites the case with that id;
     * either way its attachments and parties are replaced. mediationType must be non-null because
     * its name is read unconditionally, and registerOrgId must parse as a long for operation types
     * "1" and "2". Returns the case id in a success result.
     */
    @Override
    @Transactional
    public DubboResult webAddCase(AddCaseRequestDTO addCaseRequestDto) {

        String code = "";
        boolean tag = false;
        LawProgress lawProgress = new LawProgress();
        Map<String, String> replace = new HashMap<>();

        LawCase lawCase = new LawCase();
        Long userId = addCaseRequestDto.getUserId();
        //申请人信息
        List<CasePerson> applicant = addCaseRequestDto.getApplicationAndAgentInfo();
        //被申请人信息
        List<CasePerson> respondent = addCaseRequestDto.getRespondentAndAgentInfo();
        //评估书
        List<AnnexInfo> evidenceList = addCaseRequestDto.getEvidenceList();
        //其他附件信息
        List<AnnexInfo> otherList = addCaseRequestDto.getOtherAnnex();
        //身份证明等
        List<AnnexInfo> certificateList = addCaseRequestDto.getIdentityCertificate();
        //纠纷发生位置
        LocationInfo locationInfo = addCaseRequestDto.getDisputeLocation();
        //矛盾纠纷和案件信息
        DisputeDetailInfo detailInfo = addCaseRequestDto.getDisputeDetailInfo();

        //案件类型
        lawCase.setCaseTypeCode(addCaseRequestDto.getMediationType().name());
        lawCase.setCaseTypeDesc(addCaseRequestDto.getMediationType().getValue());
        //案件来源
        lawCase.setOriginCode(CaseOriginEnum.ORGANIZATION_REGISTER.name());
        // Web entries always get the organization-registration origin, unlike the ODR path, which
        // takes the origin from the request's dispute details.
        lawCase.setOriginDesc(CaseOriginEnum.ORGANIZATION_REGISTER.getValue());


        //纠纷类型
        if (addCaseRequestDto.getDisputeType() != null) {
            // Dispute type is optional here; when absent, the code and description stay unset.
            lawCase.setDisputeTypeCode(addCaseRequestDto.getDisputeType().name());
            lawCase.setDisputeTypeDesc(addCaseRequestDto.getDisputeType().getValue());
        }
        //纠纷详细描述
        lawCase.setDisputeContent(addCaseRequestDto.getDisputeDetail());
        //申请人诉求
        lawCase.setAppeal(addCaseRequestDto.getApplicantAppeal());
        //录入人id
        lawCase.setCreatorId(addCaseRequestDto.getRegisterUserId());
        //录入人姓名
        lawCase.setCreatorName(addCaseRequestDto.getRegisterUserName());
        //录入机构Id
        lawCase.setInputMechanismId(addCaseRequestDto.getRegisterOrgId());
        //录入机构名称
        String registerOrgName = addCaseRequestDto.getRegisterOrgName();
        lawCase.setInputMechanismName(registerOrgName);
        //录入机构类型
        if (addCaseRequestDto.getInputMechanismType() != null) {
            lawCase.setInputMechanismType(addCaseRequestDto.getInputMechanismType().name());
        }
        //流转状态(流转类型)
        lawCase.setOperationType(addCaseRequestDto.getOperationType());

        //调解人id
        lawCase.setMediationPersonId(addCaseRequestDto.getMediatePeopleId());
        //备注信息
        lawCase.setRemark(addCaseRequestDto.getRemark());

        lawCase.setLittleMediatorAreaCode(addCaseRequestDto.getLittleMediatorAreaCode());


        // Default assignment body: the transfer mechanism when given, else registerOrgId parsed as
        // a long, with blank falling back to "0". For example, transfer null and registerOrgId
        // "12" gives 12, and both empty gives 0. A non-numeric registerOrgId throws
        // NumberFormatException. opreationDeal may replace this value for operation types "1", "2"
        // and "4".
        lawCase.setAssignmentMechanismId(addCaseRequestDto.getTransferMechanismId() != null ? addCaseRequestDto.getTransferMechanismId() :
                Long.parseLong(StringUtils.isNotBlank(addCaseRequestDto.getRegisterOrgId()) ? addCaseRequestDto.getRegisterOrgId() : "0"));


        // Maps the operation type to a progress template code, with tag marking types "1", "2" and
        // "4"; any other value leaves code empty and tag false.
        if ("1".equals(addCaseRequestDto.getOperationType())) {
            //代表为受理并转办，
            code = ProgressModelEnum.POST_TRANSFER_TO_POST.toString();
            tag = true;
        } else if ("2".equals(addCaseRequestDto.getOperationType())) {
            // Only for a new case (no id, or id below 1) is the assignment body reset to the
            // transfer mechanism, which may be null here.
            if (addCaseRequestDto.getCaseId() == null || addCaseRequestDto.getCaseId() < 1) {
                lawCase.setAssignmentMechanismId(addCaseRequestDto.getTransferMechanismId());
            }
            //代表为指派给调解员，
            code = ProgressModelEnum.POST_REGIST_TO_ORG.toString();
            tag = true;
        } else if ("3".equals(addCaseRequestDto.getOperationType())) {
            //代表为担当调解员，
            code = ProgressModelEnum.ORG_ACCEPTANCES.toString();
        } else if ("4".equals(addCaseRequestDto.getOperationType())) {
            //代表为拒绝调解
            code = ProgressModelEnum.ORG_REGIST_TO_POST.toString();
            tag = true;
        }

        //根据不同的类型处理不同的信息
        opreationDeal(addCaseRequestDto, lawCase, lawProgress, replace);


        //行政区划
        if (!Objects.isNull(locationInfo)) {
            // Spring copies the properties whose names match on both sides; the province fields
            // are set by hand because the source calls them provinceCode and provinceName.
            BeanUtils.copyProperties(locationInfo, lawCase);
            lawCase.setProvCode(locationInfo.getProvinceCode());
            lawCase.setProvName(locationInfo.getProvinceName());
        }
        // Stays null when no dispute details were sent; for a people-mediation case the delete
        // below then still clears the old detail row, but nothing new is inserted.
        PeopleMediation peopleMediation = null;
        if (!Objects.isNull(detailInfo)) {
            peopleMediation = new PeopleMediation();
            // Each enum-valued detail is stored by constant name, with an empty string when
            // missing, so partial forms are accepted; caseSource alone also stores its display
            // value.
            peopleMediation.setCaseValuation(detailInfo.getCaseAssess() == null ? "" : detailInfo.getCaseAssess().name());
            peopleMediation.setPersonnelLosses(detailInfo.getPersonLoss() == null ? "" : detailInfo.getPersonLoss().name());
            peopleMediation.setNumberInvolved(detailInfo.getInvolvedPersonNum());
            peopleMediation.setDisputeLevel(detailInfo.getDisputeLevel() == null ? "" : detailInfo.getDisputeLevel().name());
            peopleMediation.setAgreementAmount(detailInfo.getDisputeAmount());
            peopleMediation.setInvolvingCrowd(detailInfo.getInvolveCrowd() == null ? "" : detailInfo.getInvolveCrowd().name());


            peopleMediation.setDeathToll(detailInfo.getDeadPersonNum());
            peopleMediation.setSharpenType(detailInfo.getPreventIntensification() == null ? "" : detailInfo.getPreventIntensification().name());
            peopleMediation.setDisputeArea(detailInfo.getDisputeArea() == null ? "" : detailInfo.getDisputeArea().name());
            peopleMediation.setCaseSourceCode(detailInfo.getCaseSource() == null ? "" : detailInfo.getCaseSource().name());
            peopleMediation.setCaseSource(detailInfo.getCaseSource() == null ? "" : detailInfo.getCaseSource().getValue());
            // Acceptance time is set only when dispute details are present.
            lawCase.setAcceptanceTime(detailInfo.getAcceptTime());
        }
        lawCase.setRegistTime(addCaseRequestDto.getCreateTime());
        // An id of 1 or more selects the update path; the id is copied onto the entity so the
        // update targets that row.
        if (addCaseRequestDto.getCaseId() != null && addCaseRequestDto.getCaseId() >= 1) {
            lawCase.setId(addCaseRequestDto.getCaseId());
            //走更新的逻辑
            lawCaseMapper.updateLawCase(lawCase);
        } else {
            lawCaseMapper.insertLawCase(lawCase);

        }
        // Read after the write, so for a new case this depends on insertLawCase writing the
        // generated key back onto the entity.
        Long caseId = lawCase.getId();
        // Detail rows are rebuilt only for people-mediation cases: the existing row for the case
        // id is deleted first, so an edit leaves at most one detail row.
        if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(addCaseRequestDto.getMediationType().name())) {
            PeopleMediation deletePeopleMediation = new PeopleMediation();
            deletePeopleMediation.setCaseId(caseId);
            this.peopleMediationMapper.delete(deletePeopleMediation);
            if (peopleMediation != null) {
                peopleMediation.setCaseId(caseId);
                this.peopleMediationMapper.insertSelective(peopleMediation);
            }
        }
        //附件信息
        saveAnnex(evidenceList,
                certificateList,
                otherList, caseId);
        // commitType is passed through so that submitted (type "2") non-natural persons without a
        // credit code get the default one.
        saveCasePerson(applicant, respondent, caseId, addCaseRequestDto.getCommitType());

        // Only transfer ("1") and rejection ("4") trigger the SMS send; assigning ("2") and taking
        // on ("3") do not.
        if("4".equals(addCaseRequestDto.getOperationType())||"1".equals(addCaseRequestDto.getOperationType())){
            userSmsServiceApi.getUserInfoToSend(lawCase);
        }
        return DubboResultBuilder.success(caseId);
    }

    /**
     * Intake entry for an external ODR request. The raw JSON is logged to OpenHistory before any
     * validation, and buildCaseInfo creates the case and its opening progress. Detail, attachments
     * and parties are then saved against the new id. The response bundles the case id with the
     * saved parties and attachments and is also written back into the same OpenHistory row.
     */
    @Transactional
    @Override
    public DubboResult<OdrSaveCaseResponseDTO> odrAddCase(PeopleMediateRequestDTO peopleMediateRequestDto, String json) {

        log.info("ODR新增案件：传递数据为:" + JSONObject.toJSONString(peopleMediateRequestDto));

        //URL路径：/open/peopleMediation/odrAddCase
        //先存opneHistory
        OpenHistory openHistory = new OpenHistory();
        // requestData keeps the JSON string exactly as received, not the parsed DTO.
        openHistory.setRequestData(json);
        openHistory.setRequestor("ODR");
        openHistory.setRequestUrl("/open/peopleMediation/odrAddCase");
        // Inserted first because the later updateByPrimaryKeySelective relies on the key this
        // insert assigns. Inside the transaction, an unchecked exception in a later step undoes it
        // along with the rest under Spring's default rollback rule.
        openHistoryMapper.insertSelective(openHistory);
        //申请人信息
        List<CasePerson> applicant = peopleMediateRequestDto.getApplicationAndAgentInfo();
        //被申请人信息
        List<CasePerson> respondent = peopleMediateRequestDto.getRespondentAndAgentInfo();
        //评估书附件信息
        List<AnnexInfo> evidenceList = peopleMediateRequestDto.getEvidenceList();
        //其他附件信息
        List<AnnexInfo> otherList = peopleMediateRequestDto.getOtherAnnex();
        //身份证明等
        List<AnnexInfo> certificateList = peopleMediateRequestDto.getIdentityCertificate();
        //纠纷发生位置
        LocationInfo locationInfo = peopleMediateRequestDto.getDisputeLocation();
        //矛盾纠纷和案件信息
        DisputeDetailInfo detailInfo = peopleMediateRequestDto.getDisputeDetailInfo();
        //案件实体
        LawCase lawCase = buildCaseInfo(peopleMediateRequestDto, detailInfo, locationInfo);
        //案件id
        Long caseId = lawCase.getId();
        //人民调解详情
        if (detailInfo != null) {
            // saveMediateDetail calls name() on involveCrowd without a null check, so forcing
            // DEFAULT here keeps that field from failing. The crowd value sent by the caller is
            // therefore never stored.
            detailInfo.setInvolveCrowd(InvolveCrowdEnum.DEFAULT);
        }
        // caseType must be non-null; only people-mediation cases get a detail row.
        if (peopleMediateRequestDto.getCaseType().name().equals(CaseTypeEnum.PEOPLE_MEDIATE.name())) {
            saveMediateDetail(caseId, detailInfo);
        }
        //附件信息保存
        List<AnnexInfoResponse> annexList = saveAnnex(evidenceList,
                certificateList,
                otherList, caseId);
        //申请人、被申请人信息保存
        List<CasePersonResponse> personList = saveCasePerson(applicant, respondent, caseId, "");
        //响应信息
        OdrSaveCaseResponseDTO resp = new OdrSaveCaseResponseDTO();
        resp.setCaseId(caseId);
        resp.setPersonList(personList);
        resp.setAnnexList(annexList);
        //response记录到opneHistory
        openHistory.setResponseData(JSONObject.toJSONString(resp));
        // remark stores the case id as text, linking the history row to the case it created.
        openHistory.setRemark(lawCase.getId().toString());
        openHistoryMapper.updateByPrimaryKeySelective(openHistory);
        // Unlike the web path, every successful ODR intake triggers the SMS send.
        userSmsServiceApi.getUserInfoToSend(lawCase);
        return DubboResultBuilder.success(resp);

    }

    /**
     * Soft delete: builds a record carrying only the id and status "1" and passes it to
     * updateLawCase. No attachment, party or detail rows are touched.
     */
    @Override
    @Transactional
    public DubboResult deleteCase(Long caseId) {
        LawCase record = new LawCase();
        record.setId(caseId);
        record.setStatus("1");
        this.lawCaseMapper.updateLawCase(record);
        return DubboResultBuilder.success();
    }

    //人民调解详情记录
    private void saveMediateDetail(Long caseId, DisputeDetailInfo detailInfo) {
        // Writes one detail row when details were sent. Unlike webAddCase, it dereferences
        // caseAssess, personLoss, disputeLevel, involveCrowd, preventIntensification and
        // disputeArea directly, so each must be non-null or a NullPointerException aborts the
        // call. No existing row is deleted first; its only caller has just created a fresh case.
        PeopleMediation peopleMediation = null;
        if (!Objects.isNull(detailInfo)) {
            peopleMediation = new PeopleMediation();
            peopleMediation.setCaseValuation(detailInfo.getCaseAssess().name());
            peopleMediation.setPersonnelLosses(detailInfo.getPersonLoss().name());
            peopleMediation.setNumberInvolved(detailInfo.getInvolvedPersonNum());
            peopleMediation.setDisputeLevel(detailInfo.getDisputeLevel().toString());
            peopleMediation.setAgreementAmount(detailInfo.getDisputeAmount());
            peopleMediation.setInvolvingCrowd(detailInfo.getInvolveCrowd().name());
            peopleMediation.setDeathToll(detailInfo.getDeadPersonNum());
            peopleMediation.setSharpenType(detailInfo.getPreventIntensification().name());
            peopleMediation.setDisputeArea(detailInfo.getDisputeArea().name());
            peopleMediation.setCaseId(caseId);
            this.peopleMediationMapper.insertSelective(peopleMediation);
        }
    }

    /**
     * 构建案件信息
     */
    private LawCase buildCaseInfo(PeopleMediateRequestDTO peopleMediateRequestDto, DisputeDetailInfo detailInfo, LocationInfo locationInfo) {

        //odr案件id
        AssertUtils.assertNotNull(peopleMediateRequestDto.getCiteCaseId(), DubboResultCodeEnums.PARAM_ERROR, "ODR案件id不能为空");
        //查看是否有重复案件
        Example example = new Example(LawCase.class);
        // citeCaseId was asserted non-null above; this counts stored cases with the same
        // citeCaseId and caseOrigin pair, and any match fails the call before the case row is
        // written.
        example.createCriteria()
                .andEqualTo("citeCaseId", peopleMediateRequestDto.getCiteCaseId())
                .andEqualTo("caseOrigin", peopleMediateRequestDto.getCaseOrigin());

        int count = lawCaseMapper.selectCountByExample(example);
        AssertUtils.assertTrue(count == 0, ErrorCode.ILLEGAL_PARAMETER, "案件已存在");
        //面向对象转换
        LawCase lawCase = new LawCase();
        //案件类型
        lawCase.setCaseTypeCode(peopleMediateRequestDto.getCaseType().name());
        // Unlike webAddCase, caseType and disputeType are both dereferenced here, so both are
        // required.
        lawCase.setCaseTypeDesc(peopleMediateRequestDto.getCaseType().getValue());

        //纠纷类型
        lawCase.setDisputeTypeCode(peopleMediateRequestDto.getDisputeType().name());
        lawCase.setDisputeTypeDesc(peopleMediateRequestDto.getDisputeType().getValue());

        // originCode and originDesc come only from the detail block, and
        // detailInfo.getCaseOrigin() must be non-null when details are present. Without details,
        // originCode stays null and no progress entry is written at the end.
        if (!Objects.isNull(detailInfo)) {
            //受理时间
            lawCase.setAcceptanceTime(detailInfo.getAcceptTime());
            //案件来源
            lawCase.setOriginCode(detailInfo.getCaseOrigin().name());
            lawCase.setOriginDesc(detailInfo.getCaseOrigin().getValue());
        }
        //案件来源
        if (peopleMediateRequestDto.getCaseOrigin() != null && !"".equals(peopleMediateRequestDto.getCaseOrigin())) {
            // A null or empty caseOrigin falls back to the code "3200".
            lawCase.setCaseOrigin(peopleMediateRequestDto.getCaseOrigin());
        } else {
            //外部接口（非ODR）
            lawCase.setCaseOrigin("3200");
        }
        //纠纷具体内容
        lawCase.setDisputeContent(peopleMediateRequestDto.getDisputeDetail());
        //诉求
        lawCase.setAppeal(peopleMediateRequestDto.getApplicantAppeal());
        if (!Objects.isNull(locationInfo)) {
            BeanUtils.copyProperties(locationInfo, lawCase);
            lawCase.setProvCode(locationInfo.getProvinceCode());
            lawCase.setProvName(locationInfo.getProvinceName());

        }
        //生成的案号
        lawCase.setCaseNo(null);

        //案件状态：新录入
        lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());

        //案件流转状态及处理结果：待分配
        lawCase.setCirculationStatus(CaseShowStatusEnum.TO_BE_ASSIGNED.name());
        // New ODR cases always start registered and awaiting assignment, with no case number and
        // no creator id.
        lawCase.setMediateResult(CaseResultEnum.TO_BE_ASSIGNED.name());
        //录入人主键id
        lawCase.setCreatorId(null);
        //odr案件id
        lawCase.setCiteCaseId(peopleMediateRequestDto.getCiteCaseId());
        //移交机构
        String transferCode = peopleMediateRequestDto.getTransferAgencyCode();
        List<Mechanism> list = new ArrayList<>();
        // Without a transfer code the list stays empty, so no assignment body is set and no
        // "#post#" placeholder is added.
        if (StringUtils.isEmpty(transferCode)) {
        } else {
            // When several mechanisms share the region code, the first one returned is used; an
            // empty result fails with ORG_NOT_FIND.
            list = mechanismMapper.getMechanismByRegionCode(transferCode);
            AssertUtils.assertTrue(list.size() > 0, ErrorCode.ORG_NOT_FIND, "机构不存在");
            lawCase.setAssignmentMechanismId(!Objects.isNull(list.get(0)) ? list.get(0).getId() : null);
        }
        String registerOrganization = peopleMediateRequestDto.getRegisterOrg();//录入机构
        String registerUser = peopleMediateRequestDto.getRegisterUserName();//录入人
        //先处理操作类型为”录入“的数据
        lawCase.setInputMechanismName(registerOrganization);
        lawCase.setCreatorName(registerUser);
        lawCase.setCreateTime(new Date());
        // insertSelective skips null properties. The generated id read on the next lines becomes
        // the case id that odrAddCase uses for every child row.
        lawCaseMapper.insertSelective(lawCase);
        LawProgress lawProgress = new LawProgress();
        lawProgress.setCaseId(lawCase.getId());
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        // Placeholder map for the progress template: "#post#" is the matched mechanism's name, and
        // "#org#" depends on the branch below.
        Map<String, String> replace = new HashMap<>(2);
        if (CollectionUtils.isNotEmpty(list) && !Objects.isNull(list.get(0))) {
            replace.put("#post#", list.get(0).getMechanismName());
        }
        //来源法院
        if (CollectionUtils.isNotEmpty(list) && (CaseOriginEnum.COURT_GUIDE.name().equals(lawCase.getOriginCode()) && !Objects.isNull(list.get(0)))) {
            // A court-guided case with a matched mechanism uses the input organization name as
            // "#org#" and records the COURT_TO_POST template.
            replace.put("#org#", lawCase.getInputMechanismName());
            caseProgressServiceApi.insertProgress(ProgressModelEnum.COURT_TO_POST.toString(), replace, lawProgress);

        } else if (CaseOriginEnum.PEOPLE_APPLy.name().equals(lawCase.getOriginCode())) {

            // For a people's application, "#org#" is the applicants' names joined with commas; two
            // applicants named A and B give "A,B". The applicant list must be non-null here. Any
            // other origin records no progress entry.
            String name = peopleMediateRequestDto.getApplicationAndAgentInfo().stream().map(e -> e.getName()).collect(Collectors.joining(","));
            replace.put("#org#", name);
            caseProgressServiceApi.insertProgress(ProgressModelEnum.ORG_REGIST_TO_POST.toString(), replace, lawProgress);
        }

        return lawCase;
    }

    /**
     * Replaces all attachments of the case. Every FileInfo row with this caseId is deleted, then
     * the certificate, evidence and other lists are inserted in that order, which differs from the
     * parameter order. A null list counts as empty, so an empty submission clears the case's
     * attachments and returns an empty list.
     */
    private List<AnnexInfoResponse> saveAnnex(List<AnnexInfo> evidenceList,
                                              List<AnnexInfo> certificateList,
                                              List<AnnexInfo> otherList, Long caseId) {
        FileInfo deleteFileInfo = new FileInfo();
        List<AnnexInfoResponse> respList = new ArrayList<>();
        deleteFileInfo.setCaseId(caseId);
        this.fileInfoMapper.delete(deleteFileInfo);
        List<FileInfo> fileList = new ArrayList<>();
        // Each AnnexInfo converts itself to a FileInfo bound to caseId; the intermediate collect
        // only materialises the merged list before iteration.
        Stream.of(
                Optional.ofNullable(certificateList).orElse(new ArrayList<>()),
                Optional.ofNullable(evidenceList).orElse(new ArrayList<>()),
                Optional.ofNullable(otherList).orElse(new ArrayList<>())
        )
                .flatMap(Collection::stream)
                .collect(Collectors.toList())
                .forEach(annexInfo -> fileList.add(annexInfo.toFileInfo(caseId)));
        if (fileList.size() > 0) {
            // One batch insert covers all files. The responses are copied afterwards, so any keys
            // the insert writes back onto the FileInfo objects appear in them.
            this.fileInfoMapper.insertListUseGeneratedKeys(fileList);
            try {
                // A copy failure is only printed, so the method then returns whatever respList
                // holds instead of failing the call.
                BeanUtil.copyProperties(fileList, respList, AnnexInfoResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return respList;
    }

    /**
     * Replaces the case's parties: all agent rows and then all personnel rows for lawCaseId are
     * deleted, and each applicant and respondent is inserted with its agents. Both lists and every
     * person's agent list must be non-null, since they are iterated directly. Returns one response
     * per person followed by one per agent; whether applicants or respondents come first follows
     * HashMap iteration order.
     */
    public List<CasePersonResponse> saveCasePerson(List<CasePerson> applicant, List<CasePerson> respondent, Long lawCaseId, String commitType) throws AppException {
        List<CasePersonResponse> respList = new ArrayList<>();
        LawCaseAgentPersonnel deleteAgentPerson = new LawCaseAgentPersonnel();
        deleteAgentPerson.setLawCaseId(lawCaseId);
        this.lawCaseAgentPersonnelMapper.delete(deleteAgentPerson);

        LawCasePersonnel deleteApplicantUser = new LawCasePersonnel();
        deleteApplicantUser.setLawCaseId(lawCaseId);
        this.lawCasePersonnelMapper.delete(deleteApplicantUser);

        // The map key becomes the role passed to initLawCasePersonnelInfo, so each person is
        // stored with the role of the list it came from.
        HashMap<String, List<CasePerson>> map = new HashMap<>();
        map.put(CasePersonTypeEnum.APPLICANT.name(), applicant);
        map.put(CasePersonTypeEnum.RESPONDENT.name(), respondent);
        map.forEach((key, list) -> {
            for (CasePerson casePerson : list) {
                Long applicantUserId = null;
                LawCasePersonnel applicantUser = new LawCasePersonnel();
                if (!Objects.isNull(casePerson.getPersonLocation())) {
                    // Location is copied first and the person second, so where both share a
                    // property name the person's value wins.
                    BeanUtils.copyProperties(casePerson.getPersonLocation(), applicantUser);
                }
                BeanUtils.copyProperties(casePerson, applicantUser);
                // Only submitted (commitType "2") non-natural persons get a credit code, and a
                // blank one is replaced by the fixed default. ODR intake passes "", so this never
                // applies there.
                if (!PersonTypeEnum.NATURAL.name().equals(casePerson.getPersonType()) && "2".equals(commitType)) {
                    applicantUser.setCreditCode(StringUtils.isBlank(casePerson.getCreditCode())?
                            "91350100M000100Y43":casePerson.getCreditCode());
                }
                // applicantUserId is always null here, so no user account is linked to the stored
                // person.
                casePerson.initLawCasePersonnelInfo(applicantUser, key, applicantUserId, lawCaseId);
                applicantUser.setDiversionUserId(casePerson.getOdrId());
                // The generated id read next becomes the parent id of each agent row, so the
                // person must be inserted before its agents.
                this.lawCasePersonnelMapper.insertSelective(applicantUser);
                Long applicantId = applicantUser.getId();
                respList.add(new CasePersonResponse(applicantUser));
                List<AgentInfo> applicantAgents = casePerson.getAgentList();
                for (AgentInfo agent : applicantAgents) {
                    Long agentUserId = null;
                    LawCaseAgentPersonnel agentPerson = new LawCaseAgentPersonnel();
                    agent.initLawCasePersonnelInfo(
                            agentPerson, applicantId, agentUserId, agent.getEntrustPaperName(), agent.getEntrustPaper(), lawCaseId, applicantUserId
                    );
                    // External agent and file ids are kept alongside the local row.
                    agentPerson.setDiversionAgentId(agent.getOdrAgentId());
                    agentPerson.setOdrFileId(agent.getOdrFileId());
                    this.lawCaseAgentPersonnelMapper.insertSelective(agentPerson);
                    respList.add(new CasePersonResponse(agentPerson));
                }

            }
        });
        return respList;

    }

    /**
     * 根据不同的操作类型及案件类型对案件做一些不同的更改
     */
    private void opreationDeal(AddCaseRequestDTO addCaseRequestDto, LawCase lawCase, LawProgress lawProgress, Map<String, String> replace) {

        // Two independent passes. First, commitType picks the three status fields: draft for "1",
        // per operation type for "2", untouched otherwise. Then operationType alone fills the
        // assignment fields, the progress record and the template placeholders, so a draft still
        // gets them.
        String remark = addCaseRequestDto.getRemark();
        //commitType ="1"代表为草稿， "2“ 代表提交
        if ("1".equals(addCaseRequestDto.getCommitType())) {
            lawCase.setCaseStatus(CaseStatusEnum.DRAFT.name());
            lawCase.setCirculationStatus(CaseShowStatusEnum.DRAFT.name());
            lawCase.setMediateResult(CaseResultEnum.DRAFT.name());
        } else if ("2".equals(addCaseRequestDto.getCommitType())) {
            // Operation types "1" and "4" both land in the awaiting-assignment state, "2" awaits
            // acceptance, and "3" goes straight to in progress.
            if ("1".equals(addCaseRequestDto.getOperationType())) {
                //受理并转办
                lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());
                lawCase.setCirculationStatus(CaseShowStatusEnum.TO_BE_ASSIGNED.name());
                lawCase.setMediateResult(CaseResultEnum.TO_BE_ASSIGNED.name());
            } else if ("2".equals(addCaseRequestDto.getOperationType())) {
                //指派给调解员，
                lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());
                lawCase.setCirculationStatus(CaseShowStatusEnum.TO_BE_ACCEPTED.name());
                lawCase.setMediateResult(CaseResultEnum.TO_BE_ACCEPTED.name());
            } else if ("3".equals(addCaseRequestDto.getOperationType())) {
                //代表为担当调解员
                lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());
                lawCase.setCirculationStatus(CaseShowStatusEnum.IN_PROGRESS.name());
                lawCase.setMediateResult(CaseResultEnum.IN_PROGRESS.name());
            } else if ("4".equals(addCaseRequestDto.getOperationType())) {
                lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());
                lawCase.setCirculationStatus(CaseShowStatusEnum.TO_BE_ASSIGNED.name());
                lawCase.setMediateResult(CaseResultEnum.TO_BE_ASSIGNED.name());
            }

        }
        // Types "1" and "2" look the register id up as a mechanism, while types "3" and "4" look
        // it up as an organization; both lookups return "" when nothing matches.
        if ("1".equals(addCaseRequestDto.getOperationType())) {
            //代表为受理并转办，
            String operatorName = this.getMechanismName(addCaseRequestDto.getRegisterOrgId());
            String receviedName = this.getMechanismName(String.valueOf(addCaseRequestDto.getTransferMechanismId()));
            // Only an ORG transfer type also moves the case's assignment body to the transfer
            // mechanism.
            if (addCaseRequestDto.getType() != null && addCaseRequestDto.getType().name().equals(TransferTypeEnum.ORG.name())) {
                lawCase.setAssignmentMechanismId(addCaseRequestDto.getTransferMechanismId());
            }
            //代表为受理并转办，
            lawProgress.setProgressStatus(ProgressStatusEnum.TRANSFER.name());
            // registerOrgId must parse as a long here; a blank value throws, unlike type "4",
            // which falls back to 0.
            lawProgress.setOperatorId(Long.parseLong(addCaseRequestDto.getRegisterOrgId()));
            lawProgress.setOperatorName(operatorName);
            lawProgress.setReceviedId(addCaseRequestDto.getTransferMechanismId());
            lawProgress.setReceviedName(receviedName);
            // Placeholder keys for the progress template: "#post#" is the sending mechanism,
            // "#topost#" the receiving one, and "#desc#" the remark.
            replace.put("#post#", operatorName);
            replace.put("#topost#", receviedName);
            replace.put("#desc#", remark);
        } else if ("2".equals(addCaseRequestDto.getOperationType())) {
            String operatorName = this.getMechanismName(addCaseRequestDto.getRegisterOrgId());
            String receviedName = this.getOrgName(addCaseRequestDto.getAssignmentOrgId());
            // Assigning records the chosen organization as mediator and sets the assignment body
            // to the registering mechanism, overriding the default chosen in webAddCase.
            lawCase.setMediationMechanismId(addCaseRequestDto.getAssignmentOrgId());
            lawCase.setAssignmentMechanismId(Long.parseLong(addCaseRequestDto.getRegisterOrgId()));
            //指派给调解员，
            lawProgress.setProgressStatus(ProgressStatusEnum.ASSIGN.name());
            lawProgress.setOperatorId(Long.parseLong(addCaseRequestDto.getRegisterOrgId()));
            lawProgress.setOperatorName(operatorName);
            lawProgress.setReceviedId(addCaseRequestDto.getTransferMechanismId());
            lawProgress.setReceviedName(receviedName);
            replace.put("#post#", operatorName);
            replace.put("#org#", receviedName);
        } else if ("3".equals(addCaseRequestDto.getOperationType())) {
            // Taking the case on makes the registering organization its mediator; no operator or
            // receiver is recorded on the progress.
            lawCase.setMediationMechanismId(addCaseRequestDto.getRegisterOrgId());
            replace.put("#org#", this.getOrgName(addCaseRequestDto.getRegisterOrgId()));
            //代表为担当调解员，
            lawProgress.setProgressStatus(ProgressStatusEnum.ACCEPTED.name());
        } else if ("4".equals(addCaseRequestDto.getOperationType())) {
            // Rejection swaps the roles: the registering organization is the operator ("#org#"),
            // and the transfer mechanism that receives the case back is "#post#".
            String operatorName = this.getOrgName(addCaseRequestDto.getRegisterOrgId());
            String receviedName = this.getMechanismName(String.valueOf(addCaseRequestDto.getTransferMechanismId()));
            lawCase.setAssignmentMechanismId(addCaseRequestDto.getTransferMechanismId());
            //代表为拒绝调解
            lawProgress.setProgressStatus(ProgressStatusEnum.TRANSFER_BACK.name());
            // A blank registerOrgId gives operator id 0; for example "" gives 0 and "7" gives 7.
            lawProgress.setOperatorId(Long.parseLong(StringUtils.isNotBlank(addCaseRequestDto.getRegisterOrgId()) ? addCaseRequestDto.getRegisterOrgId() : "0"));
            lawProgress.setOperatorName(operatorName);
            lawProgress.setReceviedId(addCaseRequestDto.getTransferMechanismId());
            lawProgress.setReceviedName(receviedName);
            replace.put("#org#", operatorName);
            replace.put("#post#", receviedName);
        }
    }

    /**
     * Completes a progress record for the case and stores it. It fills in caseId, creator, the
     * remark as content, status "0" and the case-progress subject type. When tag is true the
     * circulation insert runs first; the template insert with code and replace always runs. The
     * case must already have an id.
     */
    private void createLawProgress(Long userId, String code, LawCase lawCase, LawProgress lawProgress, Map<String, String> replace, boolean tag) {
        lawProgress.setCaseId(lawCase.getId());

        lawProgress.setCreateUserId(userId);
        lawProgress.setProgressContent(lawCase.getRemark());
        lawProgress.setStatus("0");
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        if (tag) {
            this.caseProgressServiceApiImpl.insertCirculation(lawProgress);
        }
        this.caseProgressServiceApiImpl.insertProgress(code, replace, lawProgress);

    }

    /**
     * Looks the organization up by primary key and returns its name, or "" when no row matches, so
     * callers can put the result straight into placeholders.
     */
    public String getOrgName(String id) {
        String name = "";
        Organization organization = this.organizationMapper.selectByPrimaryKey(id);
        if (organization != null) {
            name = organization.getOrgName();
        }
        return name;
    }

    /**
     * Works like getOrgName but against the mechanism table; an empty string marks a missing
     * mechanism.
     */
    public String getMechanismName(String id) {
        String name = "";
        Mechanism mechanism = this.mechanismMapper.selectByPrimaryKey(id);
        if (mechanism != null) {
            name = mechanism.getMechanismName();
        }
        return name;
    }

}
