/*
 * Exposes the case endpoints under /publicGateway/case and hands each request to an injected
 * collaborator: the gateway services CaseService, AssociatedCaseService and CaseBackService, or
 * service APIs whose DubboResult replies are mostly turned into APIResult by
 * DubboResult2APIResult. Many handlers read the caller's user id from JWTContextUtil and either
 * write it into the request DTO or pass it as an extra argument, so the called service can scope
 * its work to that user. Edits to case content (instruments, dispute type, details, parties,
 * agents) follow a fixed order. The edit call must succeed under AssertUtils before
 * caseInfoSyncToOdr pushes the case onward. The controller keeps no state of its own beyond the
 * injected beans.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseHandleServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceElseApi;
import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.api.WxCaseServiceApi;
import com.dravivan.nonlitigation.business.api.WxFileServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.TransferTypeEnum;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawCaseEvaluate;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AddInstrumentRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AssociatedCaseDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.GetOrgIdForTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.requestdto.PeopleMediateRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdateAgentInfoDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdateCaseDetailsDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdatePersonInfoDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseDetailInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseFlowResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseProgressResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismResponse;
import com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrSaveCaseResponseDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.CaseBackDTO;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.publicgateway.domain.request.CaseAssignDTO;
import com.dravivan.nonlitigation.publicgateway.service.AssociatedCaseService;
import com.dravivan.nonlitigation.publicgateway.service.CaseBackService;
import com.dravivan.nonlitigation.publicgateway.service.CaseService;
import com.github.pagehelper.PageInfo;
import com.qizhong.panda.utils.DubboResult2APIResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 案件相关接口
 */
@RestController
@Api(value = "案件相关接口", tags = { "案件相关接口" })
@RequestMapping("/publicGateway/case")
public class CaseController {

    private static final Logger log = LoggerFactory.getLogger(CaseController.class);
    // Gateway-side service for creating cases, ordinary case lists, progress, flow, materials,
    // mediation-organisation paging and assignment; injected by type, while the @Resource fields
    // below are resolved by name first.
    @Autowired
    CaseService           caseService;

    @Autowired
    AssociatedCaseService associatedCaseService;

    @Autowired
    CaseBackService       caseBackService;

    @Resource
    MechanismServiceApi   mechanismServiceApi;
    
    @Resource
    private WxCaseServiceApi wxCaseServiceApi;

    @Resource
    CaseServiceElseApi caseServiceElseApi;

    @Resource
    CaseServiceApi caseServiceApi;

    @Resource
    CaseHandleServiceApi caseHandleServiceApi;

    @Resource
    CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;

    @Resource
    WxFileServiceApi wxFileServiceApi;

    @ApiOperation(value = "新增(编辑)案件", notes = "新增(编辑)案件")
    @PostMapping(value = "/addCase")
    public APIResult addCase(@RequestBody AddCaseRequestDTO addCaseRequestDto) {
    	// The user id from the JWT replaces any userId sent in the body, so the case is recorded
    	// under the authenticated caller. Long.parseLong throws NumberFormatException if the
    	// token's id is not numeric.
    	addCaseRequestDto.setUserId(Long.parseLong(JWTContextUtil.getCurrentUserId()));
        return caseService.addCase(addCaseRequestDto);
    }

    @ApiOperation(value = "案件办理-编辑", notes = "编辑案件")
    @PostMapping("/editCase")
    public APIResult editCase(@RequestBody AddCaseRequestDTO addCaseRequestDto) {
        return associatedCaseService.editCase(addCaseRequestDto);
    }

    @ApiOperation(value = "重新登记", notes = "重新登记")
    @PostMapping("/reRegister")
    public APIResult reRegister(@RequestBody AddCaseRequestDTO addCaseRequestDto) {
        // The same caller stamping as addCase is applied before the case is registered again
        // through AssociatedCaseService.
        addCaseRequestDto.setUserId(Long.parseLong(JWTContextUtil.getCurrentUserId()));
        return associatedCaseService.reRegister(addCaseRequestDto);
    }

    @ApiOperation(value = "不再办理", notes = "不再办理")
    @PostMapping("/notProcessed")
    public APIResult notProcessed(@RequestBody AddCaseRequestDTO addCaseRequestDto) {
        return associatedCaseService.notProcessed(addCaseRequestDto);
    }

    @ApiOperation(value = "删除案件", notes = "删除案件")
    @DeleteMapping("/{caseId}/info")
    public APIResult deleteCase(@PathVariable Long caseId) {
        // caseId is bound as a Long from the path, so a non-numeric segment fails conversion
        // before this method runs.
        return DubboResult2APIResult.dubbo2APIResult(caseServiceElseApi.deleteCase(caseId));
    }

