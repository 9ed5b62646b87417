/*
 * Serves case list, associated-case and case-type queries, and edits a case together with its
 * parties and agents. Each list query builds a parameter map, runs a paged mapper query through
 * PageHelper, and passes the page to buildCaseResult, which turns each stored case into a response
 * row. The type queries and the associated-case list treat a case as linked only when its
 * originalCaseId is neither null nor 0. Editing updates the case row first, then replaces its
 * people-mediation row and rewrites every party and agent row through saveCasePerson.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.AssociatedCaseServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CasePersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ErrorCode;
import com.dravivan.nonlitigation.business.common.enums.MenuTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.BusinessMsgUtils;
import com.dravivan.nonlitigation.business.dao.LawCaseAgentPersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawCasePersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LawProgressMapper;
import com.dravivan.nonlitigation.business.dao.LittleMediatorMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.MenuInfoMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.PeopleMediationMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.MenuInfo;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.domain.PeopleMediation;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.otherdto.CasePersonResponse;
import com.dravivan.nonlitigation.business.otherdto.DisputeDetailInfo;
import com.dravivan.nonlitigation.business.otherdto.LocationInfo;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AssociatedCaseDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.qizhong.panda.utils.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class AssociatedCaseServiceImpl implements AssociatedCaseServiceApi {
    private static final Logger log = LoggerFactory.getLogger(AssociatedCaseServiceImpl.class);

    /**
     * Mapper beans injected by Spring; the methods below only use them on calls made while serving
     * a request.
     */
    @Resource
    private LawCaseMapper lawCaseMapper;
    @Resource
    private LawCasePersonnelMapper lawCasePersonnelMapper;
    @Resource
    private LawCaseAgentPersonnelMapper lawCaseAgentPersonnelMapper;
    @Resource
    private UserMapper userMapper;
    @Resource
    private MechanismMapper mechanismMapper;
    @Resource
    private LawProgressMapper lawProgressMapper;
    @Resource
    private LittleMediatorMapper littleMediatorMapper;
    @Resource
    private OrganizationMapper organizationMapper;
    @Resource
    private MenuInfoMapper menuInfoMapper;
    @Resource
    private PeopleMediationMapper peopleMediationMapper;

    /**
     * 案件列表查询
     *
     * @param caseReqDTO 查询参数
     * @return 查询到的数据
     */
    @Override
    public DubboResult<PageInfo<CaseInfoResponseDTO>> getCaseList(CaseRequestDTO caseReqDTO) {
        // buildParam runs before paging starts, so its own menu and mechanism lookups are not
        // paged.
        Map<String, Object> param = buildParam(caseReqDTO);
        // The third argument true asks PageHelper to run a count query, so the returned PageInfo
        // carries the total as well as the requested page of cases.
        PageInfo<LawCase> lawCasePageInfo = PageHelper.startPage(caseReqDTO.getCurrPage(),
                        caseReqDTO.getPageSize(), true)
                .doSelectPageInfo(() -> lawCaseMapper.getFailCaseList(param));
        return DubboResultBuilder.success(buildCaseResult(lawCasePageInfo));
    }

    /**
     * 查询关联案件
     *
     * @param caseReqDTO 查询参数
     * @return 查询到的数据
     */
    @Override
    public DubboResult<PageInfo<CaseInfoResponseDTO>> getAssociatedCaseList(AssociatedCaseDTO caseReqDTO) {
        // An unknown case id gives an empty page rather than an error.
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseReqDTO.getCaseId());
        if (lawCase == null) {
            return DubboResultBuilder.success(new PageInfo<>());
        }
        Long originalCaseId = lawCase.getOriginalCaseId();
        // Both null and 0 mean the case was never linked to an original case; for example,
        // originalCaseId 0 returns the empty page below.
        boolean noAssociatedCase = originalCaseId == null || Long.valueOf(0).equals(originalCaseId);
        if (noAssociatedCase) {
            return DubboResultBuilder.success(new PageInfo<>());
        }
        Map<String, Object> param = new HashMap<>();
        // The mapper gets the current case id and its original case id, so it can match other
        // cases that share the same original.
        param.put("caseId", caseReqDTO.getCaseId());
        param.put("originalCaseId", originalCaseId);
        PageInfo<LawCase> lawCasePageInfo = PageHelper.startPage(caseReqDTO.getCurrPage(),
                caseReqDTO.getPageSize(), true).doSelectPageInfo(() -> lawCaseMapper.getAssociatedCaseList(param));
        return DubboResultBuilder.success(buildCaseResult(lawCasePageInfo));
    }

    @Override
    public DubboResult<PageInfo<CaseTypeStatisticsResponseDTO>> getReRegisterCaseType(Long caseId) {
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
        if (lawCase == null) {
            return DubboResultBuilder.success(new PageInfo<>());
        }
        Long originalCaseId = lawCase.getOriginalCaseId();
        boolean noAssociatedCase = originalCaseId == null || Long.valueOf(0).equals(originalCaseId);
        // A draft case with no original case yields no type statistics at all.
        if (noAssociatedCase && CaseStatusEnum.DRAFT.name().equalsIgnoreCase(lawCase.getCaseStatus())) {
            return DubboResultBuilder.success(new PageInfo<>());
        }
        // A registered case with no original case counts only itself. For example, a case whose
        // type code is PEOPLE_MEDIATE gives one row with that code, its stored description and
        // count 1.
        if (noAssociatedCase) {
            List<CaseTypeStatisticsResponseDTO> list = new ArrayList<>();
            CaseTypeStatisticsResponseDTO caseTypeStatisticsResponseDTO = new CaseTypeStatisticsResponseDTO();
            caseTypeStatisticsResponseDTO.setCaseType(lawCase.getCaseTypeCode());
            caseTypeStatisticsResponseDTO.setCaseTypeNmae(lawCase.getCaseTypeDesc());
            caseTypeStatisticsResponseDTO.setCaseTypeCount(1);
            list.add(caseTypeStatisticsResponseDTO);
            return DubboResultBuilder.success(new PageInfo<>(list));
        }
        Map<String, Object> params = new HashMap<>();
        // For a linked case, the statistics are grouped under the original case id rather than the
        // case's own id.
        params.put("caseId", originalCaseId);
        List<CaseTypeStatisticsResponseDTO> list = lawCaseMapper.getAssociatedCase(params);
        return DubboResultBuilder.success(new PageInfo<>(list));
    }

    @Override
    public DubboResult<PageInfo<CaseTypeStatisticsResponseDTO>> getCaseType(Long caseId) {
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
        if (lawCase == null) {
            return DubboResultBuilder.success(new PageInfo<>());
        }
        Long originalCaseId = lawCase.getOriginalCaseId();
        boolean noAssociatedCase = originalCaseId == null || Long.valueOf(0).equals(originalCaseId);
        if (noAssociatedCase) {
            return DubboResultBuilder.success(new PageInfo<>());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("caseId", originalCaseId);
        // This differs from getReRegisterCaseType by the extra reRegisterStatus filter set to "1".
        // A case with no original case gets an empty result here even when it is not a draft.
        params.put("reRegisterStatus", "1");
        List<CaseTypeStatisticsResponseDTO> list = lawCaseMapper.getAssociatedCase(params);
        return DubboResultBuilder.success(new PageInfo<>(list));
    }

    @Override
    public DubboResult webEditCase(AddCaseRequestDTO addCaseRequestDto) {
        // The case must already exist; AssertUtils reports ILLEGAL_PARAMETER when the lookup
        // returns null.
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(addCaseRequestDto.getCaseId());
        AssertUtils.assertNotNull(lawCase, ErrorCode.ILLEGAL_PARAMETER, "案件不存在");
        List<CasePerson> applicant = addCaseRequestDto.getApplicationAndAgentInfo();
        List<CasePerson> respondent = addCaseRequestDto.getRespondentAndAgentInfo();
        LocationInfo locationInfo = addCaseRequestDto.getDisputeLocation();
        DisputeDetailInfo detailInfo = addCaseRequestDto.getDisputeDetailInfo();
        // getMediationType is read without a null check, both here and below, so the request must
        // always carry a mediation type.
        lawCase.setCaseTypeCode(addCaseRequestDto.getMediationType().name());
        lawCase.setCaseTypeDesc(addCaseRequestDto.getMediationType().getValue());
        // Every edit records the origin as ORGANIZATION_REGISTER, whatever origin the case had
        // before.
        lawCase.setOriginCode(CaseOriginEnum.ORGANIZATION_REGISTER.name());
        lawCase.setOriginDesc(CaseOriginEnum.ORGANIZATION_REGISTER.getValue());
        if (addCaseRequestDto.getDisputeType() != null) {
            lawCase.setDisputeTypeCode(addCaseRequestDto.getDisputeType().name());
            lawCase.setDisputeTypeDesc(addCaseRequestDto.getDisputeType().getValue());
        }
        lawCase.setDisputeContent(addCaseRequestDto.getDisputeDetail());
        lawCase.setAppeal(addCaseRequestDto.getApplicantAppeal());
        lawCase.setCreatorName(addCaseRequestDto.getRegisterUserName());
        lawCase.setInputMechanismId(addCaseRequestDto.getRegisterOrgId());
        String registerOrgName = addCaseRequestDto.getRegisterOrgName();
        lawCase.setInputMechanismName(registerOrgName);
        if (addCaseRequestDto.getInputMechanismType() != null) {
            lawCase.setInputMechanismType(addCaseRequestDto.getInputMechanismType().name());
        }

        lawCase.setOperationType(addCaseRequestDto.getOperationType());
        lawCase.setMediationPersonId(addCaseRequestDto.getMediatePeopleId());
        lawCase.setRemark(addCaseRequestDto.getRemark());
        lawCase.setLittleMediatorAreaCode(addCaseRequestDto.getLittleMediatorAreaCode());
        // The transfer mechanism wins when present. Otherwise the register org id is parsed as a
        // number, and a blank one becomes 0. For example, no transfer id and registerOrgId "12"
        // gives 12. A non-numeric register org id makes Long.parseLong throw
        // NumberFormatException.
        lawCase.setAssignmentMechanismId(
                addCaseRequestDto.getTransferMechanismId() != null ? addCaseRequestDto.getTransferMechanismId() :
                        Long.parseLong(StringUtils.isNotBlank(addCaseRequestDto.getRegisterOrgId())
                                ? addCaseRequestDto.getRegisterOrgId()
                                : "0"));
        if (!Objects.isNull(locationInfo)) {
            // Copies the location properties whose names match LawCase. Province code and name are
            // then set by hand, because those names differ between the two types.
            BeanUtils.copyProperties(locationInfo, lawCase);
            lawCase.setProvCode(locationInfo.getProvinceCode());
            lawCase.setProvName(locationInfo.getProvinceName());
        }
        PeopleMediation peopleMediation = null;
        if (!Objects.isNull(detailInfo)) {
            peopleMediation = new PeopleMediation();
            // Each enum-valued detail becomes its constant name, or an empty string when it is
            // absent. Number and amount fields are copied as they are.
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
            lawCase.setAcceptanceTime(detailInfo.getAcceptTime());
        }

        lawCase.setId(addCaseRequestDto.getCaseId());
        // A selective update writes only the non-null fields, so any value the request leaves null
        // keeps its stored column.
        lawCaseMapper.updateByPrimaryKeySelective(lawCase);
        Long caseId = lawCase.getId();

        // Only people-mediation cases touch the people-mediation table. The existing row for the
        // case is always deleted. A new row is inserted only when detail info was sent, so an edit
        // without details leaves the case with no such row.
        if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(addCaseRequestDto.getMediationType().name())) {
            PeopleMediation deletePeopleMediation = new PeopleMediation();
            deletePeopleMediation.setCaseId(caseId);
            peopleMediationMapper.delete(deletePeopleMediation);
            if (peopleMediation != null) {
                peopleMediation.setCaseId(caseId);
                peopleMediationMapper.insertSelective(peopleMediation);
            }
        }
        // Party rows are rewritten after the case update. A failure here returns no result,
        // although the case row has already been changed by then.
        saveCasePerson(applicant, respondent, caseId);

        return DubboResultBuilder.success(caseId);
    }

    /**
     * Builds the filter map for getCaseList. Menus of type CASE_ASSIGN also get the set of
     * assignment mechanism ids that the user may see. For any other menu type,
     * AssertUtils.assertTrue(false, ...) is called with the orgNotFound message.
     */
    public Map<String, Object> buildParam(CaseRequestDTO caseReqDTO) {
        Map<String, Object> param = new HashMap<>(11);
        param.put("caseType", caseReqDTO.getCaseTypeCode());
        param.put("origin", caseReqDTO.getOriginCode());
        param.put("keywords", caseReqDTO.getKeywords());
        param.put("caseStatus", caseReqDTO.getCaseStatus());
        param.put("circulationStatus", caseReqDTO.getCirculationStatus());
        param.put("caseResult", caseReqDTO.getCaseResult());
        param.put("disputeType", caseReqDTO.getDisputeType());
        param.put("party", caseReqDTO.getParty());
        param.put("startTime", caseReqDTO.getStartTime());
        param.put("endTime", caseReqDTO.getEndTime());
        MenuInfo menuInfo = menuInfoMapper.getMenuById(caseReqDTO.getMenuId());
        if (MenuTypeEnum.CASE_ASSIGN.name().equals(menuInfo.getMenuType())) {
            Set<Long> mechIds = new HashSet<>();
            // The placeholder -1 keeps the id set non-empty even when the user has no mechanisms
            // for this menu.
            mechIds.add(-1L);
            List<Mechanism> mechanisms = mechanismMapper.getUserMechanism(caseReqDTO.getUserId(),
                    caseReqDTO.getMenuId());
            for (Mechanism mechanism : mechanisms) {
                // orgIds is passed as null, so getManageOrg does nothing on this path and only
                // mechanism ids are collected.
                mechIds = dealParam(mechIds, null, mechanism, caseReqDTO.getDataRange());
            }
            param.put("assignmentMechanismId", mechIds);
        } else {
            AssertUtils.assertTrue(false, DubboResultCodeEnums.INTERNAL_ERROR,
                    BusinessMsgUtils.get("business.valid.orgNotFound"));
        }
        return param;
    }

    /**
     * Adds mechanism ids to mechIds and returns the same set. With dataRange false, only the given
     * mechanism is added. With dataRange true, the mechanism itself is added only when its region
     * level is "1" or "2", and every lower mechanism that getLowMechanisms returns for its level,
     * region code and type is added as well.
     */
    public Set<Long> dealParam(Set<Long> mechIds, Set<Long> orgIds, Mechanism mechanism, boolean dataRange) {
        if (dataRange) {
            if ("1".equals(mechanism.getRegionLevel()) || "2".equals(mechanism.getRegionLevel())) {
                mechIds.add(mechanism.getId());
                getManageOrg(mechanism, orgIds);
            }
            List<Mechanism> mechanisms = mechanismMapper.getLowMechanisms(mechanism.getRegionLevel(),
                    mechanism.getRegionCode(),
                    mechanism.getMechanismType());
            for (Mechanism m : mechanisms) {
                mechIds.add(m.getId());
                // The organization lookup here uses the outer mechanism, not the loop's m, so each
                // pass asks for the same organizations; with orgIds null it does nothing.
                getManageOrg(mechanism, orgIds);
            }
        } else {
            mechIds.add(mechanism.getId());
            getManageOrg(mechanism, orgIds);
        }
        return mechIds;
    }

    /**
     * Adds the ids of organizations matched by the mechanism's region code and level to orgIds.
     * When orgIds is null, the method returns without any query.
     */
    public void getManageOrg(Mechanism mechanism, Set<Long> orgIds) {
        if (orgIds != null) {
            List<Organization> organizations = organizationMapper.getOrgByMech(mechanism.getRegionCode(),
                    mechanism.getRegionLevel());
            for (Organization org : organizations) {
                orgIds.add(org.getId());
            }
        }
    }

    /**
     * Converts a page of cases into response rows. Each case triggers several separate lookups:
     * its parties, the creator, the mediation mechanism and mediator, the assignment mechanism and
     * the transfer progress.
     */
    public PageInfo<CaseInfoResponseDTO> buildCaseResult(PageInfo<LawCase> lawCasePageInfo) {

        PageInfo<CaseInfoResponseDTO> result = new PageInfo<>();
        List<LawCase> lawCases = lawCasePageInfo.getList();
        List<CaseInfoResponseDTO> caseInfoResponseDTOS = new ArrayList<>();
        for (LawCase lawCase : lawCases) {

            // 设置案件信息
            CaseInfoResponseDTO caseInfoResponseDTO = CaseInfoResponseDTO.convertDTO(lawCase);

            // 获取申请人/被申请人信息
            List<LawCasePersonnel> listLawPerson = lawCasePersonnelMapper.getLawCasePersonnelByCaseId(lawCase.getId());
            // Parties are grouped by user type. The group whose key matches APPLICANT, ignoring
            // case, becomes the applicant list. Every other group is written to the respondent
            // list, so when there are several non-applicant keys, the last one iterated wins.
            Map<String, List<LawCasePersonnel>> map =
                    listLawPerson.stream().collect(Collectors.groupingBy(LawCasePersonnel::getCaseUserType));
            map.forEach((key, list) -> {
                List<CasePerson> applicantPersons =
                        list.stream().map(item -> item.convertToCasePerson()).collect(Collectors.toList());
                if (CasePersonTypeEnum.APPLICANT.name().equalsIgnoreCase(key)) {
                    caseInfoResponseDTO.setApplicantInfo(applicantPersons);
                } else {
                    caseInfoResponseDTO.setRespondentInfo(applicantPersons);
                }
            });

            // 设置登记人、调解机构及调解员名称
            User iuser = userMapper.getUserById(caseInfoResponseDTO.getCreatorId());
            // Prefers the current user name from the user table, and falls back to the creator
            // name stored on the case.
            if (iuser != null) {
                caseInfoResponseDTO.setCreatorNmae(iuser.getUserName());
            } else {
                String creatorName = lawCase.getCreatorName();
                caseInfoResponseDTO.setCreatorNmae(creatorName);
            }

            caseInfoResponseDTO.setInputMechanismNmae(lawCase.getInputMechanismName());
            if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(lawCase.getCaseTypeCode())) {
                Example example = new Example(LittleMediator.class);
                // Little mediators are matched on department code and admin id as strings.
                // String.valueOf turns a null id into "null", so such a case finds no match. Only
                // the first matching row is used.
                example.createCriteria().andEqualTo("deptcode", String.valueOf(lawCase.getMediationMechanismId())).andEqualTo("adminid", String.valueOf(lawCase.getMediationPersonId()));
                List<LittleMediator> list = littleMediatorMapper.selectByExample(example);
                if (list.size() > 0) {
                    caseInfoResponseDTO.setMechanismNmae(list.get(0).getDeptname());
                    caseInfoResponseDTO.setMediationPersonNmae(list.get(0).getRealname());
                }
            } else {
                Organization organization =
                        organizationMapper.selectByPrimaryKey(caseInfoResponseDTO.getMechanismId());
                if (organization != null) {
                    caseInfoResponseDTO.setMechanismNmae(organization.getOrgName());
                }
                // A blank mediation person id is looked up as user 0 instead of being parsed.
                User muser = userMapper.getUserById(Long.parseLong(StringUtils.isBlank(caseInfoResponseDTO.getMediationPersonId()) ? "0" :caseInfoResponseDTO.getMediationPersonId()));
                if (muser != null) {
                    caseInfoResponseDTO.setMediationPersonNmae(muser.getUserName());
                }
            }

            // The assignment mechanism fields are filled only when the mechanism row exists.
            Mechanism mechanism = mechanismMapper.selectByPrimaryKey(lawCase.getAssignmentMechanismId());
            if (mechanism != null) {
                caseInfoResponseDTO.setAssignmentMechanismId(mechanism.getId());
                caseInfoResponseDTO.setAssignmentMechanismName(
                        MechanismAndOrgResponseDTO.getMechanismNmae(mechanism));
            }

            // Transfer details come from the progress record for this case and its assignment
            // mechanism. Its operator name fills the transfer company field.
            LawProgress transferInfo =
                    lawProgressMapper.getTransferInfo(lawCase.getAssignmentMechanismId(), lawCase.getId());
            if (transferInfo != null) {
                caseInfoResponseDTO.setTransferCompany(transferInfo.getOperatorName());
                caseInfoResponseDTO.setTransferReason(transferInfo.getProgressContent());
            }
            caseInfoResponseDTOS.add(caseInfoResponseDTO);
        }
        // Copies the paging fields, such as the total and page number, from the source page. The
        // list is set afterwards because copyProperties would otherwise leave the LawCase list in
        // place.
        BeanUtils.copyProperties(lawCasePageInfo, result);
        result.setList(caseInfoResponseDTOS);
        return result;
    }

    /**
     * Replaces all parties of a case. Agent rows and then party rows for the case id are deleted,
     * then each applicant and respondent is inserted with its agents. Returns one response entry
     * per inserted party and per inserted agent.
     */
    public List<CasePersonResponse> saveCasePerson(List<CasePerson> applicant, List<CasePerson> respondent,
                                                   Long lawCaseId)
            throws
            AppException {
        List<CasePersonResponse> respList = new ArrayList<>();
        //删除原有当事人信息
        LawCaseAgentPersonnel deleteAgentPerson = new LawCaseAgentPersonnel();
        deleteAgentPerson.setLawCaseId(lawCaseId);
        lawCaseAgentPersonnelMapper.delete(deleteAgentPerson);

        LawCasePersonnel deleteApplicantUser = new LawCasePersonnel();
        deleteApplicantUser.setLawCaseId(lawCaseId);
        lawCasePersonnelMapper.delete(deleteApplicantUser);

        //新增当事人信息
        HashMap<String, List<CasePerson>> map = new HashMap<>();
        // Both lists are iterated without a null check, so callers must pass lists, even empty
        // ones. HashMap does not fix the order, so applicants are not guaranteed to appear before
        // respondents in the returned list.
        map.put(CasePersonTypeEnum.APPLICANT.name(), applicant);
        map.put(CasePersonTypeEnum.RESPONDENT.name(), respondent);
        // No user id is resolved, so a null user id is passed on both to the party setup and to
        // each of its agents.
        map.forEach((key, list) -> {
            for (CasePerson casePerson : list) {
                Long applicantUserId = null;
                LawCasePersonnel applicantUser = new LawCasePersonnel();
                if (!Objects.isNull(casePerson.getPersonLocation())) {
                    // The location is copied first, so any same-named property on the person
                    // itself overrides it in the copy that follows.
                    BeanUtils.copyProperties(casePerson.getPersonLocation(), applicantUser);
                }
                BeanUtils.copyProperties(casePerson, applicantUser);
                casePerson.initLawCasePersonnelInfo(applicantUser, key, applicantUserId, lawCaseId);
                applicantUser.setDiversionUserId(casePerson.getOdrId());
                // Any person type other than NATURAL gets a credit code. A blank one is replaced
                // by the fixed default string.
                if (!PersonTypeEnum.NATURAL.name().equals(casePerson.getPersonType())) {
                    applicantUser.setCreditCode(StringUtils.isBlank(casePerson.getCreditCode()) ?
                            "91350100M000100Y43" : casePerson.getCreditCode());
                }
                lawCasePersonnelMapper.insertSelective(applicantUser);
                // The id read back after the insert is the parent id for this person's agents. It
                // relies on insertSelective filling in the generated key.
                Long applicantId = applicantUser.getId();
                respList.add(new CasePersonResponse(applicantUser));

                //保存代理人信息
                List<AgentInfo> applicantAgents = casePerson.getAgentList();
                // getAgentList is iterated directly, so every person must carry a list of agents,
                // even an empty one.
                for (AgentInfo agent : applicantAgents) {
                    Long agentUserId = null;
                    LawCaseAgentPersonnel agentPerson = new LawCaseAgentPersonnel();
                    agent.initLawCasePersonnelInfo(agentPerson, applicantId, agentUserId,
                            agent.getEntrustPaperName(), agent.getEntrustPaper(), lawCaseId, applicantUserId);
                    agentPerson.setDiversionAgentId(agent.getOdrAgentId());
                    agentPerson.setOdrFileId(agent.getOdrFileId());
                    lawCaseAgentPersonnelMapper.insertSelective(agentPerson);
                    respList.add(new CasePersonResponse(agentPerson));
                }
            }
        });
        return respList;
    }
}
