/*
 * Backs the mini-program case service over Dubbo. odrAddCase logs the raw request in an
 * open-history row and creates the case and its first progress entry through buildCaseInfo. It
 * then adds mediation detail, file and party rows through saveMediateDetail, saveAnnex and
 * saveCasePerson, and finally updates the history row with the response before the SMS call, all
 * in one Spring transaction. Most other public methods call checkAccess first, which limits COMMON
 * users to cases they created. getCaseList pages the caller's own cases, and buildCaseResult
 * enriches each one with parties, mechanism, mediator and transfer details.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.UserSmsServiceApi;
import com.dravivan.nonlitigation.business.api.WxCaseServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CasePersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ErrorCode;
import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressModelEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.UserTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.BeanUtil;
import com.dravivan.nonlitigation.business.common.utils.BusinessMsgUtils;
import com.dravivan.nonlitigation.business.dao.FileInfoMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseAgentPersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseEvaluateMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawCasePersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LawProgressMapper;
import com.dravivan.nonlitigation.business.dao.LittleMediatorMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OpenHistoryMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.PeopleMediationMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.domain.LawCaseEvaluate;
import com.dravivan.nonlitigation.business.domain.LawCaseEvaluateResponse;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.OpenHistory;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.domain.PeopleMediation;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfoResponse;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.otherdto.CasePersonResponse;
import com.dravivan.nonlitigation.business.otherdto.DisputeDetailInfo;
import com.dravivan.nonlitigation.business.otherdto.LocationInfo;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.PeopleMediateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrSaveCaseResponseDTO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.qizhong.panda.utils.AppException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Slf4j
@Service
public class WxCaseServiceApiImpl implements WxCaseServiceApi {

    @Resource
    private OpenHistoryMapper openHistoryMapper;
    @Resource
    private MechanismMapper mechanismMapper;
    @Resource
    private LawCaseMapper lawCaseMapper;
    @Resource
    private CaseProgressServiceApi caseProgressServiceApi;
    @Resource
    private PeopleMediationMapper peopleMediationMapper;
    @Resource
    private LawCaseAgentPersonnelMapper lawCaseAgentPersonnelMapper;
    @Resource
    private LawCasePersonnelMapper lawCasePersonnelMapper;
    @Resource
    private FileInfoMapper fileInfoMapper;
    @Resource
    private LittleMediatorMapper littleMediatorMapper;
    @Resource
    private LawProgressMapper lawProgressMapper;
    @Resource
    private OrganizationMapper organizationMapper;
    @Resource
    private UserMapper userMapper;
    @Resource
    private LawCaseEvaluateMapper evaluateMapper;
    @Resource
    private UserSmsServiceApi userSmsServiceApi;

    /**
     * Order matters here: the history row is inserted first so the update at the end can match it
     * by key, and the case is built before the child rows because its id is their case key. userId
     * must be a numeric string, since buildCaseInfo parses it with Long.valueOf.
     */
    @Transactional
    @Override
    public DubboResult<OdrSaveCaseResponseDTO> odrAddCase(PeopleMediateRequestDTO peopleMediateRequestDto, String requestData, String userId, String userName) {
        log.info("微信小程序新增案件：传递数据为:" + JSONObject.toJSONString(peopleMediateRequestDto));

        OpenHistory openHistory = new OpenHistory();
        openHistory.setRequestData(requestData);
        openHistory.setRequestor("WX");
        openHistory.setRequestUrl("/public/peopleMediation/wxAddCase");
        openHistoryMapper.insertSelective(openHistory);

        List<CasePerson> applicant = peopleMediateRequestDto.getApplicationAndAgentInfo();
        List<CasePerson> respondent = peopleMediateRequestDto.getRespondentAndAgentInfo();
        List<AnnexInfo> evidenceList = peopleMediateRequestDto.getEvidenceList();
        List<AnnexInfo> otherList = peopleMediateRequestDto.getOtherAnnex();
        List<AnnexInfo> certificateList = peopleMediateRequestDto.getIdentityCertificate();
        LocationInfo locationInfo = peopleMediateRequestDto.getDisputeLocation();
        DisputeDetailInfo detailInfo = peopleMediateRequestDto.getDisputeDetailInfo();
        LawCase lawCase = buildCaseInfo(peopleMediateRequestDto, detailInfo, locationInfo, userId, userName);
        Long caseId = lawCase.getId();
        // Compares enum names, so only PEOPLE_MEDIATE requests get a people-mediation row; other
        // case types skip it even when detailInfo is present.
        if (peopleMediateRequestDto.getCaseType().name().equals(CaseTypeEnum.PEOPLE_MEDIATE.name())) {
            saveMediateDetail(caseId, detailInfo);
        }

        List<AnnexInfoResponse> annexList = new ArrayList<>();

        // saveAnnex is skipped when all three lists are null or empty, and the response then
        // carries an empty annex list.
        if (((evidenceList != null && evidenceList.size() != 0)
                || (certificateList != null && certificateList.size() != 0)) || (otherList != null && otherList.size() != 0)) {
            annexList = saveAnnex(evidenceList, certificateList, otherList, caseId);
        }

        // An empty commitType means the default credit code branch in saveCasePerson never applies
        // to cases created here.
        List<CasePersonResponse> personList = saveCasePerson(applicant, respondent, caseId, "");

        OdrSaveCaseResponseDTO resp = new OdrSaveCaseResponseDTO();
        resp.setCaseId(caseId);
        resp.setPersonList(personList);
        resp.setAnnexList(annexList);

        // The same history row is updated by its key with the response JSON and the case id as
        // remark, pairing each request with its result.
        openHistory.setResponseData(JSONObject.toJSONString(resp));
        openHistory.setRemark(lawCase.getId().toString());
        openHistoryMapper.updateByPrimaryKeySelective(openHistory);
        // The SMS step runs only after every row for the case has been written.
        userSmsServiceApi.getUserInfoToSend(lawCase);
        return DubboResultBuilder.success(resp);
    }

    @Override
    public DubboResult<PageInfo<CaseInfoResponseDTO>> getCaseList(CaseRequestDTO caseReqDTO, String userId) {
        // Filters by creator, so a user lists only the cases they created; the circulation status
        // filter is passed to the mapper as given.
        Map map = new HashMap();
        map.put("creatorId", userId);
        map.put("circulationStatus", caseReqDTO.getCirculationStatus());
        // startPage with count true makes PageHelper also run a count query, so the PageInfo
        // carries the total; the paging applies to the query run inside the lambda.
        PageInfo<LawCase> lawCasePageInfo = PageHelper.startPage(caseReqDTO.getCurrPage(), caseReqDTO.getPageSize(), true).doSelectPageInfo(() -> lawCaseMapper.getWorkerCaseList(map));
        return DubboResultBuilder.success(buildCaseResult(lawCasePageInfo));
    }

    @Override
    public DubboResult upload(FileInfo fileInfo, String currentUserId) {
        // Access is checked against the case named in the uploaded record itself; on success the
        // id held by fileInfo after the insert is returned.
        if (!checkAccess(fileInfo.getCaseId(), currentUserId)) {
            return DubboResultBuilder.error("当前用户没有权限查看当前案件");
        }
        fileInfoMapper.insert(fileInfo);
        return DubboResultBuilder.success(fileInfo.getId());
    }

    @Override
    public DubboResult deleteFile(Long id, String currentUserId) {

        FileInfo fileInfo = new FileInfo();
        fileInfo.setId(id);
        // A null id, or an id with no stored row, returns success without deleting anything;
        // access is checked against the stored file's own case, not one sent by the caller.
        if (!(id == null || "".equals(id))) {
            FileInfo storedFile = fileInfoMapper.selectByPrimaryKey(id);
            if (storedFile != null) {
                if (!checkAccess(storedFile.getCaseId(), currentUserId)) {
                    return DubboResultBuilder.error("当前用户没有权限查看当前案件");
                }
                // The delete probe has only its id set, so tk.mybatis matches just that one row.
                fileInfoMapper.delete(fileInfo);
            }
        }
        return DubboResultBuilder.success();
    }

    @Override
    public DubboResult processDetail(Long caseId, String currentUserId) {
        if (!checkAccess(caseId, currentUserId)) {
            return DubboResultBuilder.error("当前用户没有权限查看当前案件");
        }
        LawProgress lawProgress = new LawProgress();
        lawProgress.setCaseId(caseId);

        // Only progress entries of type CASE_PROGRESS are returned; the list is cast to
        // Serializable to fit the DubboResult payload.
        List<LawProgress> list = lawProgressMapper.getProgressByType(lawProgress.getCaseId(), ProgressTypeEnum.CASE_PROGRESS.name());
        return DubboResultBuilder.success((Serializable) list);
    }

    @Override
    public DubboResult insertEvaluate(LawCaseEvaluate evaluate) {
        // Access is checked for the evaluation's own createUser, so the caller's identity travels
        // inside the payload.
        if (!checkAccess(evaluate.getCaseId(), evaluate.getCreateUser())) {
            return DubboResultBuilder.error("当前用户没有权限查看当前案件");
        }
        Long caseId = evaluate.getCaseId();
        LawCase lawCase = new LawCase();
        lawCase.setId(caseId);
        // checkAccess has already asserted that the case exists, so this lookup finds a row.
        lawCase = lawCaseMapper.selectOne(lawCase);
        // Only cases whose circulation status is DONE accept an evaluation; any other status, such
        // as TO_BE_ASSIGNED right after creation, returns an error. Each accepted call inserts one
        // more row.
        if (lawCase.getCirculationStatus().equals(CaseShowStatusEnum.DONE.name())) {
            evaluateMapper.insert(evaluate);
            return DubboResultBuilder.success();
        } else {
            return DubboResultBuilder.error("案件完结才能评价");
        }
    }

    /**
     * 查看评价
     */
    @Override
    public DubboResult evaluateList(Long caseId, String currentUserId) {
        if (!checkAccess(caseId, currentUserId)) {
            return DubboResultBuilder.error("当前用户没有权限查看当前案件");
        }
        LawCaseEvaluate lawCaseEvaluate = new LawCaseEvaluate();
        lawCaseEvaluate.setCaseId(caseId);
        // Returns every evaluation of the case, regardless of who wrote it.
        return DubboResultBuilder.success((Serializable) evaluateMapper.select(lawCaseEvaluate));
    }

    /**
     * 是否评价
     */
    @Override
    public DubboResult isEvaluate(Long caseId, String createUser) {

        if (!checkAccess(caseId, createUser)) {
            return DubboResultBuilder.error("当前用户没有权限查看当前案件");
        }
        LawCaseEvaluate lawCaseEvaluate = new LawCaseEvaluate();
        lawCaseEvaluate.setCaseId(caseId);
        lawCaseEvaluate.setCreateUser(createUser);
        // True when this user has at least one evaluation row for the case.
        return DubboResultBuilder.success(evaluateMapper.select(lawCaseEvaluate).size() != 0);
    }

    /**
     * Returns false only for a COMMON user who is not the case creator. A null user id, a user
     * with no type or a user of any other type passes. Both lookups go through
     * AssertUtils.assertNotNull with INTERNAL_ERROR, so a missing case or user is not answered
     * with false. Example: COMMON user "42" passes on a case with creatorId 42 and is refused on
     * one with creatorId 7.
     */
    private boolean checkAccess(Long caseId, String currentUserId) {
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
        AssertUtils.assertNotNull(lawCase, DubboResultCodeEnums.INTERNAL_ERROR, BusinessMsgUtils.get("business.valid.userNotBlank"));

        if (null != currentUserId) {
            User user = userMapper.selectByPrimaryKey(currentUserId);
            AssertUtils.assertNotNull(user, DubboResultCodeEnums.INTERNAL_ERROR, BusinessMsgUtils.get("business.valid.userNotBlank"));
            if (null != user.getUserType() && UserTypeEnum.COMMON.name().equals(user.getUserType())) {
                // The Long creator id is compared as a string, so the user id must match its
                // decimal form exactly; for example "042" does not match 42.
                return currentUserId.equals(lawCase.getCreatorId().toString()) ? true : false;
            }
            return true;
        }
        return true;
    }

    @Override
    public DubboResult getByCaseId(Long caseId, String currentUserId) {
        if (!checkAccess(caseId, currentUserId)) {
            return DubboResultBuilder.error("当前用户没有权限查看当前案件");
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.setCaseId(caseId);
        // Lists all files of the case, with no filter on type.
        List<FileInfo> list = fileInfoMapper.select(fileInfo);
        return DubboResultBuilder.success((Serializable) list);
    }

    @Override
    public DubboResult evaluate(Long caseId, String createUser) {
        if (!checkAccess(caseId, createUser)) {
            return DubboResultBuilder.error("当前用户没有权限查看当前案件");
        }
        LawCaseEvaluate lawCaseEvaluate = new LawCaseEvaluate();
        lawCaseEvaluate.setCaseId(caseId);
        lawCaseEvaluate.setCreateUser(createUser);

        List<LawCaseEvaluate> list = evaluateMapper.select(lawCaseEvaluate);
        LawCaseEvaluateResponse response = new LawCaseEvaluateResponse();
        response.setIsEvaluate(list.size() != 0);
        // With no evaluation the response is false, an empty comment and grade 0; otherwise only
        // the first returned row's comment and grade are used.
        response.setComment(list.size() == 0 ? "" : list.get(0).getComment());
        response.setGrade(list.size() == 0 ? 0 : list.get(0).getGrade());

        return DubboResultBuilder.success(response);
    }

    /**
     * Builds and inserts the case and its first progress entry, and returns the case whose id
     * callers use as the key for child rows. caseType and disputeType must be non-null. A missing
     * location leaves the mechanism list empty, so the assertion below fails with ORG_NOT_FIND.
     */
    private LawCase buildCaseInfo(PeopleMediateRequestDTO peopleMediateRequestDto, DisputeDetailInfo detailInfo, LocationInfo locationInfo, String userId, String userName) {

        LawCase lawCase = new LawCase();

        lawCase.setCaseTypeCode(peopleMediateRequestDto.getCaseType().name());
        lawCase.setCaseTypeDesc(peopleMediateRequestDto.getCaseType().getValue());

        lawCase.setDisputeTypeCode(peopleMediateRequestDto.getDisputeType().name());
        lawCase.setDisputeTypeDesc(peopleMediateRequestDto.getDisputeType().getValue());

        if (!Objects.isNull(detailInfo)) {
            lawCase.setAcceptanceTime(detailInfo.getAcceptTime());

            // These origin fields are overwritten with WX_APPLY further down, so only the
            // acceptance time from detailInfo is kept.
            lawCase.setOriginCode(detailInfo.getCaseOrigin().name());
            lawCase.setOriginDesc(detailInfo.getCaseOrigin().getValue());
        }

        lawCase.setDisputeContent(peopleMediateRequestDto.getDisputeDetail());
        lawCase.setAppeal(peopleMediateRequestDto.getApplicantAppeal());

        if (!Objects.isNull(locationInfo)) {
            // Copies the properties whose names match; the province fields have different names on
            // the case, so they are set by hand.
            BeanUtils.copyProperties(locationInfo, lawCase);

            lawCase.setProvCode(locationInfo.getProvinceCode());
            lawCase.setProvName(locationInfo.getProvinceName());
        }

        // A new case starts unnumbered, registered and waiting for assignment.
        lawCase.setCaseNo(null);
        lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());
        lawCase.setCirculationStatus(CaseShowStatusEnum.TO_BE_ASSIGNED.name());
        lawCase.setMediateResult(CaseResultEnum.TO_BE_ASSIGNED.name());
        // Long.valueOf throws NumberFormatException if userId is not numeric.
        lawCase.setCreatorId(Long.valueOf(userId));
        lawCase.setCreatorName(userName);
        lawCase.setCiteCaseId(peopleMediateRequestDto.getCiteCaseId());
        // 通过区县code获取机构
        String areaCode = Objects.isNull(locationInfo) ? null : locationInfo.getAreaCode();
        // The search widens from district to city to province and stops at the first level that
        // returns any mechanism. For example, no district match but two city matches gives the
        // city's two, and the first of them is assigned.
        List<Mechanism> list = new ArrayList<>();
        if (!Objects.isNull(locationInfo)) {
            list = mechanismMapper.getMechanismByRegionCode(areaCode);
        }
        if (!Objects.isNull(locationInfo) && list.size() == 0) {
            // 通过市区code获取机构
            String cityCode = locationInfo.getCityCode();

            list = mechanismMapper.getMechanismByRegionCode(cityCode);
            if (list.size() == 0) {
                // 通过省code获取机构
                String provinceCode = locationInfo.getProvinceCode();
                list = mechanismMapper.getMechanismByRegionCode(provinceCode);
            }
        }

        AssertUtils.assertTrue(list.size() > 0, ErrorCode.ORG_NOT_FIND, "机构不存在");
        lawCase.setAssignmentMechanismId(!Objects.isNull(list.get(0)) ? list.get(0).getId() : null);
        lawCase.setCreatorName(userName);
        lawCase.setOperationType("2");
        // The origin is fixed to WX_APPLY for every case created here, replacing any origin taken
        // from detailInfo.
        lawCase.setOriginCode(CaseOriginEnum.WX_APPLY.name());
        lawCase.setOriginDesc(CaseOriginEnum.WX_APPLY.getValue());
        lawCase.setCreateTime(new Date());
        // lawCase.getId() is read right after this insert by the progress row and by odrAddCase,
        // so the insert must leave the key on the object.
        lawCaseMapper.insertSelective(lawCase);

        LawProgress lawProgress = new LawProgress();
        lawProgress.setCaseId(lawCase.getId());
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        lawProgress.setOperatorId(Long.valueOf(userId));
        lawProgress.setCreateUser(userId);
        lawProgress.setOperatorName(userName);
        lawProgress.setReceviedName(list.get(0).getMechanismName());
        // The receiving id is the mechanism's region code parsed as a Long, so a non-numeric
        // region code throws NumberFormatException.
        lawProgress.setReceviedId(Long.valueOf(list.get(0).getRegionCode()));
        lawProgress.setProgressStatus(ProgressStatusEnum.REGISTERED.name());
        // Placeholders for the progress template: #post# is the assigned mechanism's name and
        // #org# the registering party.
        Map<String, String> replace = new HashMap<>(2);
        replace.put("#post#", list.get(0).getMechanismName());

        // originCode was set to WX_APPLY above, so the COURT_GUIDE test does not match here and
        // the second branch runs.
        if (CollectionUtils.isNotEmpty(list) && CaseOriginEnum.COURT_GUIDE.name().equals(lawCase.getOriginCode()) && !Objects.isNull(list.get(0))) {
            replace.put("#org#", lawCase.getInputMechanismName());
            caseProgressServiceApi.insertProgress(ProgressModelEnum.COURT_TO_POST.toString(), replace, lawProgress);
        } else if (CaseOriginEnum.PEOPLE_APPLy.name().equals(lawCase.getOriginCode()) || CaseOriginEnum.WX_APPLY.name().equals(lawCase.getOriginCode())) {
            // Applicant names are joined with commas, so applicants A and B give "A,B"; the
            // applicant list must not be null.
            String name = peopleMediateRequestDto.getApplicationAndAgentInfo().stream().map(CasePerson::getName).collect(Collectors.joining(","));
            replace.put("#org#", name);
            caseProgressServiceApi.insertProgress(ProgressModelEnum.ORG_REGIST_TO_POST.toString(), replace, lawProgress);

        }

        return lawCase;
    }

    /**
     * Writes nothing when detailInfo is null; otherwise every enum field read below must be set,
     * because each one is dereferenced.
     */
    private void saveMediateDetail(Long caseId, DisputeDetailInfo detailInfo) {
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
            peopleMediationMapper.insertSelective(peopleMediation);
        }
    }

    /**
     * Replaces the case's files. All existing rows for caseId are deleted first, then
     * certificates, evidence and other annexes are inserted in that order in one batch. Null lists
     * are skipped by the filter, and if no entries remain only the delete happens and an empty
     * list is returned.
     */
    private List<AnnexInfoResponse> saveAnnex(List<AnnexInfo> evidenceList, List<AnnexInfo> certificateList, List<AnnexInfo> otherList, Long caseId) {

        FileInfo deleteFileInfo = new FileInfo();
        List<AnnexInfoResponse> respList = new ArrayList<>();
        deleteFileInfo.setCaseId(caseId);
        fileInfoMapper.delete(deleteFileInfo);
        List<FileInfo> fileList = new ArrayList<>();

        Stream.of(certificateList, evidenceList, otherList).filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toList()).forEach(annexInfo -> fileList.add(annexInfo.toFileInfo(caseId)));

        if (fileList.size() > 0) {
            // The batch insert runs before the copy, so the response is built from the rows as
            // inserted.
            fileInfoMapper.insertListUseGeneratedKeys(fileList);
            try {
                // If the copy throws, the stack trace is printed and the method returns whatever
                // respList holds, while the inserted rows stay.
                BeanUtil.copyProperties(fileList, respList, AnnexInfoResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return respList;
    }

    /**
     * Replaces all parties of the case: agent and personnel rows for lawCaseId are deleted first,
     * then each applicant and respondent is inserted with its agents. Both lists must be non-null
     * because forEach is called on each; empty lists add no rows. Each party is followed by its
     * agents in the result, but the HashMap decides whether applicants or respondents come first.
     */
    public List<CasePersonResponse> saveCasePerson(List<CasePerson> applicant, List<CasePerson> respondent, Long lawCaseId, String commitType) throws AppException {

        List<CasePersonResponse> respList = new ArrayList<>();
        LawCaseAgentPersonnel deleteAgentPerson = new LawCaseAgentPersonnel();
        deleteAgentPerson.setLawCaseId(lawCaseId);
        lawCaseAgentPersonnelMapper.delete(deleteAgentPerson);
        LawCasePersonnel deleteApplicantUser = new LawCasePersonnel();
        deleteApplicantUser.setLawCaseId(lawCaseId);
        lawCasePersonnelMapper.delete(deleteApplicantUser);
        HashMap<String, List<CasePerson>> map = new HashMap<>();
        map.put(CasePersonTypeEnum.APPLICANT.name(), applicant);
        map.put(CasePersonTypeEnum.RESPONDENT.name(), respondent);

        map.forEach((key, list) -> list.forEach(casePerson -> {
            Long applicantUserId = null;
            LawCasePersonnel applicantUser = new LawCasePersonnel();
            if (!Objects.isNull(casePerson.getPersonLocation())) {
                // Location properties are copied first so that same-named properties of the
                // person, copied next, take precedence.
                BeanUtils.copyProperties(casePerson.getPersonLocation(), applicantUser);
            }
            BeanUtils.copyProperties(casePerson, applicantUser);

            // A blank credit code is replaced by the fixed default only for non-natural persons
            // when commitType is "2".
            if (!PersonTypeEnum.NATURAL.name().equals(casePerson.getPersonType()) && "2".equals(commitType)) {
                applicantUser.setCreditCode(StringUtils.isBlank(casePerson.getCreditCode()) ? "91350100M000100Y43" : casePerson.getCreditCode());
            }
            applicantUser.setOrgnizationName(casePerson.getChargePerson());

            // For an organisation with a representative ID, the fields are swapped on the caller's
            // CasePerson before initLawCasePersonnelInfo runs. For example, name "Org", idCard
            // "C1", chargePerson "Rep" and chargePersonCardId "P1" become creditCode "C1",
            // orgnizationName "Org", idCard "P1" and name "Rep".
            if (!PersonTypeEnum.NATURAL.name().equals(casePerson.getPersonType()) && casePerson.getChargePersonCardId() != null) {

                casePerson.setCreditCode(casePerson.getIdCard());
                casePerson.setOrgnizationName(casePerson.getName());
                casePerson.setIdCard(casePerson.getChargePersonCardId());
                casePerson.setName(casePerson.getChargePerson());
                applicantUser.setCreditCode(casePerson.getCreditCode());
            }

            //初始化申请人的部分信息
            casePerson.initLawCasePersonnelInfo(applicantUser, key, applicantUserId, lawCaseId);
            applicantUser.setDiversionUserId(casePerson.getOdrId());

            // A null or empty send address is stored as a two-character string of two double
            // quotes.
            if (applicantUser.getSendAddress() == null || applicantUser.getSendAddress().equals("")) {
                applicantUser.setSendAddress("\"\"");
            }
            lawCasePersonnelMapper.insertSelective(applicantUser);

            // The inserted party row's id links each of its agent rows below, so the insert must
            // come first.
            Long applicantId = applicantUser.getId();

            respList.add(new CasePersonResponse(applicantUser));

            //委托代理人列表
            List<AgentInfo> applicantAgents = casePerson.getAgentList();
            if (applicantAgents != null && applicantAgents.size() > 0) {
                applicantAgents.forEach(agent -> {
                    Long agentUserId = null;
                    LawCaseAgentPersonnel agentPerson = new LawCaseAgentPersonnel();
                    // Both applicantUserId and agentUserId are always null when passed here.
                    agent.initLawCasePersonnelInfo(agentPerson, applicantId, agentUserId, agent.getEntrustPaperName(), agent.getEntrustPaper(), lawCaseId, applicantUserId);
                    agentPerson.setDiversionAgentId(agent.getOdrAgentId());
                    agentPerson.setOdrFileId(agent.getOdrFileId());
                    lawCaseAgentPersonnelMapper.insertSelective(agentPerson);
                    respList.add(new CasePersonResponse(agentPerson));
                });
            }
        }));
        return respList;
    }

    /*******
     * 拼装返回数据
     * ******/
    public PageInfo<CaseInfoResponseDTO> buildCaseResult(PageInfo<LawCase> lawCasePageInfo) {
        PageInfo<CaseInfoResponseDTO> result = new PageInfo();
        List<LawCase> lawCases = lawCasePageInfo.getList();
        List<CaseInfoResponseDTO> caseInfoResponseDTOS = new ArrayList<>();
        for (LawCase lawCase : lawCases) {
            CaseInfoResponseDTO caseInfoResponseDTO = CaseInfoResponseDTO.convertDTO(lawCase);
            List<LawCasePersonnel> listLawPerson = lawCasePersonnelMapper.getLawCasePersonnelByCaseId(lawCase.getId());
            // groupingBy throws NullPointerException for a party with a null caseUserType. Any key
            // other than APPLICANT, compared ignoring case, is set as the respondent list, so with
            // several such keys the last one iterated wins.
            Map<String, List<LawCasePersonnel>> map = listLawPerson.stream().collect(Collectors.groupingBy(LawCasePersonnel::getCaseUserType));
            map.forEach((key, list) -> {
                List<CasePerson> applicantPersons = list.stream().map(item -> item.convertToCasePerson()).collect(Collectors.toList());

                if (CasePersonTypeEnum.APPLICANT.name().equalsIgnoreCase(key)) {
                    caseInfoResponseDTO.setApplicantInfo(applicantPersons);
                } else {
                    caseInfoResponseDTO.setRespondentInfo(applicantPersons);
                }
            });
            caseInfoResponseDTO.setCreatorNmae(lawCase.getCreatorName());

            caseInfoResponseDTO.setInputMechanismNmae(lawCase.getInputMechanismName());
            if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(lawCase.getCaseTypeCode())) {
                // For people mediation, the mechanism and mediator names come from the first
                // little-mediator row matching the mediation mechanism id as text and the case's
                // area code; with no match they stay unset.
                Example example = new Example(LittleMediator.class);

                example.createCriteria()
                        .andEqualTo("deptcode", String.valueOf(lawCase.getMediationMechanismId()))
                        .andEqualTo("areaCode", lawCase.getLittleMediatorAreaCode());
                List<LittleMediator> list = littleMediatorMapper.selectByExample(example);
                if (list.size() > 0) {
                    caseInfoResponseDTO.setMechanismNmae(list.get(0).getDeptname());
                    caseInfoResponseDTO.setMediationPersonNmae(list.get(0).getRealname());
                }
            } else {
                Organization organization = organizationMapper.selectByPrimaryKey(caseInfoResponseDTO.getMechanismId());
                if (organization != null) {
                    caseInfoResponseDTO.setMechanismNmae(organization.getOrgName());
                }

                // A case sent back to ODR, or one awaiting acceptance after being turned to court
                // (flag "1"), shows the stored mediation mechanism name instead of the
                // organisation name.
                if (CaseResultEnum.BACK_TO_ODR.name().equals(lawCase.getMediateResult())
                        || (CaseShowStatusEnum.TO_BE_ACCEPTED.name().equals(lawCase.getCirculationStatus()) && "1".equals(lawCase.getIsTurnToCourt())
                )) {
                    caseInfoResponseDTO.setMechanismNmae(lawCase.getMediationMechanismName());
                }

                // A blank mediation person id is looked up as 0; any other value must be numeric
                // for Long.parseLong.
                User muser = userMapper.getUserById(Long.parseLong(StringUtils.isBlank(caseInfoResponseDTO.getMediationPersonId()) ? "0" : caseInfoResponseDTO.getMediationPersonId()));
                if (muser != null) {
                    caseInfoResponseDTO.setMediationPersonNmae(muser.getUserName());
                }

            }
            Mechanism mechanism = mechanismMapper.selectByPrimaryKey(lawCase.getAssignmentMechanismId());
            if (mechanism != null) {
                caseInfoResponseDTO.setAssignmentMechanismId(mechanism.getId());
                caseInfoResponseDTO.setAssignmentMechanismName(MechanismAndOrgResponseDTO.getMechanismNmae(mechanism));
            }
            // The latest transfer is found by the assignment mechanism together with the case id,
            // and supplies the transferring party's name and reason.
            LawProgress transferInfo = lawProgressMapper.getTransferInfo(lawCase.getAssignmentMechanismId(), lawCase.getId());//流转内容
            if (transferInfo != null) {
                caseInfoResponseDTO.setTransferCompany(transferInfo.getOperatorName());
                caseInfoResponseDTO.setTransferReason(transferInfo.getProgressContent());
            }
            caseInfoResponseDTOS.add(caseInfoResponseDTO);

        }

        // copyProperties brings over the paging figures, such as the total and page numbers, and
        // also the source list, so the list is replaced afterwards with the converted DTOs.
        BeanUtils.copyProperties(lawCasePageInfo, result);
        result.setList(caseInfoResponseDTOS);
        return result;

    }

}