    @ApiOperation(value = "获取案件列表", notes = "获取案件列表")
    @PostMapping("/getCaseList")
    public PageInfo<CaseInfoResponseDTO> getCaseList(@RequestBody CaseRequestDTO caseReqDTO) {
        // The userId in the body must equal the JWT user. A null userId compares unequal through
        // Long.equals, so a missing id fails the same way as another user's id, with
        // ErrorCode.UNEXCEPTED.
        AssertUtils.assertTrue(Long.valueOf(JWTContextUtil.getCurrentUserId()).equals(caseReqDTO.getUserId()),
            ErrorCode.UNEXCEPTED, "没有权限");
        // The constant is on the left so a null circulationStatus gives false. For example
        // "MEDIATE_FAIL" is listed by AssociatedCaseService, while null or any other status goes
        // to CaseService.
        if ("MEDIATE_FAIL".equals(caseReqDTO.getCirculationStatus())) {
            return associatedCaseService.getCaseList(caseReqDTO);
        }
        return caseService.getCaseList(caseReqDTO);
    }

    @ApiOperation(value = "获取关联案件列表", notes = "获取关联案件列表")
    @PostMapping("/getAssociatedCaseList")
    public PageInfo<CaseInfoResponseDTO> getAssociatedCaseList(@RequestBody AssociatedCaseDTO caseReqDTO) {
        return associatedCaseService.getAssociatedCaseList(caseReqDTO);
    }

    @ApiOperation(value = "获取关联案件案件类型", notes = "获取关联案件案件类型")
    @GetMapping("/caseType")
    public List<CaseTypeStatisticsResponseDTO> getCaseType(Long caseId, String type) {
        // caseId and type carry no annotation, so Spring binds them as optional request
        // parameters, and either may arrive as null.
        return associatedCaseService.getCaseType(caseId, type);
    }

    @ApiOperation(value = "获取案件详情(更详细的)", notes = "获取案件详情(更详细的)", response = AddCaseRequestDTO.class)
    @PostMapping("/getCaseDetail/{caseId}/info")
    public APIResult getCaseDetail(@PathVariable String caseId) {
        // The path segment is a String here, so a non-numeric caseId throws NumberFormatException
        // inside the method rather than failing binding.
        Long id = Long.parseLong(caseId);
        DubboResult detail = caseServiceApi.getCaseDetail(id);
        // the user check of getCaseDetailInfo: a common user sees only the cases they created
        DubboResult allowed = caseServiceApi.caseDetailInfo(id, JWTContextUtil.getCurrentUserId());
        // If the permission check fails, its own result and message go back and the fetched detail
        // is dropped. If the check passes, the detail result is converted as it is, failure status
        // included.
        return DubboResult2APIResult.dubbo2APIResult(allowed.isSuccess() ? detail : allowed);
    }

    @ApiOperation(value = "获取案件进度", notes = "获取案件进度")
    @GetMapping("/progress/{caseId}")
    public List<CaseProgressResponseDTO> getCaseProgress(@PathVariable Long caseId) {
        // Progress, flow and material lists are returned bare as the response body, not wrapped in
        // APIResult like most handlers here.
        return caseService.getCaseProgress(caseId);
    }

    @ApiOperation(value = "获取案件流程", notes = "获取案件流程")
    @GetMapping("/flow/{caseId}")
    public List<CaseFlowResponseDTO> getCaseFlow(@PathVariable Long caseId) {
        return caseService.getCaseFlow(caseId);
    }

    @ApiOperation(value = "获取案件材料", notes = "获取案件材料")
    @GetMapping("/material/{caseId}")
    public List<AnnexInfo> getCaseMaterial(@PathVariable Long caseId) {
        return caseService.getCaseMaterial(caseId);
    }

    @ApiOperation(value = "查询调解服务机构", notes = "查询调解服务机构")
    @PostMapping("/pageMechanismList")
    public PageInfo<MediatorResponseDTO> pageMechanismList(@RequestBody MediatorQueryDTO mediatorQueryDTO) {
        // Paging and filter fields travel in the MediatorQueryDTO body, and the PageInfo from
        // pageMediation is returned unchanged.
        return caseService.pageMediation(mediatorQueryDTO);
    }

