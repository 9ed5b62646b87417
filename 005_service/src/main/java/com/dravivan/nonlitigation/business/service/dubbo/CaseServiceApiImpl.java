/*
 * Serves case-management calls behind the CaseServiceApi interface and wraps each answer in a
 * DubboResult. The list path is buildParam, then one paged worker-case query, then
 * buildCaseResult. buildParam turns the caller's menu type into sets of mechanism or organization
 * IDs that scope which cases are visible, then adds name-based and region/progress filters.
 * buildCaseResult fills in each case's parties, creator, mediator, mechanism names and transfer
 * data with further mapper queries. The detail methods build read-only or edit-shaped views of one
 * case. The token methods fetch a remote token over HTTP and cache it in Redis under the key
 * aiToken.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.common.commondto.TypeResponseDTO;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CasePersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.InputMechanismTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.MenuTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrFileTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.UserTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.BusinessMsgUtils;
import com.dravivan.nonlitigation.business.common.utils.EnumsTypeUtil;
import com.dravivan.nonlitigation.business.common.utils.HttpUtil;
import com.dravivan.nonlitigation.business.dao.FileInfoMapper;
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
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.MenuInfo;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.domain.PeopleMediation;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.domain.base.BaseObject;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.otherdto.DisputeDetailInfo;
import com.dravivan.nonlitigation.business.otherdto.DisputeDetailResponseInfo;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseDetailInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HandleInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class CaseServiceApiImpl implements CaseServiceApi {

    private static final Logger log = LoggerFactory.getLogger(CaseServiceApiImpl.class);

    @Resource
    private LawCaseMapper lawCaseMapper;

    @Resource
    private LawCasePersonnelMapper lawCasePersonnelMapper;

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

    @Resource
    private LawCaseAgentPersonnelMapper lawCaseAgentPersonnelMapper;

    @Resource
    private FileInfoMapper fileInfoMapper;


    /**
     * Search helper that supplies the extra query parameters for the CASE_SELECT menu type and for
     * the region or progress-status filters in buildParam.
     */
    @Resource
    private CaseSearchServiceImpl caseSearchService;

    /**
     * Used only for the token cache, which is read and written under the fixed key aiToken.
     */
    @Resource
    private StringRedisTemplate stringRedisTemplate;

    /**
     * Joined directly to aiTokenUrl with no separator, so together they must form the full URL
     * that the token request is posted to.
     */
    @Value("${ai.ip}")
    private String ip;

    @Value("${ai.getTokenUrl}")
    private String aiTokenUrl;

    /**
     * This value and the password, systemId and systemName below go into the JSON body of each
     * token request.
     */
    @Value("${ai.username}")
    private String username;

    @Value("${ai.password}")
    private String password;

    @Value("${ai.systemId}")
    private String systemId;

    @Value("${ai.systemName}")
    private String systemName;

    /**
     * Parsed with Long.valueOf as a cache lifetime in seconds each time a token is stored, so a
     * value that is not a number makes the caching step throw.
     */
    @Value("${ai.expireIn}")
    private String expireIn;


    @Override

    public DubboResult changeCaseStatus(Long caseId, CaseResultEnum caseResultEnum) {
        // Only the id and the three status columns are set, so updateByPrimaryKeySelective writes
        // just those columns and leaves the rest of the row alone. A null caseResultEnum throws
        // here, before any update.
        LawCase lawCase = new LawCase();
        lawCase.setId(caseId);
        lawCase.setMediateResult(caseResultEnum.name());
        lawCase.setCirculationStatus(caseResultEnum.getCaseShowStatus().name());
        lawCase.setCaseStatus(caseResultEnum.getCaseStatus().name());
        // The number of updated rows is ignored, so an unknown caseId still returns success.
        lawCaseMapper.updateByPrimaryKeySelective(lawCase);
        return DubboResultBuilder.success("状态更新成功");
    }

    @Override

    public DubboResult<PageInfo<CaseInfoResponseDTO>> getCaseList(CaseRequestDTO caseReqDTO) {
        // buildParam runs first because it issues its own mapper queries. PageHelper pages the
        // next query started on the thread, so building the params inside startPage would page the
        // wrong query.
        Map<String, Object> param = this.buildParam(caseReqDTO);

        // currPage and pageSize must be non-null, or intValue throws. The third argument asks
        // PageHelper to run a count query as well, so the PageInfo carries the total.
        PageInfo<LawCase> lawCasePageInfo =
                PageHelper.startPage(caseReqDTO.getCurrPage().intValue(), caseReqDTO.getPageSize().intValue(), true)
                        .doSelectPageInfo(() -> lawCaseMapper.getWorkerCaseList(param));
        return DubboResultBuilder.success(buildCaseResult(lawCasePageInfo));
    }

    /**
     * Builds the query map for getWorkerCaseList. It copies the plain filters, then adds one scope
     * entry chosen by the menu's type, then optional name filters, then the region or progress
     * filters. Any menu type not handled here fails the assertion, so callers get an error result
     * instead of an unscoped query.
     */
    public Map<String, Object> buildParam(CaseRequestDTO caseReqDTO) {
        Map<String, Object> param = new HashMap<>();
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
        MenuInfo menuInfo = this.menuInfoMapper.getMenuById(caseReqDTO.getMenuId());
        // An unknown menuId fails here, before any scope is added.
        AssertUtils.assertNotNull(menuInfo, DubboResultCodeEnums.INTERNAL_ERROR,
                BusinessMsgUtils.get("business.valid.orgNotFound"));
        // For assignment menus, cases are scoped to the mechanisms linked to the user for this
        // menu, widened by dataRange inside dealParam.
        if (MenuTypeEnum.CASE_ASSIGN.name().equals(menuInfo.getMenuType())) {
            Set<Long> mechIds = new HashSet<>();
            // The -1 seed keeps the ID set non-empty even when the user has no mechanism for this
            // menu.
            mechIds.add(-1L);
            List<Mechanism> mechanisms =
                    mechanismMapper.getUserMechanism(caseReqDTO.getUserId(), caseReqDTO.getMenuId());
            for (Mechanism mechanism : mechanisms) {
                // orgIds is passed as null, so dealParam only adds mechanism IDs. It returns the
                // same set it was given.
                mechIds = dealParam(mechIds, null, mechanism, caseReqDTO.getDataRange());
            }
            param.put("assignmentMechanismId", mechIds);
        } else if (MenuTypeEnum.CASE_DEAL.name().equals(menuInfo.getMenuType())) {
            // For handling menus the scope is the user's organizations, seeded with -1 in the same
            // way. It is a List, so repeated IDs are kept.
            List<Long> orgIds = new ArrayList<>();
            orgIds.add(-1L);
            List<Organization> organizations =
                    organizationMapper.getUserOrganization(caseReqDTO.getUserId(), caseReqDTO.getMenuId());
            for (Organization organization : organizations) {
                orgIds.add(organization.getId());
            }
            param.put("serviceOrgId", orgIds);
        } else if (MenuTypeEnum.CASE_REGISTER.name().equals(menuInfo.getMenuType())) {
            // For register menus, each scope entry is added only when its lookup is non-empty. A
            // user with neither mechanisms nor organizations gets no register scope key at all,
            // unlike the other branches.
            List<Organization> organizations =
                    organizationMapper.getUserOrganization(caseReqDTO.getUserId(), caseReqDTO.getMenuId());
            List<Mechanism> mechanisms =
                    mechanismMapper.getUserMechanism(caseReqDTO.getUserId(), caseReqDTO.getMenuId());
            if (mechanisms != null && mechanisms.size() > 0) {
                Set<Long> mechIds = new HashSet<>();
                mechIds.add(-1L);
                for (Mechanism mechanism : mechanisms) {
                    mechIds = dealParam(mechIds, null, mechanism, caseReqDTO.getDataRange());
                }
                param.put("registerMechanismId", mechIds);
            }
            if (organizations != null && organizations.size() > 0) {
                List<Long> orgIds = new ArrayList<>();
                orgIds.add(-1L);
                for (Organization organization : organizations) {
                    orgIds.add(organization.getId());
                }
                param.put("registerOrgId", orgIds);
            }
        } else if (MenuTypeEnum.CASE_SELECT.name().equals(menuInfo.getMenuType())) {
            // For search menus the helper builds the scope from the user and dataRange. putAll
            // overwrites any key already in param that has the same name.
            Map<String, Object> newParam =
                    caseSearchService.getCaseIdByProgress(caseReqDTO.getUserId(), caseReqDTO.getDataRange(), param);
            param.putAll(newParam);
        } else {
            AssertUtils.assertTrue(false, DubboResultCodeEnums.INTERNAL_ERROR,
                    BusinessMsgUtils.get("business.valid.orgNotFound"));
        }

        /// /模糊查询
        if (caseReqDTO.getRegisterOrg() != null && !"".equals(caseReqDTO.getRegisterOrg())) {
            // The free-text registering-org name is turned into a -1-seeded list of matching
            // mechanism IDs, and the raw text is kept as registerOrgName as well.
            param.put("registerOrg", this.getMechanismByLikeName(caseReqDTO.getRegisterOrg()));
            param.put("registerOrgName", caseReqDTO.getRegisterOrg());
        }
        if (caseReqDTO.getPostOrg() != null && !"".equals(caseReqDTO.getPostOrg())) {
            // The posting-org filter resolves through the same mechanism like-name lookup as the
            // registering org.
            param.put("postOrg", this.getMechanismByLikeName(caseReqDTO.getPostOrg()));
            param.put("postOrgName", caseReqDTO.getPostOrg());
        }
        if (caseReqDTO.getMediateOrg() != null && !"".equals(caseReqDTO.getMediateOrg())) {
            // People-mediation cases match the mediating org against little-mediator department
            // codes. Other case types match organization IDs. Both are stored under the key
            // mediatetOrg.
            if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(caseReqDTO.getCaseTypeCode())) {
                param.put("mediatetOrg", this.getLittleMechanismByLikeName(caseReqDTO.getMediateOrg()));
            } else {
                param.put("mediatetOrg", this.getOrganizationByLikeName(caseReqDTO.getMediateOrg()));
            }
        }
        /// / 区域或者进展状态
        if (StringUtils.isNotEmpty(caseReqDTO.getRegion())
                || StringUtils.isNotEmpty(caseReqDTO.getProgressStatus())) {
            // Runs the worker-case query once, unpaged, with everything built so far, and hands
            // the matching case IDs to the search helper. When nothing matches it passes the
            // helper's empty set instead of a stream over an empty list.
            List<LawCase> workerCaseList = this.lawCaseMapper.getWorkerCaseList(param);
            Map<String, Object> newParam = caseSearchService.buildSerachParam(caseReqDTO, param,
                    workerCaseList != null && workerCaseList.size() > 0
                            ? workerCaseList.stream().map(BaseObject::getId).collect(Collectors.toSet())
                            : caseSearchService.getEmptySet());
            // These two keys are dropped from the helper's result before the merge, so they never
            // reach the query parameters.
            newParam.remove("serviceOrgIdOr");
            newParam.remove("assignmentMechanismIdOr");
            param.putAll(newParam);
        }
        return param;
    }

    /**
     * Adds mechanism IDs to mechIds and returns that same set. When dataRange is false only the
     * given mechanism is added. When it is true, the mechanism itself is added only if its
     * regionLevel is "1" or "2", and then every mechanism returned by getLowMechanisms for its
     * level, region code and type is added. For example, a level "3" mechanism with dataRange true
     * contributes only the lower mechanisms.
     */
    public Set<Long> dealParam(Set<Long> mechIds, Set<Long> orgIds, Mechanism mechanism, boolean dataRange) {
        if (dataRange) {
            if ("1".equals(mechanism.getRegionLevel()) || "2".equals(mechanism.getRegionLevel())) {
                mechIds.add(mechanism.getId());
                this.getManageOrg(mechanism, orgIds);
            }
            List<Mechanism> mechanisms = this.mechanismMapper.getLowMechanisms(mechanism.getRegionLevel(),
                    mechanism.getRegionCode(), mechanism.getMechanismType());
            for (Mechanism m : mechanisms) {
                mechIds.add(m.getId());
                this.getManageOrg(mechanism, orgIds);
            }
        } else {
            mechIds.add(mechanism.getId());
            this.getManageOrg(mechanism, orgIds);
        }
        return mechIds;
    }

    /**
     * Does nothing when orgIds is null, which is what every call from buildParam passes. Otherwise
     * it adds the IDs of the organizations found for the mechanism's region code and level.
     */
    public void getManageOrg(Mechanism mechanism, Set<Long> orgIds) {
        if (orgIds != null) {
            List<Organization> organizations =
                    this.organizationMapper.getOrgByMech(mechanism.getRegionCode(), mechanism.getRegionLevel());
            for (Organization org : organizations) {
                orgIds.add(org.getId());
            }
        }
    }

    /**
     * Turns each paged LawCase into a CaseInfoResponseDTO. For every row it runs several extra
     * lookups: personnel, creator, mediator or organization, assignment mechanism and transfer
     * record. The work therefore grows with the page size.
     */
    public PageInfo<CaseInfoResponseDTO> buildCaseResult(PageInfo<LawCase> lawCasePageInfo) {
        PageInfo<CaseInfoResponseDTO> result = new PageInfo<>();
        List<LawCase> lawCases = lawCasePageInfo.getList();
        List<CaseInfoResponseDTO> caseInfoResponseDTOS = new ArrayList<CaseInfoResponseDTO>();
        for (LawCase lawCase : lawCases) {
            CaseInfoResponseDTO caseInfoResponseDTO = CaseInfoResponseDTO.convertDTO(lawCase);
            List<LawCasePersonnel> listLawPerson =
                    lawCasePersonnelMapper.getLawCasePersonnelByCaseId(lawCase.getId());
            // groupingBy throws if any personnel row has a null caseUserType. Each key other than
            // APPLICANT, in any letter case, is written to respondentInfo, so when there are
            // several such keys the one visited last wins.
            Map<String, List<LawCasePersonnel>> map =
                    listLawPerson.stream().collect(Collectors.groupingBy(LawCasePersonnel::getCaseUserType));
            map.forEach((key, list) -> {
                List<CasePerson> applicantPersons = list.stream().map(item -> {
                    return item.convertToCasePerson();
                }).collect(Collectors.toList());
                if (CasePersonTypeEnum.APPLICANT.name().equalsIgnoreCase(key)) {
                    caseInfoResponseDTO.setApplicantInfo(applicantPersons);
                } else {
                    caseInfoResponseDTO.setRespondentInfo(applicantPersons);
                }
            });
            // Prefers the name from the user table and falls back to the creator name stored on
            // the case when no user matches.
            User iuser = this.userMapper.getUserById(caseInfoResponseDTO.getCreatorId());
            if (iuser != null) {
                caseInfoResponseDTO.setCreatorNmae(iuser.getUserName());
            } else {
                String creatorName = lawCase.getCreatorName();
                caseInfoResponseDTO.setCreatorNmae(creatorName);
            }
            caseInfoResponseDTO.setInputMechanismNmae(lawCase.getInputMechanismName());
            if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(lawCase.getCaseTypeCode())) {
                Example example = new Example(LittleMediator.class);
                // The mediator is matched on department code, the case's mediation mechanism ID as
                // text, and area code. A null ID becomes the text "null" through String.valueOf.
                // The first match supplies both the mechanism name and the mediator name.
                example.createCriteria().andEqualTo("deptcode", String.valueOf(lawCase.getMediationMechanismId()))
                        .andEqualTo("areaCode", lawCase.getLittleMediatorAreaCode());
                List<LittleMediator> list = littleMediatorMapper.selectByExample(example);
                if (list.size() > 0) {
                    caseInfoResponseDTO.setMechanismNmae(list.get(0).getDeptname());
                    caseInfoResponseDTO.setMediationPersonNmae(list.get(0).getRealname());
                }
            } else {
                Organization organization =
                        this.organizationMapper.selectByPrimaryKey(caseInfoResponseDTO.getMechanismId());
                if (organization != null) {
                    caseInfoResponseDTO.setMechanismNmae(organization.getOrgName());
                }
                // && binds tighter than ||. The stored mediation mechanism name therefore replaces
                // the organization name when the result is BACK_TO_ODR, or when the status is
                // TO_BE_ACCEPTED and isTurnToCourt is "1".
                if (CaseResultEnum.BACK_TO_ODR.name().equals(lawCase.getMediateResult())
                        || (CaseShowStatusEnum.TO_BE_ACCEPTED.name().equals(lawCase.getCirculationStatus()))
                        && ("1".equals(lawCase.getIsTurnToCourt()))) {
                    caseInfoResponseDTO.setMechanismNmae(lawCase.getMediationMechanismName());
                }
                // A blank mediationPersonId is looked up as user 0. Any other text that is not a
                // number makes parseLong throw.
                User muser = this.userMapper.getUserById(Long.parseLong(StringUtils.isBlank(caseInfoResponseDTO.getMediationPersonId())?"0":caseInfoResponseDTO.getMediationPersonId()));
                if (muser != null) {
                    caseInfoResponseDTO.setMediationPersonNmae(muser.getUserName());
                }
            }
            Mechanism mechanism =
                    this.mechanismMapper.selectByPrimaryKey(lawCase.getAssignmentMechanismId());
            if (mechanism != null) {
                caseInfoResponseDTO.setAssignmentMechanismId(mechanism.getId());
                caseInfoResponseDTO.setAssignmentMechanismName(MechanismAndOrgResponseDTO.getMechanismNmae(mechanism));
            }
            // A transfer record for the case's assignment mechanism, if there is one, supplies who
            // transferred the case and the reason.
            LawProgress transferInfo =
                    lawProgressMapper.getTransferInfo(lawCase.getAssignmentMechanismId(), lawCase.getId());
            if (transferInfo != null) {
                caseInfoResponseDTO.setTransferCompany(transferInfo.getOperatorName());
                caseInfoResponseDTO.setTransferReason(transferInfo.getProgressContent());
            }
            caseInfoResponseDTOS.add(caseInfoResponseDTO);
        }
        // copyProperties brings over the paging metadata, such as page number and total, and also
        // the raw LawCase list. setList must come after it to replace that list with the DTOs.
        BeanUtils.copyProperties(lawCasePageInfo, result);
        result.setList(caseInfoResponseDTOS);
        return result;
    }

    @Override

    public DubboResult caseDetailInfo(Long id, String currentUserId) {
        CaseDetailInfoResponseDTO caseDetailInfoResponse = new CaseDetailInfoResponseDTO();
        // A missing case gives an error result here instead of an exception.
        LawCase lawCase = this.lawCaseMapper.selectByPrimaryKey(id);
        if (lawCase == null) {
            return DubboResultBuilder.error("网络异常");
        }
        // With no currentUserId the access check is skipped entirely. A user whose type is null or
        // not COMMON may always view the case. A COMMON user may view it only when their id equals
        // the case's creator id as text. For example, COMMON user "7" viewing a case created by 7
        // gets through, while any other COMMON user gets the error.
        if (null != currentUserId) {
            User user = this.userMapper.selectByPrimaryKey(currentUserId);
            AssertUtils.assertNotNull(user, DubboResultCodeEnums.INTERNAL_ERROR,
                    BusinessMsgUtils.get("business.valid.userNotBlank"));
            if ((null == user.getUserType()) || !UserTypeEnum.COMMON.name().equals(user.getUserType())
                    || currentUserId.equals(lawCase.getCreatorId().toString())) {
            } else {
                return DubboResultBuilder.error("当前用户没有权限查看当前案件");

            }
        }
        PeopleMediation peopleMediationParam = new PeopleMediation();
        peopleMediationParam.setCaseId(id);
        // tk.mybatis selectOne returns null when no row matches.
        PeopleMediation peopleMediation = this.peopleMediationMapper.selectOne(peopleMediationParam);

        List<LawCasePersonnel> listLawPerson = this.lawCasePersonnelMapper.getLawCasePersonnelByCaseId(id);
        Map<String, List<LawCasePersonnel>> map =
                listLawPerson.stream().collect(Collectors.groupingBy(LawCasePersonnel::getCaseUserType));

        map.forEach((key, list) -> {
            List<CasePerson> applicantPersons = list.stream().map(item -> {
                CasePerson casePerson = item.convertToCasePerson();
                casePerson.setCasePersonId(item.getId());
                // For persons who are not NATURAL on WX_APPLY cases, the stored name and ID card
                // move to the charge-person fields, and the organization name and credit code take
                // their places.
                if (!PersonTypeEnum.NATURAL.name().equals(casePerson.getPersonType())
                        && "WX_APPLY".equals(lawCase.getOriginCode())) {
                    casePerson.setChargePerson(casePerson.getName());
                    casePerson.setChargePersonCardId(casePerson.getIdCard());
                    casePerson.setName(casePerson.getOrgnizationName());
                    casePerson.setIdCard(casePerson.getCreditCode());
                }

                // Agents are loaded separately for each party, one query per person.
                List<AgentInfo> agentInfoList =
                        this.lawCaseAgentPersonnelMapper.getAgentInfoList(lawCase.getId(), item.getId());

                casePerson.setAgentList(agentInfoList);
                return casePerson;
            }).collect(Collectors.toList());
            if (CasePersonTypeEnum.APPLICANT.name().equalsIgnoreCase(key)) {
                caseDetailInfoResponse.setApplicantInfo(applicantPersons);
            } else {
                caseDetailInfoResponse.setRespondentInfo(applicantPersons);
            }
        });

        DisputeDetailResponseInfo disputeDetail = null;
        // Only cases that are not people mediation get handling info, so for PEOPLE_MEDIATE the
        // handle-info field stays unset.
        if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(lawCase.getCaseTypeCode())) {
            disputeDetail = this.peopleMediationDisputeDetail(peopleMediation, lawCase);
        } else {
            disputeDetail = this.otherMediationDisputeDetail(lawCase);
            HandleInfoResponseDTO handleInfoResponse = handleInfo(lawCase);
            caseDetailInfoResponse.setHandleInfoResponse(handleInfoResponse);
        }

        caseDetailInfoResponse.setDisputeDetailResponseInfo(disputeDetail);
        caseDetailInfoResponse.setId(lawCase.getId());
        // Each status, result and type is sent twice: as the display name from the enum's getName
        // and as the raw stored code.
        caseDetailInfoResponse.setCaseStatus(CaseStatusEnum.getName(lawCase.getCaseStatus()));
        caseDetailInfoResponse.setCaseStatusCode(lawCase.getCaseStatus());
        caseDetailInfoResponse.setCaseShowStatus(CaseShowStatusEnum.getName(lawCase.getCirculationStatus()));
        caseDetailInfoResponse.setCaseShowStatusCode(lawCase.getCirculationStatus());
        caseDetailInfoResponse.setCaseResult(CaseResultEnum.getName(lawCase.getMediateResult()));
        caseDetailInfoResponse.setCaseResultCode(lawCase.getMediateResult());
        caseDetailInfoResponse.setCaseType(CaseTypeEnum.getName(lawCase.getCaseTypeCode()));
        caseDetailInfoResponse.setCaseTypeCode(lawCase.getCaseTypeCode());
        caseDetailInfoResponse.setDisputeType(DisputeTypeEnum.getName(lawCase.getDisputeTypeCode()));
        caseDetailInfoResponse.setDisputeTypeCode(lawCase.getDisputeTypeCode());
        caseDetailInfoResponse.setCreateTime(lawCase.getCreateTime());
        return DubboResultBuilder.success(caseDetailInfoResponse);
    }

    @Override
    public DubboResult getCaseDetail(Long id) {
        // Builds the case in the same shape as an add-case request, for editing. A missing case
        // fails the assertion instead of returning null.
        LawCase lawCase = this.lawCaseMapper.selectByPrimaryKey(id);
        AssertUtils.assertNotNull(lawCase, DubboResultCodeEnums.INTERNAL_ERROR,
                BusinessMsgUtils.get("business.valid.notFoundCase"));
        AddCaseRequestDTO addCaseRequestDTO = new AddCaseRequestDTO(lawCase);
        addCaseRequestDTO.setLittleMediatorAreaCode(lawCase.getLittleMediatorAreaCode());
        addCaseRequestDTO.setCreateTime(lawCase.getCreateTime());
        addCaseRequestDTO.setCaseOrigin(lawCase.getCaseOrigin());
        if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(lawCase.getCaseTypeCode())) {
            Example example = new Example(LittleMediator.class);
            // Unlike the list view, this match also requires the mediator's adminid to equal the
            // case's mediation person ID. The first match fills the org name, mediator name and
            // mediator id.
            example.createCriteria().andEqualTo("deptcode", String.valueOf(lawCase.getMediationMechanismId()))
                    .andEqualTo("adminid", String.valueOf(lawCase.getMediationPersonId()))
                    .andEqualTo("areaCode", lawCase.getLittleMediatorAreaCode());
            List<LittleMediator> list = this.littleMediatorMapper.selectByExample(example);
            if (list.size() > 0) {
                addCaseRequestDTO.setAssignmentOrgName(list.get(0).getDeptname());
                addCaseRequestDTO.setMediatePeopleName(list.get(0).getRealname());
                addCaseRequestDTO.setMediatePeopleId(list.get(0).getAdminid());
            }
        } else {
            Organization organization =
                    this.organizationMapper.selectByPrimaryKey(addCaseRequestDTO.getAssignmentOrgId());
            if (organization != null) {
                addCaseRequestDTO.setAssignmentOrgName(organization.getOrgName());
            }
        }

        PeopleMediation peopleMediation = new PeopleMediation();
        peopleMediation.setCaseId(id);
        peopleMediation = this.peopleMediationMapper.selectOne(peopleMediation);
        // The dispute detail is built from the people-mediation row found by case id, plus the
        // case's acceptance time.
        DisputeDetailInfo disputeDetailInfo = new DisputeDetailInfo(peopleMediation);
        disputeDetailInfo.setAcceptTime(lawCase.getAcceptanceTime());
        addCaseRequestDTO.setDisputeDetailInfo(disputeDetailInfo);

        List<LawCasePersonnel> listLawPerson = this.lawCasePersonnelMapper.getLawCasePersonnelByCaseId(id);
        Map<String, List<LawCasePersonnel>> map =
                listLawPerson.stream().collect(Collectors.groupingBy(LawCasePersonnel::getCaseUserType));

        // Parties are grouped as in caseDetailInfo, but with no WX_APPLY field swap.
        map.forEach((key, list) -> {
            List<CasePerson> applicantPersons = list.stream().map(item -> {
                CasePerson casePerson = item.convertToCasePerson();
                List<AgentInfo> agentInfoList =
                        this.lawCaseAgentPersonnelMapper.getAgentInfoList(lawCase.getId(), item.getId());

                casePerson.setAgentList(agentInfoList);
                return casePerson;
            }).collect(Collectors.toList());
            if (CasePersonTypeEnum.APPLICANT.name().equalsIgnoreCase(key)) {
                addCaseRequestDTO.setApplicationAndAgentInfo(applicantPersons);
            } else {
                addCaseRequestDTO.setRespondentAndAgentInfo(applicantPersons);
            }
        });
        // Attachments are grouped by file type. Identity and evidence files get their own fields,
        // and every other type goes to otherAnnex, so with several other types only the last group
        // visited is kept. A null file type makes groupingBy throw.
        List<AnnexInfo> annexInfos = this.fileInfoMapper.getCaseFileByCaseId(id);
        Map<OdrFileTypeEnum, List<AnnexInfo>> fileMap =
                annexInfos.stream().collect(Collectors.groupingBy(AnnexInfo::getFileType));
        fileMap.forEach((key, list) -> {
            if (OdrFileTypeEnum.IDENTITY_CERTIFICATE.equals(key)) {
                addCaseRequestDTO.setIdentityCertificate(list);
            } else if (OdrFileTypeEnum.EVIDENCE_INVENTORY.equals(key)) {
                addCaseRequestDTO.setEvidenceList(list);
            } else {
                addCaseRequestDTO.setOtherAnnex(list);
            }
        });

        return DubboResultBuilder.success(addCaseRequestDTO);
    }

    /**
     * Resolves the display names of the assignment, mediation and input mechanisms for cases that
     * are not people mediation.
     */
    private HandleInfoResponseDTO handleInfo(LawCase lawCase) {
        HandleInfoResponseDTO handleInfoResponseDTO = new HandleInfoResponseDTO();
        Long assignmentMechanismId = lawCase.getAssignmentMechanismId();
        String mediationMechanismId = lawCase.getMediationMechanismId();
        String inputMechanismId = lawCase.getInputMechanismId();
        // 指派机构
        Mechanism assignmentMechanism = mechanismMapper.selectByPrimaryKey(assignmentMechanismId);
        if (assignmentMechanism != null) {
            handleInfoResponseDTO.setAssignmentMechanismName(MechanismAndOrgResponseDTO.getMechanismNmae(assignmentMechanism));
        }
        // 调解机构
        handleInfoResponseDTO.setMediationMechanismName(getMediateMechanismName(lawCase, mediationMechanismId));
        // 录入机构
        if (CaseOriginEnum.COURT_GUIDE.name().equals(lawCase.getOriginCode())) {
            handleInfoResponseDTO.setInputMechanismName(lawCase.getInputMechanismName());
        } else {
            String mechanismNameOrOrgName = getMechanismNameOrOrgName(lawCase, inputMechanismId);
            handleInfoResponseDTO.setInputMechanismName(mechanismNameOrOrgName);
        }

        return handleInfoResponseDTO;
    }

    /**
     * Looks up the mediating body's name in the little-mediator table for people mediation, or in
     * the organization table otherwise. When the lookup yields "", either because nothing was
     * found or because the name is empty, the name stored on the case is returned instead.
     */
    private String getMediateMechanismName(LawCase lawCase, String mediationMechanismId) {
        String mediateMechanismName = "";
        if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(lawCase.getCaseTypeCode())) {
            LittleMediator littleMediator = littleMediatorMapper.selectByDeptCode(mediationMechanismId);
            mediateMechanismName = littleMediator == null ? "" : littleMediator.getDeptname();
        } else {
            // A null or empty ID is looked up as -1. Any other text that is not a number makes
            // parseLong throw.
            Organization organization = organizationMapper.selectByPrimaryKey(Long.parseLong((mediationMechanismId == null || "".equals(mediationMechanismId)) ? "-1" : mediationMechanismId));
            mediateMechanismName = organization == null ? "" : organization.getOrgName();
        }
        return "".equals(mediateMechanismName) ? lawCase.getMediationMechanismName() : mediateMechanismName;
    }

    /**
     * Reads the mechanism table only when the input type is MECHANISM and an ID is present. Every
     * other case, including an empty ID, goes to the organization table. Returns "" when neither
     * lookup finds a row.
     */
    private String getMechanismNameOrOrgName(LawCase lawCase, String inputMechanismId) {
        if (InputMechanismTypeEnum.MECHANISM.name().equals(lawCase.getInputMechanismType())
                && StringUtils.isNotEmpty(inputMechanismId)) {
            Mechanism mechanism = mechanismMapper.selectByPrimaryKey(inputMechanismId);
            if (mechanism != null) {
                return MechanismAndOrgResponseDTO.getMechanismNmae(mechanism);
            }
        } else {
            Organization organization = organizationMapper.selectByPrimaryKey(inputMechanismId);
            if (organization != null) {
                return organization.getOrgName();
            }
        }
        return "";
    }

    /**
     * 构建其他调解组织 纠纷详细信息
     *
     * @param lawCase
     * @return
     */
    private DisputeDetailResponseInfo otherMediationDisputeDetail(LawCase lawCase) {
        DisputeDetailResponseInfo disputeDetail = new DisputeDetailResponseInfo();

        disputeDetail.setDisputeDescription(lawCase.getDisputeContent());
        disputeDetail.setApplicantAppeal(lawCase.getAppeal());
        disputeDetail.setDisputeDetailAddress(lawCase.getAddress());

        // The address parts are joined with no separators, and blank parts are skipped. For
        // example, province "A", a blank city and area "C" give "AC".
        String provName = lawCase.getProvName();
        String cityName = lawCase.getCityName();
        String areaName = lawCase.getAreaName();
        String streetName = lawCase.getStreetName();
        StringBuilder disputeAddress = new StringBuilder();
        if (StringUtils.isNotBlank(provName)) {
            disputeAddress.append(provName);
        }
        if (StringUtils.isNotBlank(cityName)) {
            disputeAddress.append(cityName);
        }
        if (StringUtils.isNotBlank(areaName)) {
            disputeAddress.append(areaName);
        }
        if (StringUtils.isNotBlank(streetName)) {
            disputeAddress.append(streetName);
        }
        disputeDetail.setDisputeAddress(disputeAddress.toString());
        return disputeDetail;
    }

    /**
     * 构建人民调解主体  纠纷详细信息
     *
     * @param peopleMediation
     * @param lawCase
     */
    private DisputeDetailResponseInfo peopleMediationDisputeDetail(PeopleMediation peopleMediation, LawCase lawCase) {

        DisputeDetailResponseInfo disputeDetail = new DisputeDetailResponseInfo();

        disputeDetail.initInfoByLawCase(peopleMediation, lawCase);

        // Null parts become "" here, but unlike otherMediationDisputeDetail, whitespace-only parts
        // are kept.
        String disputeAddress =
                (lawCase.getProvName() == null ? "" : lawCase.getProvName()) + (lawCase.getCityName() == null ? "" :
                        lawCase.getCityName())
                        + (lawCase.getAreaName() == null ? "" : lawCase.getAreaName())
                        + (lawCase.getStreetName() == null ? "" : lawCase.getStreetName());
        disputeDetail.setDisputeAddress(disputeAddress);
        // caseDetailInfo calls this method only for PEOPLE_MEDIATE cases, so from there the
        // little-mediator match on department, admin id and area code is what runs.
        if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(lawCase.getCaseTypeCode())) {
            Example example = new Example(LittleMediator.class);
            example.createCriteria().andEqualTo("deptcode", String.valueOf(lawCase.getMediationMechanismId()))
                    .andEqualTo("adminid", String.valueOf(lawCase.getMediationPersonId()))
                    .andEqualTo("areaCode", lawCase.getLittleMediatorAreaCode());
            List<LittleMediator> list = this.littleMediatorMapper.selectByExample(example);
            if (list.size() > 0) {
                LittleMediator littleMediator = list.get(0);
                disputeDetail.setMediateOrganization(littleMediator.getDeptname());
            }
        } else {
            Organization organization =
                    this.organizationMapper.selectByPrimaryKey(lawCase.getMediationMechanismId());
            if (organization != null) {
                disputeDetail.setMediateOrganization(organization.getOrgName());
            }
        }
        disputeDetail.setRegisterOrganization(lawCase.getInputMechanismName());
        // Starts with the creator name stored on the case and replaces it with the user table name
        // when a user with the creator id exists.
        disputeDetail.setRegisterPerson(lawCase.getCreatorName());
        User user = this.userMapper.selectByPrimaryKey(lawCase.getCreatorId());
        if (!Objects.isNull(user)) {
            disputeDetail.setRegisterPerson(user.getUserName());
        }
        return disputeDetail;
    }

    public DubboResult<LawCase> selectByPrimaryKey(Long id) {
        // A missing case still returns success, with a null payload.
        return DubboResultBuilder.success(this.lawCaseMapper.selectByPrimaryKey(id));
    }

    @Override
    public DubboResult getEnumTypeList(String type) {
        List<TypeResponseDTO> list = EnumsTypeUtil.getTypeList(type);
        // The cast compiles for any List but throws ClassCastException at run time if the list
        // returned is not Serializable.
        return DubboResultBuilder.success((Serializable) list);
    }

    @Override
    public DubboResult updateLawCase(LawCase lawCase) {
        // updateByPrimaryKey writes every column, nulls included, unlike the selective update in
        // changeCaseStatus. Callers must therefore pass a fully populated case.
        this.lawCaseMapper.updateByPrimaryKey(lawCase);
        return DubboResultBuilder.success();
    }

    @Override
    public DubboResult getToken() {
        // A missing or empty cached token triggers a fresh fetch. If that fetch fails, success is
        // still returned, with a null token.
        String token = stringRedisTemplate.opsForValue().get("aiToken");
        if (token == null || "".equals(token)) {
            token = getTokens();
        }
        return DubboResultBuilder.success(token);
    }

    /**
     * Posts the configured credentials as JSON and checks the status field inside the response
     * body, not the HTTP status. On 200 it reads data.tokens and caches it for expireIn seconds.
     * Any other status returns null without caching, so the next getToken call tries again.
     */
    private String getTokens() {
        JSONObject requestJson = new JSONObject();
        requestJson.put("systemId", systemId);
        requestJson.put("systemName", systemName);
        requestJson.put("userName", username);
        requestJson.put("password", password);
        ResponseEntity<JSONObject> responseEntity =
                HttpUtil.post(ip + aiTokenUrl, requestJson, JSONObject.class);
        // 响应体含令牌，只记录状态码
        log.info(String.valueOf(responseEntity.getStatusCode()));
        if (Integer.valueOf(responseEntity.getBody().get("status").toString()) == 200) {
            Map map = (Map) responseEntity.getBody().get("data");
            String token = map.get("tokens").toString();
            // 缓存
            stringRedisTemplate.opsForValue().set("aiToken", token, Long.valueOf(expireIn), TimeUnit.SECONDS);
            return token;
        } else {
            return null;
        }
    }

    /**
     * Returns the IDs of mechanisms whose names match, always led by -1, so the filter list is
     * never empty.
     */
    public List<Long> getMechanismByLikeName(String name) {
        List<Long> assignmentMechanismIds = new ArrayList<>();
        assignmentMechanismIds.add(-1L);
        List<Mechanism> mechanisms = mechanismMapper.getMechanismByLikeName(name);
        for (Mechanism m : mechanisms) {
            assignmentMechanismIds.add(m.getId());
        }
        return assignmentMechanismIds;
    }

    /**
     * Same pattern for organizations: a -1 seed followed by the IDs of matching organizations.
     */
    public List<Long> getOrganizationByLikeName(String name) {
        List<Long> mediationMechanismIds = new ArrayList<>();
        mediationMechanismIds.add(-1L);
        List<Organization> organizations = this.organizationMapper.getOrganizationByLikeName(name);
        for (Organization o : organizations) {
            mediationMechanismIds.add(o.getId());
        }
        return mediationMechanismIds;
    }

    public List<Long> getLittleMechanismByLikeName(String name) {
        List<Long> assignmentMechanismIds = new ArrayList<>();
        assignmentMechanismIds.add(-1L);
        List<LittleMediator> littleMediators = this.littleMediatorMapper.getLittleMechanismByLikeName(name);
        for (LittleMediator m : littleMediators) {
            // Department codes are parsed as numbers, so a little-mediator row whose code is not
            // numeric makes this lookup throw.
            assignmentMechanismIds.add(Long.parseLong(m.getDeptcode()));
        }
        return assignmentMechanismIds;
    }
}
