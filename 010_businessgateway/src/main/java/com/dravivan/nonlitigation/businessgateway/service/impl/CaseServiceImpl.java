/*
 * Case-handling gateway that forwards most work to remote business services returning DubboResult
 * and turns their results into page, list and APIResult values for the caller. Read methods fetch
 * case lists, progress entries and files, while pageMediation chooses between organisation and
 * little-mediator searches by case type. assign updates a case's type, statuses and mediator, may
 * first push the case to the people-mediation service through submitCaseToLittle, then records an
 * assignment progress entry and queues a message. addCase saves the request, can call assign when
 * the operation type is "2", then syncs the case to ODR as a new or draft case or as a flow
 * update. The class keeps no request state; each call reads the current user from the JWT context.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceElseApi;
import com.dravivan.nonlitigation.business.api.CaseSyncServiceApi;
import com.dravivan.nonlitigation.business.api.FileServiceApi;
import com.dravivan.nonlitigation.business.api.LawCaseApi;
import com.dravivan.nonlitigation.business.api.LawCasePersonnelApi;
import com.dravivan.nonlitigation.business.api.LittleMediatorServiceApi;
import com.dravivan.nonlitigation.business.api.LittleServiceInfoServiceApi;
import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.api.MsgServiceApi;
import com.dravivan.nonlitigation.business.api.OrgServiceApi;
import com.dravivan.nonlitigation.business.api.PeopleMediationServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.constants.SMSTemplateCodeConst;
import com.dravivan.nonlitigation.business.common.enums.CaseAssessmentEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CasePersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeLevelEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.NationTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.NationalityTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonLossEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressModelEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.BeanUtil;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.domain.LittleServiceInfo;
import com.dravivan.nonlitigation.business.domain.PeopleMediation;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferUpdateDTO;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseFlowResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseProgressResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.FileInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OrganizationDetailResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.common.utils.SignatureURLUtil;
import com.dravivan.nonlitigation.businessgateway.domain.request.CaseAssignDTO;
import com.dravivan.nonlitigation.businessgateway.service.CaseService;
import com.dravivan.nonlitigation.businessgateway.service.FileService;
import com.dravivan.nonlitigation.businessgateway.util.VerifyUtil;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;
import com.dravivan.nonlitigation.open.api.PeopleMediationApiService;
import com.dravivan.nonlitigation.open.dto.CaseInfo;
import com.dravivan.nonlitigation.open.dto.PartyInfo;
import com.dravivan.nonlitigation.open.dto.request.PeopleCaseRequestDTO;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CaseServiceImpl implements CaseService {

    private static final Logger log = LoggerFactory.getLogger(CaseServiceImpl.class);

    @Resource
    private CaseServiceApi caseServiceApi;

    @Resource
    private MechanismServiceApi mechanismServiceApi;

    @Resource
    private CaseProgressServiceApi caseProgressServiceApi;

    @Resource
    private FileService fileService;

    @Resource
    private LawCasePersonnelApi lawCasePersonnelApi;

    /**
     * Used only in submitCaseToLittle to commit the built case to the people-mediation service;
     * peopleMediationServiceApi below is a separate API that createCaseInfo uses to read the
     * extension record.
     */
    @Resource
    private PeopleMediationApiService peopleMediationApi;

    @Resource
    private LittleMediatorServiceApi littleMediatorServiceApi;

    @Resource
    private PeopleMediationServiceApi peopleMediationServiceApi;

    @Resource
    private OrgServiceApi orgServiceApi;

    @Resource
    private UserServiceApi userServiceApi;

    @Resource
    private LittleServiceInfoServiceApi littleServiceInfoServiceApi;

    /**
     * Used only by addCase, whose webAddCase call saves the request and returns the case id as its
     * data.
     */
    @Resource
    CaseServiceElseApi caseServiceElseApi;

    @Resource
    private CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;

    @Resource
    private LawCaseApi lawCaseApi;

    @Resource
    private FileServiceApi fileServiceApi;

    /**
     * Used only in addCase when an existing non-draft case is committed, to update its flow
     * instead of adding it to ODR again.
     */
    @Resource
    private CaseSyncServiceApi caseSyncServiceApi;

    @Resource
    private MsgServiceApi msgServiceApi;

    /**
     * 功能描述: 获取案件列表
     *
     * @params: [caseReqDTO]
     * @return: com.github.pagehelper.PageInfo<com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO>
     */
    @Override
    public PageInfo<CaseInfoResponseDTO> getCaseList(CaseRequestDTO caseReqDTO) {
        // The success flag is not checked here, so the caller gets whatever data the result
        // carries, whether or not the call succeeded.
        DubboResult<PageInfo<CaseInfoResponseDTO>> result = caseServiceApi.getCaseList(caseReqDTO);

        return result.getData();
    }

    /**
     * 功能描述: 获取案件进展
     *
     * @params: [caseId]
     * @return: java.util.List<com.dravivan.nonlitigation.business.responsedto.CaseProgressResponseDTO>
     */
    @Override
    public List<CaseProgressResponseDTO> getCaseProgress(Long caseId) {
        List<CaseProgressResponseDTO> caseProgressResponseDTOS = new ArrayList<>();
        // Only entries of type CASE_PROGRESS are fetched; a null data list gives an empty list
        // rather than null.
        DubboResult<ArrayList<LawProgress>> result = caseProgressServiceApi.getProgressByType(caseId, ProgressTypeEnum.CASE_PROGRESS);
        if (result.getData() == null) {
            return caseProgressResponseDTOS;
        }

        try {
            // BeanUtil fills the local list with CaseProgressResponseDTO objects built from the
            // LawProgress entries.
            BeanUtil.copyProperties(result.getData(), caseProgressResponseDTOS, CaseProgressResponseDTO.class);
        } catch (Exception e) {
            // A copy failure is swallowed and the list is returned as it stands, possibly partly
            // filled.
            return caseProgressResponseDTOS;
        }

        return caseProgressResponseDTOS;
    }

    /**
     * 功能描述: 获取案件流程
     *
     * @params: [caseId]
     * @return: java.util.List<com.dravivan.nonlitigation.business.responsedto.CaseFlowResponseDTO>
     */
    @Override
    public List<CaseFlowResponseDTO> getCaseFlow(Long caseId) {
        List<CaseFlowResponseDTO> caseFlowResponseDTOS = new ArrayList<>();
        // Same pattern as getCaseProgress, but for PROCEDURE_PROGRESS entries mapped to
        // CaseFlowResponseDTO.
        DubboResult<ArrayList<LawProgress>> result = caseProgressServiceApi.getProgressByType(caseId, ProgressTypeEnum.PROCEDURE_PROGRESS);
        if (result.getData() == null) {
            return caseFlowResponseDTOS;
        }

        try {
            // BeanUtil fills the local list with CaseFlowResponseDTO objects built from the
            // procedure entries.
            BeanUtil.copyProperties(result.getData(), caseFlowResponseDTOS, CaseFlowResponseDTO.class);
        } catch (Exception e) {
            // A copy failure is swallowed and the list is returned as it stands, possibly partly
            // filled.
            return caseFlowResponseDTOS;
        }

        return caseFlowResponseDTOS;
    }

    /**
     * 功能描述: 获取案件资料
     *
     * @params: [caseId]
     * @return: java.util.List<com.dravivan.nonlitigation.business.otherdto.AnnexInfo>
     */
    @Override
    public List<AnnexInfo> getCaseMaterial(Long caseId) {
        DubboResult<FileInfoResponseDTO> result = fileServiceApi.getCaseFileByCaseId(caseId);
        List<AnnexInfo> fileList = new ArrayList<>();
        // On failure the empty list stays; on success the service's own list replaces it, which
        // can be null.
        if (result.isSuccess()) {
            fileList = result.getData().getList();
        }
        // A null or empty list is returned unchanged, so callers must accept null as well as
        // empty.
        if (fileList == null || fileList.size() == 0) {
            return fileList;
        }
        for (AnnexInfo annexInfo : fileList) {
            String fileUrl = annexInfo.getFileUrl();
            if (fileUrl == null || "".equals(fileUrl)) {
                continue;
            }
            // Each non-empty URL is replaced in place by its signed form from SignatureURLUtil;
            // entries with a null or empty URL keep their value.
            String newFileUrl = SignatureURLUtil.signatureURL(fileUrl);
            annexInfo.setFileUrl(newFileUrl);
        }
        return fileList;
    }

    /**
     * 功能描述: 查找调解机构或者确定人民调解部门
     *
     * @params: [mediatorQueryDTO]
     * @return: com.github.pagehelper.PageInfo<com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO>
     */
    @Override
    public PageInfo<MediatorResponseDTO> pageMediation(MediatorQueryDTO mediatorQueryDTO) {

        PageInfo<MediatorResponseDTO> pageInfo = new PageInfo<>();

        // Any case type other than PEOPLE_MEDIATE (compared ignoring case) searches organisations
        // within the current user's judicial-administration scope; PEOPLE_MEDIATE searches little
        // mediators by region.
        if (!CaseTypeEnum.PEOPLE_MEDIATE.toString().equalsIgnoreCase(mediatorQueryDTO.getCaseTypeCode())) {
            List<UserRoleRelationDTO> userRoleRelationDTOS = userServiceApi.getUserRoleRelationDTO(Long.valueOf(JWTContextUtil.getCurrentUserId()),
                    mediatorQueryDTO.getMenuId());
            // A user with no role relations for the menu gets an empty page and no organisation
            // query is made.
            if (userRoleRelationDTOS.isEmpty()) {
                return pageInfo;
            }
            Set<Long> mecIds = new HashSet<>();
            // Only relations whose role type is JUDICIAL_ADMINISTRATION contribute org ids, and
            // the set drops duplicates before the area lookup.
            for (UserRoleRelationDTO item : userRoleRelationDTOS) {
                if (item.getRoleType().equals(RoleTypeEnum.JUDICIAL_ADMINISTRATION.name())) {
                    mecIds.add(item.getOrgId());
                }
            }
            List<Long> mecAreaIds = mechanismServiceApi.getOrgAreaIds(new ArrayList<>(mecIds), RoleTypeEnum.JUDICIAL_ADMINISTRATION);
            mediatorQueryDTO.setMechanismIdList(mecAreaIds);
            pageInfo = orgServiceApi.pageMediatorList(mediatorQueryDTO);
        } else {
            // A non-blank area returns an empty page at once; only city or province filters reach
            // the little-mediator query.
            if (StringUtils.isNotBlank(mediatorQueryDTO.getArea())) {
                return pageInfo;
            } else if (StringUtils.isNotBlank(mediatorQueryDTO.getCity())) {
                // The city is cut to its first four characters, for example "330100" becomes
                // "3301", so a non-blank city needs at least four characters or substring throws.
                mediatorQueryDTO.setCity(mediatorQueryDTO.getCity().substring(0, 4));

            } else if (StringUtils.isNotBlank(mediatorQueryDTO.getProvince())) {
                // With no city, the first two characters of the province are written into the city
                // field, for example "330000" gives "33"; the province needs at least two
                // characters.
                mediatorQueryDTO.setCity(mediatorQueryDTO.getProvince().substring(0, 2));
            }
            pageInfo = littleMediatorServiceApi.pageLittleMediatorList(mediatorQueryDTO);
        }
        return pageInfo;
    }

    @Override
    public APIResult assign(CaseAssignDTO caseAssignDTO) {
        // A failed lookup throws through AssertUtils with the service message, so nothing below
        // runs for an unknown case.
        DubboResult<LawCase> result = caseServiceApi.selectByPrimaryKey(caseAssignDTO.getCaseId());
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        LawCase lawCase = result.getData();
        // Type code and description from the request override the stored ones only when non-blank.
        if (StringUtils.isNotBlank(caseAssignDTO.getCaseTypeCode())) {
            lawCase.setCaseTypeCode(caseAssignDTO.getCaseTypeCode());
        }
        if (StringUtils.isNotBlank(caseAssignDTO.getCaseTypeDesc())) {
            lawCase.setCaseTypeDesc(caseAssignDTO.getCaseTypeDesc());
        }
        // The request's type code, not the stored one, decides whether the case goes to the
        // people-mediation service first.
        if (CaseTypeEnum.PEOPLE_MEDIATE.toString().equalsIgnoreCase(caseAssignDTO.getCaseTypeCode())) {
            try {
                DubboResult dubboResult = submitCaseToLittle(caseAssignDTO, lawCase);
                AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
            } catch (Exception e) {
                //最外层捕获异常 ，避免接口调用失败，案件状态变更失败
                log.error("submitCaseToLittle error", e);
                // The catch also covers the AssertionException thrown just above for an
                // unsuccessful submit. For a new case the status is set to "1" and saved before
                // the failure is rethrown, so the assignment updates below are never applied.
                if (null != caseAssignDTO.getIsNew() && caseAssignDTO.getIsNew()) {
                    lawCase.setStatus("1");
                    caseServiceApi.updateLawCase(lawCase);
                }
                // The rethrown error carries a fixed message; the original cause is only logged
                // above.
                throw new AssertUtils.AssertionException(APIResultCodeEnums.UNEXCEPTED, "同步案件信息到小助手失败");
            }
        }

        //更改案件信息
        lawCase.setCaseStatus(CaseStatusEnum.REGISTERED.name());
        // Circulation status and mediate result are both reset to TO_BE_ACCEPTED on every
        // assignment.
        lawCase.setCirculationStatus(CaseShowStatusEnum.TO_BE_ACCEPTED.name());
        lawCase.setMediateResult(CaseResultEnum.TO_BE_ACCEPTED.name());
        // These values must be set before createLawProgress runs, which reads the mediation
        // mechanism id from lawCase and parses it as a number.
        lawCase.setMediationMechanismId(caseAssignDTO.getMechanismId());
        lawCase.setMediationPersonId(caseAssignDTO.getMediatorId());
        lawCase.setLittleMediatorAreaCode(caseAssignDTO.getAreaCode());
        // The case is saved before the progress entry and message are written, so a failure in
        // those later calls leaves the case already assigned.
        caseServiceApi.updateLawCase(lawCase);

        //添加案件流程
        createLawProgress(caseAssignDTO, lawCase);

        // The message is queued only after the case update and progress entry have completed
        // without throwing.
        msgServiceApi.saveMsgInfo(caseAssignDTO.getCaseId(), SMSTemplateCodeConst.SERVICE_AGENCY_ASSIGNED);

        // A WX_APPLY origin returns "wx" so the caller can tell those cases apart; all other
        // origins, and none, return an empty string.
        if (CaseOriginEnum.WX_APPLY.name().equals(lawCase.getOriginCode())) {
            return APIResult.success("wx");
        }
        return APIResult.success("");
    }

    @Override
    public APIResult addCase(AddCaseRequestDTO addCaseRequestDto) {
        // Commit type "2" means a submission rather than a save; only then is the user info
        // validated, before anything is persisted.
        if ("2".equals(addCaseRequestDto.getCommitType())) {
            VerifyUtil.checkUserInfo(addCaseRequestDto);
        }
        LawCase lawCase = null;
        // The existing case is loaded before webAddCase saves the request. The draft check below
        // therefore sees the status from before this save, so keep this lookup ahead of the
        // webAddCase call.
        if (addCaseRequestDto.getCaseId() != null && addCaseRequestDto.getCaseId() > 0L) {
            DubboResult<LawCase> lawCaseResult = lawCaseApi.getLawCase(addCaseRequestDto.getCaseId());
            if (lawCaseResult.isSuccess()) {
                lawCase = lawCaseResult.getData();
            }
        }
        // The result data is the saved case id; the code below parses it as a long, so it must be
        // numeric.
        DubboResult result = caseServiceElseApi.webAddCase(addCaseRequestDto);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());

        // Only submissions (commit type "2") go on to transfer, optional assignment and ODR sync;
        // other commit types return the case id straight away.
        if ("2".equals(addCaseRequestDto.getCommitType())) {
            CaseTransferDTO caseTransferDTO = new CaseTransferDTO();
            caseTransferDTO.setCaseId(Long.parseLong(result.getData().toString()));
            if (null != addCaseRequestDto.getType()) {
                caseTransferDTO.setType(addCaseRequestDto.getType().name());
            }
            // The transfer target is the transfer mechanism and the reason is the request remark.
            caseTransferDTO.setMecId(addCaseRequestDto.getTransferMechanismId());
            caseTransferDTO.setReason(addCaseRequestDto.getRemark());
            String currentUserId = JWTContextUtil.getCurrentUserId();

            // A case counts as new when the request has no id or an id of 0 or below. The check
            // before addOdrCase below (< 1) selects the same cases for a Long.
            boolean isNew = (addCaseRequestDto.getCaseId() == null || addCaseRequestDto.getCaseId() <= 0);
            caseTransferDTO.setIsNew(isNew);
            caseTransferDTO.setOperateType(addCaseRequestDto.getOperationType());
            caseTransferDTO.setMediationType(addCaseRequestDto.getMediationType());
            //新建并分派调有添加案件调用分派接口成功之后才调用流转
            if ("2".equals(addCaseRequestDto.getOperationType())) {
                CaseAssignDTO caseAssignDTO = new CaseAssignDTO();
                caseAssignDTO.setCaseId(Long.parseLong(String.valueOf(result.getData())));
                // The mediation type must be non-null for this path, as its name becomes the
                // assignment type code.
                caseAssignDTO.setCaseTypeCode(addCaseRequestDto.getMediationType().name());
                caseAssignDTO.setMechanismId(addCaseRequestDto.getAssignmentOrgId());
                caseAssignDTO.setMechanismName(addCaseRequestDto.getAssignmentOrgName());
                caseAssignDTO.setMediatorId(addCaseRequestDto.getMediatePeopleId());
                caseAssignDTO.setMediatorName(addCaseRequestDto.getMediatePeopleName());
                caseAssignDTO.setReason(addCaseRequestDto.getRemark());
                caseAssignDTO.setIsNew(isNew);
                caseAssignDTO.setAreaCode(addCaseRequestDto.getLittleMediatorAreaCode());

                assign(caseAssignDTO);
            }

            DubboResult odrResult;
            // New cases (null id or below 1) are always added to ODR.
            if (addCaseRequestDto.getCaseId() == null || addCaseRequestDto.getCaseId() < 1) {
                odrResult = caseSyncToOdrServiceApi.addOdrCase(caseTransferDTO, currentUserId);
            } else {
                //判断是否草稿箱状态
                if (lawCase != null && lawCase.getCaseStatus().equals(CaseStatusEnum.DRAFT.name())) {
                    caseTransferDTO.setDeft(true);
                    odrResult = caseSyncToOdrServiceApi.addOdrCase(caseTransferDTO, currentUserId);
                } else {
                    // Any other existing case gets a flow update built from the transfer DTO plus
                    // an ODR info sync; their results are not checked and the method returns
                    // success early.
                    CaseTransferUpdateDTO updateDTO = new CaseTransferUpdateDTO();
                    updateDTO.setCreateUserId(currentUserId);
                    updateDTO.setCaseId(caseTransferDTO.getCaseId());
                    updateDTO.setReason(caseTransferDTO.getReason());
                    updateDTO.setMecId(caseTransferDTO.getMecId());
                    updateDTO.setType(caseTransferDTO.getType());
                    updateDTO.setOperateType(caseTransferDTO.getOperateType());
                    updateDTO.setMediationType(caseTransferDTO.getMediationType());
                    updateDTO.setIsNew(caseTransferDTO.getIsNew());
                    caseSyncServiceApi.updateCaseFlow(updateDTO);
                    //同步案件信息
                    caseSyncToOdrServiceApi.caseInfoSyncToOdr(Long.parseLong(result.getData().toString()));
                    return APIResult.success(result.getData());
                }
            }


            // On failure the message is parsed as JSON and its "message" field is returned, so a
            // non-JSON message makes parseObject throw.
            if (!odrResult.isSuccess()) {
                return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, JSONObject.parseObject(odrResult.getMessage()).getString("message"));
            }
        }
        // Success always carries the case id from webAddCase, on both the save-only and the
        // ODR-add paths.
        return APIResult.success(result.getData());
    }

    /**
     * Builds a PeopleCaseRequestDTO from the case, its ordinary participants and its agents, then
     * commits it to the people-mediation service for the request's area code. The DubboResult is
     * returned so assign can test its success flag.
     */
    private DubboResult submitCaseToLittle(CaseAssignDTO caseAssignDTO, LawCase lawCase) {
        //当前案件的普通参与人
        DubboResult<ArrayList<LawCasePersonnel>> listDubboResult =
                lawCasePersonnelApi.listLawCasePersonnel(caseAssignDTO.getCaseId());
        // Each personnel lookup must succeed, otherwise an AssertionException ends the submission
        // before anything is sent.
        AssertUtils.assertTrue(listDubboResult.isSuccess(), ErrorCode.UNEXCEPTED, listDubboResult.getMessage());

        //当前案件的代理人
        DubboResult<ArrayList<LawCaseAgentPersonnel>> listDubboResult2 = lawCasePersonnelApi.listLawCaseAgentPersonnel(caseAssignDTO.getCaseId());
        AssertUtils.assertTrue(listDubboResult2.isSuccess(), ErrorCode.UNEXCEPTED, listDubboResult2.getMessage());

        String areaCode = caseAssignDTO.getAreaCode();
        //创建案件信息
        CaseInfo caseInfo = createCaseInfo(caseAssignDTO, lawCase);
        List<PartyInfo> partyInfoList = createPartyInfo(listDubboResult.getData(), listDubboResult2.getData());
        String jyqk = updateJyqk(caseInfo, listDubboResult.getData());
        caseInfo.setJyqk(jyqk);

        PeopleCaseRequestDTO peopleCaseRequestDTO = new PeopleCaseRequestDTO();
        peopleCaseRequestDTO.setPartyInfoList(partyInfoList);
        peopleCaseRequestDTO.setCaseInfo(caseInfo);
        DubboResult dubboResult;

        // The service endpoint is found by area code; a failed lookup throws, while a missing
        // record gives an error result instead of a call.
        DubboResult<LittleServiceInfo> result = littleServiceInfoServiceApi.selectByAreaCode(areaCode);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        LittleServiceInfo littleServiceInfo = result.getData();
        if (littleServiceInfo == null) {
            dubboResult = DubboResultBuilder.error("该区域中无小助手人民调解服务！");
        } else {
            dubboResult = peopleMediationApi.commitPeopleMediationCase(peopleCaseRequestDTO, littleServiceInfo);
        }
        return dubboResult;
    }

    /**
     * Writes the ASSIGN progress entry for a case that assign has just updated. The text template
     * depends on whether a type description exists and whether the case is new.
     */
    private void createLawProgress(CaseAssignDTO caseAssignDTO, LawCase lawCase) {
        // The operator is the assignment mechanism and the receiver is the mediation mechanism
        // that assign has just set. getMediationMechanismId() must parse as a long here and as an
        // int in the getOrg call below.
        DubboResult<MechanismResponseDTO> mechanismResult = mechanismServiceApi.getMechanismByPkId(lawCase.getAssignmentMechanismId());
        AssertUtils.assertTrue(mechanismResult.isSuccess(), ErrorCode.UNEXCEPTED, mechanismResult.getMessage());
        // The operator is the assignment mechanism, whose name comes from the lookup above;
        // getMechanismByPkId must succeed or the method throws.
        Long operatorId = lawCase.getAssignmentMechanismId();
        String operatorName = mechanismResult.getData().getMechanismName();
        // Long.parseLong throws for a null or non-numeric id, after the case has already been
        // saved in assign.
        Long receiveId = Long.parseLong(lawCase.getMediationMechanismId());
        String receiveName;
        // Here the type code is compared exactly against the enum name, whereas assign compares it
        // ignoring case.
        if (caseAssignDTO.getCaseTypeCode().equals(CaseTypeEnum.PEOPLE_MEDIATE.name())) {
            //被分派者是小助手调解员
            LittleMediator littleMediator = new LittleMediator();
            // The little mediator is matched by department code (the assigned mechanism id) and
            // area code; a failed or empty lookup leaves the receiver name empty.
            littleMediator.setDeptcode(caseAssignDTO.getMechanismId());
            littleMediator.setAreaCode(caseAssignDTO.getAreaCode());
            DubboResult<LittleMediator> littleMediatorResult = littleMediatorServiceApi.selectOne(littleMediator);
            receiveName = (littleMediatorResult.isSuccess() && littleMediatorResult.getData() != null) ? littleMediatorResult.getData().getDeptname() : "";
        } else {
            DubboResult<OrganizationDetailResponseDTO> orgResult = orgServiceApi.getOrg(Integer.parseInt(lawCase.getMediationMechanismId()));
            // A failed organisation lookup gives an empty receiver name rather than an error.
            receiveName = orgResult.isSuccess() ? orgResult.getData().getOrgName() : "";
        }
        //新增案件流程
        LawProgress lawProgress = new LawProgress();
        lawProgress.setCaseId(caseAssignDTO.getCaseId());
        lawProgress.setOperatorId(operatorId);
        lawProgress.setOperatorName(operatorName);
        lawProgress.setReceviedId(receiveId);
        lawProgress.setReceviedName(receiveName);
        lawProgress.setCreateUserId(Long.valueOf(JWTContextUtil.getCurrentUserId()));
        lawProgress.setProgressStatus(ProgressStatusEnum.ASSIGN.name());
        lawProgress.setProgressContent(caseAssignDTO.getReason());
        lawProgress.setStatus("0");
        lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        // Placeholder values such as #post# and #org# are passed with the template name to
        // insertProgress, which fills them into the progress text.
        Map<String, String> replace = new HashMap<>();
        if (StringUtils.isNotBlank(lawCase.getCaseTypeDesc())) {
            // New and existing cases use different templates but the same placeholders: operator
            // name under #post# and receiver name under #org#.
            if (null != caseAssignDTO.getIsNew() && caseAssignDTO.getIsNew()) {
                //新建
                replace.put("#post#", operatorName);
                replace.put("#org#", receiveName);
                caseProgressServiceApi.insertProgress(ProgressModelEnum.POST_REGIST_TO_ORG.toString(), replace, lawProgress);
            } else {
                replace.put("#post#", operatorName);
                replace.put("#org#", receiveName);
                caseProgressServiceApi.insertProgress(ProgressModelEnum.POST_TO_ORG.toString(), replace, lawProgress);
            }
        } else {
            // With a blank type description the QUICK_APPLY_CHANGE template is used, with the
            // operator name under #org# and the receiver name under #desc#.
            replace.put("#post#", lawCase.getCaseTypeDesc());
            replace.put("#org#", operatorName);
            replace.put("#desc#", receiveName);
            caseProgressServiceApi.insertProgress(ProgressModelEnum.QUICK_APPLY_CHANGE.toString(), replace, lawProgress);
        }
    }

    /**
     * Builds the jyqk summary from the first two participants in list order, so fewer than two
     * participants give an empty string. For example, with a creation time in early March, names X
     * and Y, place P, an amount of 500 and a matching dispute type T, it yields
     * "03月05日，X和Y在P发生T，涉及金额500元".
     */
    private String updateJyqk(CaseInfo caseInfo, ArrayList<LawCasePersonnel> lawCasePersonnels) {
        if (lawCasePersonnels == null || lawCasePersonnels.size() < 2) {
            return "";
        }
        StringBuilder jygkBuilder = new StringBuilder();
        // A new formatter is created on each call, so it is never shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        jygkBuilder.append(simpleDateFormat.format(caseInfo.getCreateDataTime()));
        jygkBuilder.append("，");
        jygkBuilder.append(lawCasePersonnels.get(0).getUserName());
        jygkBuilder.append("和");
        jygkBuilder.append(lawCasePersonnels.get(1).getUserName());
        jygkBuilder.append("在");
        jygkBuilder.append(caseInfo.getFsdd());
        jygkBuilder.append("发生");
        // The padded jflxdl from createCaseInfo, such as "03", parses to 3 and matches the dispute
        // type with that order. With no match, or a blank jflxdl, no type text is added.
        for (DisputeTypeEnum disputeTypeEnum : DisputeTypeEnum.values()) {
            if (StringUtils.isNotBlank(caseInfo.getJflxdl()) && disputeTypeEnum.getOrder() == Integer.parseInt(caseInfo.getJflxdl())) {
                jygkBuilder.append(disputeTypeEnum.getValue());
                break;
            }
        }
        jygkBuilder.append("，涉及金额");
        // A null amount is written as "无" instead of a number followed by "元".
        if (null != caseInfo.getSjje()) {
            jygkBuilder.append(caseInfo.getSjje());
            jygkBuilder.append("元");
        } else {
            jygkBuilder.append("无");
        }
        return jygkBuilder.toString();
    }

    /**
     * Maps participants and then agents to PartyInfo in that order. The "personnel" and "agent"
     * prefixes on dsrId keep ids from the two lists apart, for example "personnel12" and
     * "agent12".
     */
    private List<PartyInfo> createPartyInfo(List<LawCasePersonnel> lawCasePersonnelList, List<LawCaseAgentPersonnel> lawCaseAgentPersonnels) {
        List<PartyInfo> partyInfoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(lawCasePersonnelList)) {
            for (LawCasePersonnel lawCasePersonnel : lawCasePersonnelList) {
                PartyInfo partyInfo = new PartyInfo();
                partyInfo.setDsrId("personnel" + lawCasePersonnel.getId());
                if (StringUtils.isNotBlank(lawCasePersonnel.getCaseUserType())) {
                    // Applicant maps to "1" and any other non-blank user type to "2"; a blank type
                    // leaves party unset.
                    partyInfo.setParty(CasePersonTypeEnum.APPLICANT.toString().equalsIgnoreCase(lawCasePersonnel.getCaseUserType()) ? "1" : "2");
                }
                partyInfo.setBusinesser(lawCasePersonnel.getCorporation());
                partyInfo.setDsrxm(lawCasePersonnel.getUserName());
                if (StringUtils.isNotBlank(lawCasePersonnel.getUserTypeCode())) {
                    // A natural-person type maps to "1" and any other non-blank type to "2";
                    // agents always get "3" below.
                    partyInfo.setDsrlb(PersonTypeEnum.NATURAL.toString().equalsIgnoreCase(lawCasePersonnel.getUserTypeCode()) ? "1" : "2");
                }
                // Only a MINORITIES nation maps to "2"; null or anything else maps to "1".
                partyInfo.setDsrmz(NationTypeEnum.MINORITIES.toString().equalsIgnoreCase(lawCasePersonnel.getNation()) ? "2" : "1");
                // Only "男" maps to "1"; null or any other value maps to "2".
                partyInfo.setDsrxb("男".equalsIgnoreCase(lawCasePersonnel.getSex()) ? "1" : "2");
                if (StringUtils.isNotBlank(lawCasePersonnel.getNationality())) {
                    // The nationality must be the exact name of a NationalityTypeEnum constant, or
                    // valueOf throws IllegalArgumentException.
                    partyInfo.setDsrgj(NationalityTypeEnum.valueOf(lawCasePersonnel.getNationality()).getOrder() + "");
                }
                partyInfo.setDsrdh(lawCasePersonnel.getPhone());
                partyInfo.setDsrzjlx("1");
                partyInfo.setDsrzjhm(lawCasePersonnel.getIdCard());
                partyInfo.setDsrqt(lawCasePersonnel.getOtherInfo());
                partyInfoList.add(partyInfo);
            }
        }
        if (CollectionUtils.isNotEmpty(lawCaseAgentPersonnels)) {
            for (LawCaseAgentPersonnel lawCaseAgentPersonnel : lawCaseAgentPersonnels) {
                PartyInfo partyInfo = new PartyInfo();
                partyInfo.setDsrId("agent" + lawCaseAgentPersonnel.getId());
                partyInfo.setDsrxm(lawCaseAgentPersonnel.getAgentName());
                partyInfo.setAgentId(lawCaseAgentPersonnel.getId() + "");
                // A null agent user id gives an empty owner id instead of "null".
                partyInfo.setOwnerId(lawCaseAgentPersonnel.getUserId() != null ? String.valueOf(lawCaseAgentPersonnel.getUserId()) : "");
                partyInfo.setDsrlb("3");
                partyInfo.setDsrxb("男".equalsIgnoreCase(lawCaseAgentPersonnel.getSex()) ? "1" : "2");
                partyInfo.setDsrdh(lawCaseAgentPersonnel.getPhone());
                partyInfo.setDsrzjlx("1");
                partyInfo.setDsrzjhm(lawCaseAgentPersonnel.getIdCard());
                partyInfoList.add(partyInfo);
            }
        }
        return partyInfoList;
    }

    /**
     * Fills CaseInfo from the assignment request and the stored case, then adds the
     * people-mediation extension fields when that record exists. The creation time is set to now.
     */
    private CaseInfo createCaseInfo(CaseAssignDTO caseAssignDTO, LawCase lawCase) {
        CaseInfo caseInfo = new CaseInfo();
        Long caseId = lawCase.getId();
        caseInfo.setCaseId(String.valueOf(caseId));
        caseInfo.setTjy(caseAssignDTO.getMediatorName());
        caseInfo.setAdminId(caseAssignDTO.getMediatorId());
        caseInfo.setDeptId(caseAssignDTO.getMechanismId());
        caseInfo.setCwssqk("0");
        caseInfo.setCreateDataTime(new Date());
        String address = lawCase.getAddress();
        caseInfo.setFsdd(address);
        caseInfo.setJyqk("");
        if (StringUtils.isNotBlank(lawCase.getDisputeTypeCode())) {
            // The dispute type code must name a DisputeTypeEnum constant; its order is padded to
            // two digits, for example 7 becomes "07" while 12 stays "12".
            Integer order = DisputeTypeEnum.valueOf(lawCase.getDisputeTypeCode()).getOrder();
            String disputeType = order < 10 ? "0" + order : String.valueOf(order);
            caseInfo.setJflxdl(disputeType);
        }

        //中台人民调解扩展信息
        DubboResult<PeopleMediation> peopleMediationDubboResult = peopleMediationServiceApi.selectOne(caseId);
        // A failed extension lookup throws; a missing record only skips the fields below.
        AssertUtils.assertTrue(peopleMediationDubboResult.isSuccess(), ErrorCode.UNEXCEPTED, peopleMediationDubboResult.getMessage());
        PeopleMediation peopleMediation = peopleMediationDubboResult.getData();

        if (peopleMediation == null) {
            return caseInfo;
        }
        if (StringUtils.isNotBlank(peopleMediation.getCaseValuation())) {
            Integer order = CaseAssessmentEnum.valueOf(peopleMediation.getCaseValuation()).getOrder();
            // The same two-digit padding applies here, for example 3 becomes "03". The ryssqk and
            // jfdj orders below are sent unpadded.
            String caseValuation = order < 10 ? ("0" + order) : String.valueOf(order);
            caseInfo.setAqpg(caseValuation);
        }
        if (StringUtils.isNotBlank(peopleMediation.getPersonnelLosses())) {
            caseInfo.setRyssqk(PersonLossEnum.valueOf(peopleMediation.getPersonnelLosses()).getOrder() + "");
        }
        // A null count is sent as an empty string, not "null". The same applies to swrs below.
        caseInfo.setSjrs(peopleMediation.getNumberInvolved() == null ? "" : (peopleMediation.getNumberInvolved() + ""));
        if (StringUtils.isNotBlank(peopleMediation.getDisputeLevel())) {
            caseInfo.setJfdj(DisputeLevelEnum.valueOf(peopleMediation.getDisputeLevel()).getOrder() + "");
        }
        // This amount is the one that updateJyqk writes into the summary text.
        caseInfo.setSjje(peopleMediation.getAgreementAmount());
        caseInfo.setSwrs(peopleMediation.getDeathToll() == null ? "" : (peopleMediation.getDeathToll() + ""));
        return caseInfo;
    }

}