    @ApiOperation(value = "分派案件", notes = "分派案件")
    @PostMapping("/assign")
    public APIResult assign(@RequestBody CaseAssignDTO caseAssignDTO) {
        LawCase assign = caseService.assign(caseAssignDTO);

        // Cases whose origin is WX_APPLY end here with success and are not pushed to the sync API.
        // A null originCode compares unequal and goes on to the sync steps.
        if (CaseOriginEnum.WX_APPLY.name().equals(assign.getOriginCode())) {
            return APIResult.success();
        }
        // 通过JSON对象生成，保证机构名和原因中的引号、换行被正确转义
        JSONObject extendJson = new JSONObject(true);
        extendJson.put("org", String.valueOf(caseAssignDTO.getMechanismName()));
        extendJson.put("cause", String.valueOf(caseAssignDTO.getReason()));
        String extend = extendJson.toJSONString();
        // The status update carrying the org/cause text is sent before the full case-info sync for
        // the same caseId.
        caseSyncToOdrServiceApi.updateOdrCaseStatus(caseAssignDTO.getCaseId(), extend);
        caseSyncToOdrServiceApi.caseInfoSyncToOdr(caseAssignDTO.getCaseId());
        return APIResult.success();
    }

    @GetMapping("/typeList/{type}")
    @ApiOperation(value = "查询枚举类数据", notes = "查询枚举类数据")
    public APIResult getEnumTypeList(@PathVariable String type) {
        DubboResult dubboResult = caseServiceApi.getEnumTypeList(type);
        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @PostMapping("/getOrgIdForTransfer")
    @ApiOperation(value = "转办获取机构列表", notes = "转办获取机构列表")
    public APIResult getOrgIdForTransfer(@RequestBody GetOrgIdForTransferDTO getOrgIdForTransferDTO) {
        DubboResult<MechanismResponse> relationMechanism = mechanismServiceApi
            .getRelationMechanism(getOrgIdForTransferDTO);
        // When the relation lookup returns no data, the endpoint still answers success, with null
        // data instead of an empty list.
        if (relationMechanism.getData() != null) {
            return APIResult.success(relationMechanism.getData().getMechanisms());
        }
        return APIResult.success(null);
    }

    @PostMapping("transfer")
    @ApiOperation(value = "转办案件", notes = "转办案件")
    public APIResult transfer(@RequestBody CaseTransferDTO caseTransferDTO) {
        // Only a type equal to the COURT constant name takes the addOdrCase path. A null type or
        // any other value falls to mechanismServiceApi.transfer, and both branches pass the
        // caller's JWT user id.
        if (caseTransferDTO.getType() != null && caseTransferDTO.getType().equals(TransferTypeEnum.COURT.name())) {
            String currentUserId = JWTContextUtil.getCurrentUserId();
            caseTransferDTO.setOperateType("1");
            DubboResult result = caseSyncToOdrServiceApi.addOdrCase(caseTransferDTO, currentUserId);
            if (!result.isSuccess()) {
                // A failed addOdrCase reply is expected to carry a JSON object as its message, and
                // only its "message" field is returned. For example {"message":"x"} gives a failed
                // APIResult with text x.
                JSONObject obj = JSONObject.parseObject(result.getMessage());
                return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, obj.getString("message"));
            }
        } else {
            mechanismServiceApi.transfer(caseTransferDTO, JWTContextUtil.getCurrentUserId());
        }
        return APIResult.success();
    }

    @ApiOperation(value = "退回案件", notes = "退回案件")
    @PostMapping("/back")
    public APIResult back(@RequestBody CaseBackDTO caseBackDTO) {
        // CaseBackService already builds the APIResult, so no DubboResult conversion is needed
        // here.
        APIResult back = caseBackService.back(caseBackDTO);
        return back;
    }

    @ApiOperation(value = "删除文书材料", notes = "删除文书材料")
    @DeleteMapping("/deleteInstrument/{caseId}/{id}")
    public APIResult deleteInstrument(@PathVariable("caseId") Long caseId, @PathVariable("id") Long id) {
        DubboResult dubboResult = caseHandleServiceApi.deleteInstrument(caseId, id);
        // The sync is reached only when the assertion passes, so a failed delete is never pushed.
        // The failure carries the service's own message under ErrorCode.UNEXCEPTED.
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        caseSyncToOdrServiceApi.caseInfoSyncToOdr(caseId);
        return APIResult.success();
    }

