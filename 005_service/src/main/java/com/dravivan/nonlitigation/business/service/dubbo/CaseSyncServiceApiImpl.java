/*
 * Applies case synchronisation calls from the other side of CaseSyncServiceApi to the local case
 * tables, and builds the outbound case payload for a transfer. Inbound calls do one of three
 * things: patch case data (basic fields, attachments, or parties with their agents, chosen by an
 * operation code), record a result state, or record a transfer step. Each writes progress rows
 * through CaseProgressServiceApi, which receives a model code plus a placeholder map.
 * transferToOdrCase goes the other way: it reads a stored case with its parties, agents and files
 * into an OdrCaseRequestDTO. The public methods are @Transactional, so each delete-then-insert
 * replacement and its progress inserts commit or roll back together.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.CaseSyncServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CasePersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ErrorCode;
import com.dravivan.nonlitigation.business.common.enums.InputMechanismTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrFileSignEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressModelEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.TransferTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.UserTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.AESUtil;
import com.dravivan.nonlitigation.business.common.utils.BusinessMsgUtils;
import com.dravivan.nonlitigation.business.dao.FileInfoMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseAgentPersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawCasePersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LawProgressMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.PeopleMediationMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.domain.PeopleMediation;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.otherdto.DisputeDetailInfo;
import com.dravivan.nonlitigation.business.otherdto.LocationInfo;
import com.dravivan.nonlitigation.business.otherdto.OdrAnnexInfo;
import com.dravivan.nonlitigation.business.otherdto.OdrCasePerson;
import com.dravivan.nonlitigation.business.otherdto.OdrFileInfo;
import com.dravivan.nonlitigation.business.requestdto.CaseHandleRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseInfoRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseResultRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferUpdateDTO;
import com.dravivan.nonlitigation.business.requestdto.OdrCaseRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrBackResponseDTO;
import com.dravivan.nonlitigation.businessgateway.api.CaseHandleApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CaseSyncServiceApiImpl implements CaseSyncServiceApi {

    private static final Logger log = LoggerFactory.getLogger(CaseSyncServiceApiImpl.class);

    @Resource
    private LawCaseMapper lawCaseMapper;

    /**
     * Receives a progress model code, a placeholder map and a partly filled LawProgress row. Used
     * by createLawProgress and insertCaseProgress.
     */
    @Resource
    private CaseProgressServiceApi caseProgressServiceApi;

    @Resource
    private PeopleMediationMapper peopleMediationMapper;

    @Resource
    private FileInfoMapper fileInfoMapper;

    @Resource
    private LawCasePersonnelMapper lawCasePersonnelMapper;

    @Resource
    private LawCaseAgentPersonnelMapper lawCaseAgentPersonnelMapper;

    @Resource
    private UserServiceApi userServiceApi;

    @Resource
    private UserMapper userMapper;

    @Resource
    private MechanismMapper mechanismMapper;
    @Resource
    private OrganizationMapper organizationMapper;
    @Resource
    private LawProgressMapper lawProgressMapper;
    /**
     * Outbound gateway, called only from caseSyncState to push a result state for cases of one
     * origin.
     */
    @Resource
    private CaseHandleApi caseHandleApi;

    /**
     * Dispatches on the operation code: "1" rewrites case fields, "2" replaces attachments, "3"
     * replaces parties and agents. Any other code, including null (since "1".equals(null) is
     * false), leaves the response null but still returns success. The returned DTO maps ids sent
     * by the caller to the local ids that now hold the data.
     */
    @Override
    @Transactional
    public DubboResult caseInfoSyncToFs(CaseInfoRequestDTO caseInfoRequestDTO) {
        OdrBackResponseDTO odrBackResponseDTO = null;
        String opreation = caseInfoRequestDTO.getOpreation();
//       1)修改案件信息
        if ("1".equals(opreation)) {
            odrBackResponseDTO = updateCaseInfo(caseInfoRequestDTO);
        } else if ("2".equals(opreation)) {
//            2)修改案件附件
            odrBackResponseDTO = updateAnnexInfo(caseInfoRequestDTO);
        } else if ("3".equals(opreation)) {
//            3)修改当事人
            odrBackResponseDTO = updateCasePerson(caseInfoRequestDTO);
        }

        return DubboResultBuilder.success(odrBackResponseDTO);
    }

    /**
     * Copies one result enum into three case columns: the mediate result takes its name, the
     * circulation status takes getCaseShowStatus, and the case status takes getCaseStatus. It then
     * picks a progress model code for the state. For MEDIATE_SUCCESS, MEDIATE_FAIL and
     * PARTY_RECALL it also forwards the result through caseSyncState. Afterwards it writes the
     * sparse case update and one progress row in the same transaction.
     */
    @Override
    @Transactional
    public DubboResult caseStateSyncToFs(CaseResultRequestDTO caseResult) {
        Long caseId = caseResult.getCaseId();
        // The full row is loaded only so the push branches can read the origin code and id. The
        // update itself uses the sparse lawCase built below.
        LawCase caseInfo = lawCaseMapper.selectByPrimaryKey(caseId);
        CaseResultEnum state = caseResult.getCaseResult();
        String remark = caseResult.getRemark();
        String code = "";
        LawProgress lawProgress = new LawProgress();
        Map<String, String> replace = new HashMap<>();


        // Sparse entity: updateByPrimaryKeySelective writes only its non-null fields, so every
        // column not set here keeps its stored value.
        LawCase lawCase = new LawCase();
        lawCase.setId(caseId);
        lawCase.setMediateResult(state.name());
        lawCase.setCirculationStatus(state.getCaseShowStatus().name());
        lawCase.setCaseStatus(state.getCaseStatus().name());
        // "#org#" is filled for every state, while "#desc#" is added only for TO_BE_ASSIGNED and
        // REVOKE_REGIST, where the remark is part of the progress text.
        replace.put("#org#", caseResult.getCourtName());
        if (CaseResultEnum.TO_BE_ASSIGNED.name().equals(state.name())) {
            // Only this branch overwrites the mediation mechanism id (with the literal "-9999")
            // and stores the remark on the case row itself.
            lawCase.setMediationMechanismId("-9999");
            lawCase.setRemark(remark);
            code = ProgressModelEnum.ORG_NOT_ACCEPTANCES.toString();
            replace.put("#desc#", remark);

        } else if (CaseResultEnum.IN_PROGRESS.name().equals(state.name())) {
            code = ProgressModelEnum.ORG_ACCEPTANCES.toString();


        } else if (CaseResultEnum.MEDIATE_SUCCESS.name().equals(state.name())) {
            code = ProgressModelEnum.ORG_ACCEPTANCES_SUCCESS.toString();
            // The push DTO carries only the result and the loaded case's id. Whether it is sent
            // depends on the origin code check in caseSyncState.
            CaseHandleRequestDTO caseHandle = setCaseHandle(CaseResultEnum.MEDIATE_SUCCESS,caseInfo);
            caseSyncState(caseInfo.getOriginCode(),caseHandle);


        } else if (CaseResultEnum.MEDIATE_FAIL.name().equals(state.name())) {
            code = ProgressModelEnum.ORG_ACCEPTANCES_FAIL.toString();
            CaseHandleRequestDTO caseHandle = setCaseHandle(CaseResultEnum.MEDIATE_FAIL,caseInfo);
            caseSyncState(caseInfo.getOriginCode(),caseHandle);


        } else if (CaseResultEnum.PARTY_RECALL.name().equals(state.name())) {
            code = ProgressModelEnum.ORG_PARTY_RETURN.toString();
            CaseHandleRequestDTO caseHandle = setCaseHandle(CaseResultEnum.PARTY_RECALL,caseInfo);
            caseSyncState(caseInfo.getOriginCode(),caseHandle);


        } else if (CaseResultEnum.REVOKE_REGIST.name().equals(state.name())) {
            code = ProgressModelEnum.ORG_RETURN_REGIST.toString();
            replace.put("#desc#", remark);

        } else {
            // Any other state reaches the assertion with false, which reports INTERNAL_ERROR and
            // the message looked up by the given key.
            AssertUtils.assertTrue(false,
                    DubboResultCodeEnums.INTERNAL_ERROR,
                    BusinessMsgUtils.get("business.valid.unsupportOpreation"));
        }
        lawCaseMapper.updateByPrimaryKeySelective(lawCase);
        //插入流程
        createLawProgress(caseId, code, remark, lawProgress, replace);
        return DubboResultBuilder.success();
    }

    /**
     * Only an origin code equal to "SQSHZL_APPLY" triggers pushSuqian. Every other origin,
     * including null, skips the push with no trace.
     */
    private void caseSyncState(String originCode,CaseHandleRequestDTO caseHandleRequestDTO) {
        if ("SQSHZL_APPLY".equals(originCode)) {
            caseHandleApi.pushSuqian(caseHandleRequestDTO);
        }
    }

    private CaseHandleRequestDTO setCaseHandle(CaseResultEnum caseResultEnum,LawCase lawCase) {
        CaseHandleRequestDTO caseHandleRequestDTO  = new CaseHandleRequestDTO();
        caseHandleRequestDTO.setCaseResult(caseResultEnum);
        caseHandleRequestDTO.setCaseId(lawCase.getId());
        return caseHandleRequestDTO;
    }

    /**
     * The caller passes an empty LawProgress, and this fills the case id, content, status "0" and
     * the CASE_PROGRESS subject. The code and the replace map are handed to insertProgress
     * unchanged.
     */
    private void createLawProgress(Long caseId, String code, String remark, LawProgress lawProgress, Map<String, String> replace) {
        lawProgress.setCaseId(caseId);
        lawProgress.setProgressContent(remark);
        lawProgress.setStatus("0");
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        caseProgressServiceApi.insertProgress(code, replace, lawProgress);
    }

    /**
     * Loads the whole case by its string id, overwrites its type, dispute, content and location
     * fields from the request, and writes it back selectively. Because the entity was loaded in
     * full, a field the request leaves unset keeps its stored value. A missing case fails the
     * not-null assertion before anything is written.
     */
    private OdrBackResponseDTO updateCaseInfo(CaseInfoRequestDTO caseInfoRequestDTO) {
        String caseId = caseInfoRequestDTO.getCaseId();
        LocationInfo locationInfo = caseInfoRequestDTO.getDisputeLocation();

        DisputeDetailInfo detailInfo = caseInfoRequestDTO.getDisputeDetailInfo();

        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
        AssertUtils.assertNotNull(lawCase, ErrorCode.UNEXCEPTED, "案件不存在!");

        // getMediationType and getDisputeType are dereferenced with no null check, so both must be
        // present. Each enum stores its name() as the code and getValue() as the description.
        lawCase.setCaseTypeCode(caseInfoRequestDTO.getMediationType().name());
        lawCase.setCaseTypeDesc(caseInfoRequestDTO.getMediationType().getValue());
        lawCase.setDisputeTypeCode(caseInfoRequestDTO.getDisputeType().name());
        lawCase.setDisputeTypeDesc(caseInfoRequestDTO.getDisputeType().getValue());
        // With no detail block, the acceptance time stays as loaded. The same block later feeds
        // updateMediateDetail.
        if (!Objects.isNull(detailInfo)) {
            lawCase.setAcceptanceTime(detailInfo.getAcceptTime());
        }
        lawCase.setDisputeContent(caseInfoRequestDTO.getDisputeDetail());
        lawCase.setAppeal(caseInfoRequestDTO.getApplicantAppeal());
        if (!Objects.isNull(locationInfo)) {
            // copyProperties fills every same-named property of the location into the case, nulls
            // included. The province pair is set by hand because its names differ:
            // provinceCode/provinceName become provCode/provName.
            BeanUtils.copyProperties(locationInfo, lawCase);
            // 省
            lawCase.setProvCode(locationInfo.getProvinceCode());
            lawCase.setProvName(locationInfo.getProvinceName());
        }
        lawCase.setCiteCaseId(caseInfoRequestDTO.getCiteCaseId());
        lawCaseMapper.updateByPrimaryKeySelective(lawCase);

        // The people-mediation detail row is touched only when the new mediation type is
        // PEOPLE_MEDIATE.
        if (caseInfoRequestDTO.getMediationType().name().equals(CaseTypeEnum.PEOPLE_MEDIATE.name())) {
            updateMediateDetail(caseId, detailInfo);
        }

        OdrBackResponseDTO odrBackResponseDTO = new OdrBackResponseDTO();
        Map<String, Object> caseIdValue = new HashMap<>();
        // Keyed by the cited case id. For example, citeCaseId "A-1" with caseId "88" gives {"A-1":
        // "88"}.
        caseIdValue.put(caseInfoRequestDTO.getCiteCaseId(), caseInfoRequestDTO.getCaseId());
        odrBackResponseDTO.setCaseId(caseIdValue);
        return odrBackResponseDTO;
    }

    /**
     * Replaces attachments rather than merging them: every file row of the case is deleted first,
     * then each annex is inserted. A null or empty list therefore leaves the case with no files
     * and returns a DTO with no annex map. The case id must parse as a long.
     */
    private OdrBackResponseDTO updateAnnexInfo(CaseInfoRequestDTO caseInfoRequestDTO) {
        OdrBackResponseDTO odrBackResponseDTO = new OdrBackResponseDTO();

        FileInfo deleteFileInfo = new FileInfo();
        deleteFileInfo.setCaseId(Long.parseLong(caseInfoRequestDTO.getCaseId()));
        fileInfoMapper.delete(deleteFileInfo);
        List<AnnexInfo> annexInfos = caseInfoRequestDTO.getAnnexInfos();
        if (annexInfos != null && annexInfos.size() > 0) {
            Map<String, Object> annexIdValue = new HashMap<>();
            for (AnnexInfo annexInfo : annexInfos) {
                FileInfo fileInfo = annexInfo.toFileInfo(Long.parseLong(caseInfoRequestDTO.getCaseId()));
                fileInfoMapper.insertSelective(fileInfo);
                // Records caller file id to local id, using whatever id the FileInfo holds after
                // insertSelective. For example, odr file "f7" stored as row 501 gives {"f7": 501}.
                annexIdValue.put(annexInfo.getOdrFileId(), fileInfo.getId());
            }
            odrBackResponseDTO.setAnnexIds(annexIdValue);
            return odrBackResponseDTO;
        } else {

            return odrBackResponseDTO;
        }

    }

    /**
     * Replaces the case's parties in full. All agent rows of the case are deleted first, then all
     * party rows, then each party and its agents are reinserted. A null or empty list leaves the
     * case with no parties or agents and returns an empty DTO.
     */
    private OdrBackResponseDTO updateCasePerson(CaseInfoRequestDTO caseInfoRequestDTO) {
        OdrBackResponseDTO odrBackResponseDTO = new OdrBackResponseDTO();
        Long caseId = Long.parseLong(caseInfoRequestDTO.getCaseId());

        LawCaseAgentPersonnel deleteAgentPerson = new LawCaseAgentPersonnel();
        deleteAgentPerson.setLawCaseId(caseId);
        lawCaseAgentPersonnelMapper.delete(deleteAgentPerson);

        LawCasePersonnel deleteApplicantUser = new LawCasePersonnel();
        deleteApplicantUser.setLawCaseId(caseId);
        lawCasePersonnelMapper.delete(deleteApplicantUser);

        List<CasePerson> casePersons = caseInfoRequestDTO.getCasePersonList();
        if (casePersons != null && casePersons.size() > 0) {
            Map<String, Object> partyIdValue = new HashMap<>();
            Map<String, Object> agentIdValue = new HashMap<>();

            for (CasePerson casePerson : casePersons) {
                LawCasePersonnel applicantUser = new LawCasePersonnel();
                if (!Objects.isNull(casePerson.getPersonLocation())) {
                    BeanUtils.copyProperties(casePerson.getPersonLocation(), applicantUser);
                }
                // The location is copied before the person, so same-named properties on the person
                // overwrite values taken from the location.
                BeanUtils.copyProperties(casePerson, applicantUser);
                casePerson.initLawCasePersonnelInfo(applicantUser, casePerson.getPersonCategory().name(), null, caseId);
                // The id comes from the request, so a party re-sent with its local id keeps that
                // id across the delete and insert. The caller's odrId is kept as the diversion
                // user id.
                applicantUser.setId(casePerson.getId());
                applicantUser.setDiversionUserId(casePerson.getOdrId());

                lawCasePersonnelMapper.insertSelective(applicantUser);

                // This id links each agent row inserted below to the party just written.
                Long applicantId = applicantUser.getId();

                partyIdValue.put(casePerson.getOdrId(), applicantUser.getId());

                List<AgentInfo> applicantAgents = casePerson.getAgentList();
                // getAgentList is iterated without a null check, so each person must carry a list,
                // even if it is empty.
                for (AgentInfo agent : applicantAgents) {
                    // An existing COMMON user with the same phone and name is reused as the
                    // agent's account. Otherwise a new user is built from the agent, with mobile
                    // phone and id card passed through AESUtil.ecpEncrypt before insert.
                    User oldAgentUser = userServiceApi.getUniqueUser(UserTypeEnum.COMMON.name(), agent.getPhone(), agent.getName());
                    Long agentUserId = null;
                    if (Objects.isNull(oldAgentUser)) {
                        User agentUser = new User();
                        agent.initAgentUserInfo(agentUser);
                        agentUser.setMobilePhone(AESUtil.ecpEncrypt(agentUser.getMobilePhone(), "AES_KEY_PLACEHOLDER"));
                        agentUser.setIdCard(AESUtil.ecpEncrypt(agentUser.getIdCard(), "AES_KEY_PLACEHOLDER"));
                        userMapper.insertSelective(agentUser);
                        agentUserId = agentUser.getId();
                    } else {
                        agentUserId = oldAgentUser.getId();
                    }
                    LawCaseAgentPersonnel agentPerson = new LawCaseAgentPersonnel();
                    agent.initLawCasePersonnelInfo(agentPerson, applicantId, agentUserId, agent.getEntrustPaperName(), agent.getEntrustPaper(), caseId, null);
                    agentPerson.setId(agent.getId());
                    agentPerson.setDiversionAgentId(agent.getOdrAgentId());
                    lawCaseAgentPersonnelMapper.insertSelective(agentPerson);
                    // Keyed by the caller's agent id, so the response maps each caller agent id to
                    // the local agent row id.
                    agentIdValue.put(agentPerson.getDiversionAgentId(), agentPerson.getId());
                }

            }
            odrBackResponseDTO.setPartyIds(partyIdValue);
            odrBackResponseDTO.setAgentIds(agentIdValue);
            return odrBackResponseDTO;
        } else {
            return odrBackResponseDTO;
        }

    }


    /**
     * Changes the detail row only when both the request's detail block and an existing row for the
     * case are present; it never creates a row. Enum fields are stored by name(), while the
     * dispute level is stored by toString().
     */
    private void updateMediateDetail(String caseId, DisputeDetailInfo detailInfo) {
        PeopleMediation selectPeopleMediation = new PeopleMediation();
        selectPeopleMediation.setCaseId(Long.parseLong(caseId));
        PeopleMediation peopleMediation = peopleMediationMapper.selectOne(selectPeopleMediation);
        if (!Objects.isNull(detailInfo) && !Objects.isNull(peopleMediation)) {
            peopleMediation.setCaseValuation(detailInfo.getCaseAssess().name());
            peopleMediation.setPersonnelLosses(detailInfo.getPersonLoss().name());
            peopleMediation.setNumberInvolved(detailInfo.getInvolvedPersonNum());
            peopleMediation.setDisputeLevel(detailInfo.getDisputeLevel().toString());
            peopleMediation.setAgreementAmount(detailInfo.getDisputeAmount());
            peopleMediation.setInvolvingCrowd(detailInfo.getInvolveCrowd().name());
            peopleMediation.setDeathToll(detailInfo.getDeadPersonNum());
            peopleMediation.setSharpenType(detailInfo.getPreventIntensification().name());
            peopleMediation.setDisputeArea(detailInfo.getDisputeArea().name());
            peopleMediation.setCaseId(Long.parseLong(caseId));
            peopleMediationMapper.updateByPrimaryKeySelective(peopleMediation);
        }
    }

    /**
     * Builds the outbound transfer payload from a stored case. The operator is the assignment
     * mechanism when set, otherwise the parsed input mechanism id, and its name becomes the
     * transfer agency name. Parties are grouped by user type and each is given its first agent.
     * Files are grouped by file sign into the payload's annex fields.
     */
    @Override
    @Transactional
    public DubboResult<OdrCaseRequestDTO> transferToOdrCase(CaseTransferDTO caseTransferDTO, String createUserId) {
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseTransferDTO.getCaseId());
        Long operatorId = null;
        if (lawCase.getAssignmentMechanismId() != null) {
            operatorId = lawCase.getAssignmentMechanismId();
        } else {
            operatorId = Long.parseLong(lawCase.getInputMechanismId());
        }
        Mechanism mechanism = mechanismMapper.selectByPrimaryKey(operatorId);
        String operatorName = MechanismAndOrgResponseDTO.getMechanismNmae(mechanism);
        OdrCaseRequestDTO data = new OdrCaseRequestDTO(lawCase);
        data.setTransferAgencyName(operatorName);

        // orgAreaCode is the mecId only when the type is COURT and the operate type is "1". Every
        // other combination, including a null type or operate type, gives "". For example, COURT,
        // "1" and mecId 42 give "42".
        if (caseTransferDTO.getType() != null) {
            if ((caseTransferDTO.getType().equals(TransferTypeEnum.COURT.name())) && (caseTransferDTO.getOperateType() != null)) {
                if (caseTransferDTO.getOperateType().equals("1")) {
                    data.setOrgAreaCode(String.valueOf(caseTransferDTO.getMecId()));
                } else {
                    data.setOrgAreaCode("");
                }
            } else {
                data.setOrgAreaCode("");
            }
        } else {
            data.setOrgAreaCode("");
        }

        List<LawCasePersonnel> listLawPerson = lawCasePersonnelMapper.getLawCasePersonnelByCaseId(lawCase.getId());

        // Parties are grouped by case user type. An APPLICANT group, matched ignoring case, fills
        // the apply list, and any other key goes to setRespondentUserList.
        Map<String, List<LawCasePersonnel>> map = listLawPerson.stream().collect(Collectors.groupingBy(LawCasePersonnel::getCaseUserType));
        map.forEach((key, list) -> {
            List<OdrCasePerson> applicantPersons = list.stream().map(item -> {
                        // Only the first agent row for the party is passed to the conversion, or
                        // null when it has none.
                        List<AgentInfo> agentInfoList = lawCaseAgentPersonnelMapper.getAgentInfoList(lawCase.getId(), item.getId());
                        AgentInfo agentInfo = agentInfoList.size() > 0 ? agentInfoList.get(0) : null;
                        return item.convertToOdrCasePerson(agentInfo);
                    }
            ).collect(Collectors.toList());
            if (CasePersonTypeEnum.APPLICANT.name().equalsIgnoreCase(key)) {
                data.setApplyUserList(applicantPersons);
            } else {
                data.setRespondentUserList(applicantPersons);
            }
        });
        List<AnnexInfo> fileList = fileInfoMapper.getCaseFileByCaseId(lawCase.getId());
        // Files are grouped by sign. Four signs map to dedicated payload fields, and each
        // remaining sign becomes one annex appended through addDocument.
        fileList.stream().collect(Collectors.groupingBy(AnnexInfo::getFileSign)).forEach((key, list) -> {
            if (key.equals(OdrFileSignEnum.PARTY_IDENTIFICATION_PAPER)) {
                data.setIdentityCertificate(handleAnnex(key, list));
            } else if (key.equals(OdrFileSignEnum.AGENT_IDENTIFICATION_PAPER)) {
                data.setAgentIdentityCertificate(handleAnnex(key, list));
            } else if (key.equals(OdrFileSignEnum.EVIDENCE_INVENTORY)) {
                data.setEvidenceList(handleAnnex(key, list));
            } else if (key.equals(OdrFileSignEnum.OTHER)) {
                data.setOther(handleAnnex(key, list));
            } else {
                data.addDocument(handleAnnex(key, list));
            }
        });
        return DubboResultBuilder.success(data);
    }

    /**
     * Wraps every file of one sign into a single annex, whose category middle is the sign's file
     * type.
     */
    private OdrAnnexInfo handleAnnex(OdrFileSignEnum key, List<AnnexInfo> list) {
        OdrAnnexInfo annex = new OdrAnnexInfo();
        List<OdrFileInfo> files = new ArrayList<>();
        list.forEach(item -> files.add(item.toOdrFileInfo()));
        annex.setFiles(files);
        annex.setCategoryMiddle(key.getFileType());
        annex.setSign(key);
        return annex;
    }

    /**
     * Records a transfer step. A blank received name is first filled from the mechanism named by
     * mecId. The operator is the input mechanism when deft or isNew is true, otherwise the
     * assignment mechanism. The operator's name comes from the organization table when the case's
     * input mechanism type is ORGANIZATION, and from the mechanism table otherwise. Progress rows
     * are then written by operate type, and the caller's odr ids are stored on the listed parties
     * and their agents.
     */
    @Override
    @Transactional
    public DubboResult updateCaseFlow(CaseTransferUpdateDTO caseTransferDTO) {

        if (StringUtils.isEmpty(caseTransferDTO.getReceviedName())) {
            Mechanism mechanism = mechanismMapper.selectByPrimaryKey(caseTransferDTO.getMecId());
            caseTransferDTO.setReceviedName(MechanismAndOrgResponseDTO.getMechanismNmae(mechanism));
        }
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseTransferDTO.getCaseId());
        Long operatorId = caseTransferDTO.getDeft() || (caseTransferDTO.getIsNew() != null && caseTransferDTO.getIsNew().booleanValue()) ? Long.parseLong(lawCase.getInputMechanismId()) : lawCase.getAssignmentMechanismId();
        Long receiveId = caseTransferDTO.getMecId();
        Long userId = Long.parseLong(caseTransferDTO.getCreateUserId());
        Long caseId = caseTransferDTO.getCaseId();
        String reason = caseTransferDTO.getReason();
        String operatorName = "";
        String receivedName = caseTransferDTO.getReceviedName();
        String modelCode = "";
        if (lawCase.getInputMechanismType() != null && lawCase.getInputMechanismType().equals(InputMechanismTypeEnum.ORGANIZATION.name())) {
            Organization organization = organizationMapper.selectByPrimaryKey(operatorId);
            operatorName = organization != null ? organization.getOrgName() : "";
        } else {
            operatorName = MechanismAndOrgResponseDTO.getMechanismNmae(mechanismMapper.selectByPrimaryKey(operatorId));
        }
        log.info("getOperateType {}", caseTransferDTO.getOperateType());
        // "1" transfers, writing both a procedure row and a case row. "2" and any unknown code
        // write nothing. "3" accepts, with the operator as its own receiver. "4" returns the case
        // with the TRANSFER_BACK status.
        switch (caseTransferDTO.getOperateType()) {
            case "1"://转办
                // A new flow uses the COURT_TO_POST template, and everything else uses
                // POST_TRANSFER_TO_POST. The choice decides which placeholders insertCaseProgress
                // fills.
                modelCode = caseTransferDTO.getIsNew() != null && caseTransferDTO.getIsNew().booleanValue() ? ProgressModelEnum.COURT_TO_POST.name() : ProgressModelEnum.POST_TRANSFER_TO_POST.name();
                insertProcedureProgress(operatorId, operatorName, receiveId, receivedName, userId, caseId, reason);
                insertCaseProgress(operatorId, operatorName, receiveId, receivedName, userId, caseId, reason, modelCode, ProgressStatusEnum.TRANSFER.name());
                break;
            case "2": //委派
                break;
            case "3": //受理
                modelCode = ProgressModelEnum.ORG_ACCEPTED.name();
                // On acceptance the receiver is overwritten with the operator, so the #post# and
                // #org# placeholders both get the operator's name.
                receivedName = operatorName;
                receiveId = operatorId;
                insertCaseProgress(operatorId, operatorName, receiveId, receivedName, userId, caseId, reason, modelCode, ProgressStatusEnum.ACCEPTED.name());
                break;
            case "4": //退回
                modelCode = ProgressModelEnum.ORG_REGIST_TO_POST.name();
                insertCaseProgress(operatorId, operatorName, receiveId, receivedName, userId, caseId, reason, modelCode, ProgressStatusEnum.TRANSFER_BACK.name());
                break;
            default:
                break;
        }

        // For each listed person, the party row gets the odrId as its diversion user id. Every
        // agent row of that party, found by party id, gets the same odrId as its diversion agent
        // id.
        if (caseTransferDTO.getPersonList() != null && caseTransferDTO.getPersonList().size() > 0) {

            caseTransferDTO.getPersonList().forEach(person -> {
                LawCasePersonnel p = new LawCasePersonnel();
                p.setId(person.getId());
                p.setDiversionUserId(person.getOdrId());
                lawCasePersonnelMapper.updateByPrimaryKeySelective(p);

                LawCaseAgentPersonnel a = new LawCaseAgentPersonnel();
                a.setLawCasePersonnelId(person.getId());
                a.setDiversionAgentId(person.getOdrId());
                lawCaseAgentPersonnelMapper.updateByPersonId(a);

            });
        }
        return DubboResultBuilder.success();
    }

    /**
     * Writes the procedure-level record directly through the mapper, with no template: the status
     * is TRANSFER and the reason is the content.
     */
    private void insertProcedureProgress(Long operatorId, String operatorName, Long receiveId, String receivedName, Long userId, Long caseId, String reason) {
        LawProgress lawProgress = initProgress(operatorId, operatorName, receiveId, receivedName, userId, caseId, reason);
        lawProgress.setProgressStatus(ProgressStatusEnum.TRANSFER.name());
        lawProgress.setProgressContent(reason);
        lawProgress.setSubjectType(ProgressTypeEnum.PROCEDURE_PROGRESS.name());
        lawProgressMapper.insertSelective(lawProgress);
    }

    /**
     * Builds placeholders according to the template. POST_TRANSFER_TO_POST takes the operator as
     * #post# and the receiver as #topost#. Every other code takes the receiver as #post# and the
     * operator as #org#, and all codes take the reason as #desc#.
     */
    private void insertCaseProgress(Long operatorId, String operatorName, Long receiveId, String receivedName, Long userId, Long caseId, String reason, String modelCode, String progressStatus) {
        LawProgress lawProgress = initProgress(operatorId, operatorName, receiveId, receivedName, userId, caseId, reason);
        lawProgress.setProgressStatus(progressStatus);
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        // 转办详细描述
        Map<String, String> map = new HashMap<>();
        if (ProgressModelEnum.POST_TRANSFER_TO_POST.name().equals(modelCode)) { //岗位转岗位
            map.put("#post#", operatorName);
            map.put("#topost#", receivedName);
            map.put("#desc#", reason);
        } else {
            map.put("#post#", receivedName);
            map.put("#org#", operatorName);
            map.put("#desc#", reason);
        }
        caseProgressServiceApi.insertProgress(modelCode, map, lawProgress);
    }

    /**
     * Holds the fields shared by both progress kinds, with status "0". The content and subject are
     * left for the caller to set.
     */
    private LawProgress initProgress(Long operatorId, String operatorName, Long receiveId, String receivedName, Long userId, Long caseId, String reason) {
        LawProgress lawProgress = new LawProgress();
        lawProgress.setOperatorId(operatorId);
        lawProgress.setOperatorName(operatorName);
        lawProgress.setReceviedId(receiveId);
        lawProgress.setReceviedName(receivedName);
        lawProgress.setCreateUserId(userId);
        lawProgress.setCaseId(caseId);
        lawProgress.setStatus("0");
        return lawProgress;
    }

}