    @ApiOperation(value = "新增文书材料", notes = "新增文书材料")
    @PostMapping("/addInstrument")
    public APIResult addInstrument(@RequestBody AddInstrumentRequestDTO addInstrumentRequestDTO) {
        DubboResult dubboResult = caseHandleServiceApi.addInstrument(addInstrumentRequestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        // The case id for the sync comes from the request DTO, so it must be set there as well as
        // whatever the instrument service reads.
        caseSyncToOdrServiceApi.caseInfoSyncToOdr(addInstrumentRequestDTO.getCaseId());
        return APIResult.success();
    }

    @ApiOperation(value = "修改案由", notes = "修改案由")
    @PostMapping("/updateDisputeType")
    public APIResult updateDisputeType(Long caseId, DisputeTypeEnum disputeTypeCode) {
        DubboResult dubboResult = caseHandleServiceApi.updateDisputeType(caseId, disputeTypeCode);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        caseSyncToOdrServiceApi.caseInfoSyncToOdr(caseId);
        // Unlike the other edit endpoints, this one returns the service's data to the caller after
        // the sync.
        return APIResult.success(dubboResult.getData());
    }

    @ApiOperation(value = "修改案件详情", notes = "修改案件详情")
    @PostMapping("/updateCaseDetails")
    public APIResult updateCaseDetails(@RequestBody UpdateCaseDetailsDTO updateCaseDetailsDTO) {
        DubboResult dubboResult = caseHandleServiceApi.updateCaseDetails(updateCaseDetailsDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        // Same order as the other edits: the details update must succeed before the sync for the
        // DTO's caseId.
        caseSyncToOdrServiceApi.caseInfoSyncToOdr(updateCaseDetailsDTO.getCaseId());
        return APIResult.success();
    }

    @ApiOperation(value = "修改申请人或被申请人信息", notes = "修改申请人或被申请人信息")
    @PostMapping("/updatePersonInfo")
    public APIResult updatePersonInfo(@RequestBody UpdatePersonInfoDTO updatePersonInfoDTO) {
        DubboResult dubboResult = caseHandleServiceApi.updatePersonInfo(updatePersonInfoDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        // The party update is checked first, and only then is the case pushed to the sync API.
        caseSyncToOdrServiceApi.caseInfoSyncToOdr(updatePersonInfoDTO.getCaseId());
        return APIResult.success();
    }

    @ApiOperation(value = "修改代理人信息", notes = "修改申请人或被申请人信息")
    @PostMapping("/updateAgentInfo")
    public APIResult updateAgentInfo(@RequestBody UpdateAgentInfoDTO updateAgentInfoDTO) {
        DubboResult dubboResult = caseHandleServiceApi.updateAgentInfo(updateAgentInfoDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        // The agent update follows the same check-then-sync order, with the case id taken from
        // UpdateAgentInfoDTO.
        caseSyncToOdrServiceApi.caseInfoSyncToOdr(updateAgentInfoDTO.getCaseId());
        return APIResult.success();
    }

    /**
     * 微信小程序提交人民调解案件
     */

    @ApiOperation("微信小程序提交人民调解案件")
    @PostMapping("/wxAddCase")
    public APIResult wxAddCase(@RequestBody JSONObject addCaseRequestDto) {
        // The raw JSON body is serialised back to text and parsed into PeopleMediateRequestDTO.
        // The service receives both the typed DTO and the original JSON text, so fields the DTO
        // does not map still reach it.
        String requestStr = addCaseRequestDto.toJSONString();
        PeopleMediateRequestDTO peopleMediateRequestDto = JSON.parseObject(requestStr, PeopleMediateRequestDTO.class);
        // 设置提交人信息
        String userId = JWTContextUtil.getJWTAuthentication().getUserId();
        String userName = JWTContextUtil.getJWTAuthentication().getUserName();
        DubboResult<OdrSaveCaseResponseDTO> dubboResult = wxCaseServiceApi.odrAddCase(peopleMediateRequestDto,
                                                                                      addCaseRequestDto.toString(), userId, userName);
        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @ApiOperation("案件列表")
    @PostMapping("/list")
    public PageInfo<CaseInfoResponseDTO> caseList(CaseRequestDTO caseReqDTO) {
        // 设置提交人
        String userId = JWTContextUtil.getCurrentUserId();
        // Only getData() is returned, so a failed reply's code and message do not reach the
        // client, only whatever data it holds.
        return wxCaseServiceApi.getCaseList(caseReqDTO, userId).getData();
    }

    @ApiOperation(value = "获取案件详情", notes = "获取案件详情", response = CaseDetailInfoResponseDTO.class)
    @PostMapping("/getCaseDetail/{caseId}")
    public APIResult getCaseDetailInfo(@PathVariable String caseId) {
        Long id = Long.parseLong(caseId);
        // Returns the user-checked detail call directly, the same check that gates getCaseDetail
        // above.
        return DubboResult2APIResult.dubbo2APIResult(caseServiceApi.caseDetailInfo(id, JWTContextUtil.getCurrentUserId()));
    }
    
    @ApiOperation("上传文件")
    @PostMapping("/uploadFile")
    public APIResult uploadFile(@RequestBody FileInfo fileInfo) {
        // The uploaded FileInfo comes from the JSON body, and the owner is supplied separately as
        // the JWT user id.
        return DubboResult2APIResult.dubbo2APIResult(wxCaseServiceApi.upload(fileInfo, JWTContextUtil.getCurrentUserId()));
    }
    
    @ApiOperation("获取上传文件")
    @PostMapping("/getByCaseId")
    public APIResult getByCaseId(Long caseId) {
    	// caseId is an unannotated, optional request parameter, so a missing value arrives as null
    	// and goes on together with the caller's id.
    	return DubboResult2APIResult.dubbo2APIResult(wxCaseServiceApi.getByCaseId(caseId, JWTContextUtil.getCurrentUserId()));
    }
    
    @ApiOperation("删除文件")
    @GetMapping("/deleteFile")
    public APIResult deleteFile(Long id){
    	// A GET request with the file id as a query parameter; the caller's id goes along so the
    	// service can match the file to its uploader.
    	return DubboResult2APIResult.dubbo2APIResult(wxCaseServiceApi.deleteFile(id, JWTContextUtil.getCurrentUserId()));
    }
    
    @ApiOperation("进度详情")
    @GetMapping("/processDetail")	
    public APIResult processDetail(@RequestParam("caseId") Long caseId) {
    	// @RequestParam("caseId") is required by default, so a request without caseId is rejected
    	// before this method runs.
    	return DubboResult2APIResult.dubbo2APIResult(wxCaseServiceApi.processDetail(caseId, JWTContextUtil.getCurrentUserId()));
    }
    
    @ApiOperation("评价打分")
    @PostMapping("/insertEvaluate")
    public APIResult insertEvaluate(@RequestBody LawCaseEvaluate evaluate) {
    	// 设置创建人
        evaluate.setCreateUser(JWTContextUtil.getCurrentUserId());
    	return DubboResult2APIResult.dubbo2APIResult(wxCaseServiceApi.insertEvaluate(evaluate));
    }
    
    @ApiOperation("评价打分列表")
    @GetMapping("evaluateList/{caseId}")
    public APIResult evaluateList(@PathVariable("caseId") Long caseId) {
    	// The evaluation list is requested for the path caseId together with the caller's id.
    	return DubboResult2APIResult.dubbo2APIResult(wxCaseServiceApi.evaluateList(caseId, JWTContextUtil.getCurrentUserId()));
    }
    
    @ApiOperation("是否已评价")
    @GetMapping("isEvaluate/{caseId}")
    public APIResult isEvaluate(@PathVariable("caseId") Long caseId) {
    	String createUser = JWTContextUtil.getCurrentUserId();
    	// The caller's id is passed as createUser, the same field insertEvaluate fills, so the
    	// check is per user and per case.
    	return DubboResult2APIResult.dubbo2APIResult(wxCaseServiceApi.isEvaluate(caseId, createUser));
    }
    
    @ApiOperation("是否已评价")
    @GetMapping("evaluate/{caseId}")
    public APIResult evaluate(@PathVariable("caseId") Long caseId) {
    	String createUser = JWTContextUtil.getCurrentUserId();
    	// Takes the same caseId and createUser pair as isEvaluate but calls
    	// wxCaseServiceApi.evaluate, whose result is passed through unchanged.
    	return DubboResult2APIResult.dubbo2APIResult(wxCaseServiceApi.evaluate(caseId, createUser));
    }

    @GetMapping("/ocrRecognition")
    @ApiOperation("身份证识别")
    public APIResult ocrRecognition(String url){
        // url is an unannotated request parameter and is passed as received; a missing value
        // arrives as null.
        return DubboResult2APIResult.dubbo2APIResult(wxFileServiceApi.ocrRecognition(url));
    }

    @PostMapping("/audioFileAsr")
    @ApiOperation("语音识别")
    public APIResult audioFileAsr(String url){
       // Like ocrRecognition, the url comes from a request parameter and the service's reply is
       // converted unchanged.
       return DubboResult2APIResult.dubbo2APIResult(wxFileServiceApi.audioFileAsr(url));
    }

    @PostMapping("/getAudioFileAsr")
    @ApiOperation("ASR录音文件识别结果获取")
    public APIResult getAudioFileAsr(String taskId){
       // taskId is read from a request parameter and forwarded, and the recognition result comes
       // back as the converted DubboResult.
       return DubboResult2APIResult.dubbo2APIResult(wxFileServiceApi.getAudioFileAsr(taskId));
    }
}
