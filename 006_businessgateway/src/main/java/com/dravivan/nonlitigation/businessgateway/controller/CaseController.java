/*
 * Exposes the case HTTP endpoints and forwards each one either to a gateway-side service
 * (CaseService, AssociatedCaseService, CaseBackService) or to a remote business API whose
 * DubboResult is turned into an APIResult. The current user's id and name come from JWTContextUtil
 * and are used three ways: to overwrite request fields, to check access, and to build usage-log
 * entries sent through LogUsageServiceApi. The instrument and case-update endpoints call the
 * business API first and require it to succeed. Only then do they push the case to the ODR side
 * through CaseSyncToOdrServiceApi. Assignment and transfer choose between ODR synchronisation and
 * local handling, based on values returned for the case or stored on it.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseHandleServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceElseApi;
import com.dravivan.nonlitigation.business.api.LogUsageServiceApi;
import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.LogUsageTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.TransferTypeEnum;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AddInstrumentRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AssociatedCaseDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.GetOrgIdForTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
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
import com.dravivan.nonlitigation.business.responsedto.UserUsageLogDto;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.domain.request.CaseAssignDTO;
import com.dravivan.nonlitigation.businessgateway.domain.request.CaseBackDTO;
import com.dravivan.nonlitigation.businessgateway.service.AssociatedCaseService;
import com.dravivan.nonlitigation.businessgateway.service.CaseBackService;
import com.dravivan.nonlitigation.businessgateway.service.CaseService;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;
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
import org.springframework.web.bind.annotation.RestController;

/**
 * Every endpoint shares the /businessGateway/case prefix and the class-level RsaSecurity
 * annotation. Most return an APIResult, while the list and lookup endpoints return PageInfo or
 * List bodies directly.
 */
@RestController
@Api(value = "案件相关接口", tags = "案件相关接口")
@RequestMapping(value = "/businessGateway/case")
@RsaSecurity
public class CaseController {

	private static final Logger log = LoggerFactory.getLogger(CaseController.class);

	@Autowired
	CaseService caseService;

	@Autowired
	AssociatedCaseService associatedCaseService;

	@Autowired
	CaseBackService caseBackService;
	
	@Resource
	MechanismServiceApi mechanismServiceApi;
	
	@Resource
	CaseServiceElseApi caseServiceElseApi;
	
	@Resource
	CaseServiceApi caseServiceApi;
	
	@Resource
	CaseHandleServiceApi caseHandleServiceApi;
	
	@Resource
	CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;

	/**
	 * Receives one usage entry per logged action. Every call here builds the entry from a
	 * LogUsageTypeEnum module, a sub-operation and its core flag, plus the token's user id and
	 * name.
	 */
	@Resource
	private LogUsageServiceApi logUsageServiceApi;

	@ApiOperation(value = "新增(编辑)案件", notes = "新增(编辑)案件")
	@PostMapping("/addCase")
	public APIResult addCase(@RequestBody AddCaseRequestDTO addCaseRequestDto) {
		// The owner always comes from the token and overwrites any userId the client sent. If the
		// token id is not numeric, Long.parseLong throws NumberFormatException before anything is
		// logged or saved.
		addCaseRequestDto.setUserId(Long.parseLong(JWTContextUtil.getCurrentUserId()));

		// Commit type "1" is logged as a save (暂存), and any other value, including null, is logged
		// as a commit. The entry is sent before the case is added, so it is written even when
		// addCase then fails.
		if ("1".equals(addCaseRequestDto.getCommitType())) {// 暂存
			logUsageServiceApi.caseAsync(new UserUsageLogDto(LogUsageTypeEnum.CASE_REGISTER.getOperating(),
					LogUsageTypeEnum.CASE_REGISTER_SAVE.getOperating(), LogUsageTypeEnum.CASE_REGISTER_SAVE.getIsCore(),
					JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
		} else {// 提交
			logUsageServiceApi.caseAsync(new UserUsageLogDto(LogUsageTypeEnum.CASE_REGISTER.getOperating(),
					LogUsageTypeEnum.CASE_REGISTER_COMMIT.getOperating(),
					LogUsageTypeEnum.CASE_REGISTER_COMMIT.getIsCore(), JWTContextUtil.getCurrentUserId(),
					JWTContextUtil.getCurrentUserName()));
		}
		return caseService.addCase(addCaseRequestDto);
	}

	@ApiOperation(value = "案件办理-编辑", notes = "编辑案件")
	@PostMapping("/editCase")
	public APIResult editCase(@RequestBody AddCaseRequestDTO addCaseRequestDto) {
		// Unlike addCase and reRegister, this endpoint does not reset the user id from the token,
		// so whatever the body carries is passed on.
		return associatedCaseService.editCase(addCaseRequestDto);
	}

	@ApiOperation(value = "重新登记", notes = "重新登记")
	@PostMapping("/reRegister")
	public APIResult reRegister(@RequestBody AddCaseRequestDTO addCaseRequestDto) {
		// As in addCase, the token's user id replaces any id in the body before re-registration.
		addCaseRequestDto.setUserId(Long.parseLong(JWTContextUtil.getCurrentUserId()));
		return associatedCaseService.reRegister(addCaseRequestDto);
	}

	@ApiOperation(value = "不再办理", notes = "不再办理")
	@PostMapping("/notProcessed")
	public APIResult notProcessed(@RequestBody AddCaseRequestDTO addCaseRequestDto) {

		// The not-handled entry is logged before the service call, so it is recorded whatever that
		// call returns.
		logUsageServiceApi.caseAsync(new UserUsageLogDto(LogUsageTypeEnum.CASE_DISPATCH.getOperating(),
				LogUsageTypeEnum.CASE_DISPATCH_NOT_HANDLE.getOperating(),
				LogUsageTypeEnum.CASE_DISPATCH_NOT_HANDLE.getIsCore(), JWTContextUtil.getCurrentUserId(),
				JWTContextUtil.getCurrentUserName()));
		return associatedCaseService.notProcessed(addCaseRequestDto);
	}

	@ApiOperation(value = "删除案件", notes = "删除案件")
	@DeleteMapping("/{caseId}/info")
	public APIResult deleteCase(@PathVariable Long caseId) {
		
		// The delete is logged under the register module before it runs. The remote result,
		// success or failure, is then converted into the APIResult.
		logUsageServiceApi.caseAsync(new UserUsageLogDto(LogUsageTypeEnum.CASE_REGISTER.getOperating(),
				LogUsageTypeEnum.CASE_REGISTER_DELETE.getOperating(), LogUsageTypeEnum.CASE_REGISTER_DELETE.getIsCore(),
				JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
		return DubboResult2APIResult.dubbo2APIResult(caseServiceElseApi.deleteCase(caseId));
	}

	@ApiOperation(value = "获取案件列表", notes = "获取案件列表")
	@PostMapping("/getCaseList")
	public PageInfo<CaseInfoResponseDTO> getCaseList(@RequestBody CaseRequestDTO caseReqDTO) {
		// A request passes only if the token id, parsed to Long, equals the body's userId. A null
		// userId therefore also fails, with ErrorCode.UNEXCEPTED and "没有权限".
		AssertUtils.assertTrue(Long.valueOf(JWTContextUtil.getCurrentUserId()).equals(caseReqDTO.getUserId()),
				ErrorCode.UNEXCEPTED, "没有权限");
		// Lists in circulation status "MEDIATE_FAIL" come from AssociatedCaseService. Every other
		// status, including null, goes to CaseService.
		if ("MEDIATE_FAIL".equals(caseReqDTO.getCirculationStatus())) {
			return associatedCaseService.getCaseList(caseReqDTO);
		}
		return caseService.getCaseList(caseReqDTO);
	}

	@ApiOperation(value = "获取关联案件列表", notes = "获取关联案件列表")
	@PostMapping("/getAssociatedCaseList")
	public PageInfo<CaseInfoResponseDTO> getAssociatedCaseList(@RequestBody AssociatedCaseDTO caseReqDTO) {
		// No token check is made here; the body goes to AssociatedCaseService as sent.
		return associatedCaseService.getAssociatedCaseList(caseReqDTO);

	}

	@ApiOperation(value = "获取关联案件案件类型", notes = "获取关联案件案件类型")
	@GetMapping("/caseType")
	public List<CaseTypeStatisticsResponseDTO> getCaseType(Long caseId, String type) {
		// caseId and type are bound from query parameters, since neither carries @RequestBody or
		// @PathVariable, and a missing caseId arrives as null.
		return associatedCaseService.getCaseType(caseId, type);
	}

	@ApiOperation(value = "获取案件详情", notes = "获取案件详情", response = CaseDetailInfoResponseDTO.class)
	@PostMapping("/getCaseDetail/{caseId}")
	public APIResult getCaseDetailInfo(@PathVariable String caseId) {
		// caseId arrives as a path String and is parsed here, so a non-numeric value throws
		// NumberFormatException. The current user id is passed along so the remote call can apply
		// its user check.
		Long id = Long.parseLong(caseId);
		return DubboResult2APIResult.dubbo2APIResult(caseServiceApi.caseDetailInfo(id, JWTContextUtil.getCurrentUserId()));
	}

	@ApiOperation(value = "获取案件详情(更详细的)", notes = "获取案件详情(更详细的)", response = AddCaseRequestDTO.class)
	@PostMapping("/getCaseDetail/{caseId}/info")
	public APIResult getCaseDetail(@PathVariable String caseId) {

		Long id = Long.parseLong(caseId);
		// Both remote calls are always made. When the check succeeds, its payload is discarded and
		// the detail is returned; otherwise the check's failed result is returned in place of the
		// detail.
		DubboResult detail = caseServiceApi.getCaseDetail(id);
		// the user check of getCaseDetailInfo: a common user sees only the cases they created
		DubboResult allowed = caseServiceApi.caseDetailInfo(id, JWTContextUtil.getCurrentUserId());
		return DubboResult2APIResult.dubbo2APIResult(allowed.isSuccess() ? detail : allowed);
	}

	@ApiOperation(value = "获取案件进度", notes = "获取案件进度")
	@GetMapping("/progress/{caseId}")
	public List<CaseProgressResponseDTO> getCaseProgress(@PathVariable Long caseId) {
		// The progress, flow and material lookups take caseId straight from the path and hand it
		// to CaseService without any further step in the gateway.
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
		return caseService.pageMediation(mediatorQueryDTO);
	}

	@ApiOperation(value = "分派案件", notes = "分派案件")
	@PostMapping("/assign")
	public APIResult assign(@RequestBody CaseAssignDTO caseAssignDTO) {
		APIResult result = caseService.assign(caseAssignDTO);
		// Everything in this block is skipped when the assign result's data reads "wx". For any
		// other value, the case status and info are pushed to ODR and the dispatch is logged.
		if (!result.getData().toString().equals("wx")) {
			// built as JSON so quotes in the values cannot break the document
			JSONObject extendJson = new JSONObject();
			// String.valueOf turns a null name or reason into the text "null", so both keys are
			// always present; a null reason, for example, gives "cause":"null".
			extendJson.put("org", String.valueOf(caseAssignDTO.getMechanismName()));
			extendJson.put("cause", String.valueOf(caseAssignDTO.getReason()));
			String extend = extendJson.toJSONString();
			// The status update with the extend JSON runs before the full case sync. The endpoint
			// then answers a bare success, without passing on the assign result's data.
			caseSyncToOdrServiceApi.updateOdrCaseStatus(caseAssignDTO.getCaseId(), extend);
			caseSyncToOdrServiceApi.caseInfoSyncToOdr(caseAssignDTO.getCaseId());
			logUsageServiceApi.caseAsync(new UserUsageLogDto(LogUsageTypeEnum.CASE_DISPATCH.getOperating(),
					LogUsageTypeEnum.CASE_DISPATCH_DISPATCH.getOperating(),
					LogUsageTypeEnum.CASE_DISPATCH_DISPATCH.getIsCore(), JWTContextUtil.getCurrentUserId(),
					JWTContextUtil.getCurrentUserName()));
		}
		return APIResult.success();
	}

	@GetMapping("/typeList/{type}")
	@ApiOperation(value = "查询枚举类数据", notes = "查询枚举类数据")
	public APIResult getEnumTypeList(@PathVariable String type) {
		// type is passed unchanged to the remote enum lookup; no check is made on it here.
		DubboResult dubboResult = caseServiceApi.getEnumTypeList(type);
		return DubboResult2APIResult.dubbo2APIResult(dubboResult);
	}

	@PostMapping("/getOrgIdForTransfer")
	@ApiOperation(value = "转办获取机构列表", notes = "转办获取机构列表")
	public APIResult getOrgIdForTransfer(@RequestBody GetOrgIdForTransferDTO getOrgIdForTransferDTO) {
		DubboResult<MechanismResponse> relationMechanism = mechanismServiceApi
				.getRelationMechanism(getOrgIdForTransferDTO);
		// When the relation lookup has no data, the endpoint still succeeds, with null data rather
		// than an empty list.
		if (relationMechanism.getData() != null) {
			return APIResult.success(relationMechanism.getData().getMechanisms());
		} else {
			return APIResult.success(null);
		}
	}

	@PostMapping("transfer")
	@ApiOperation(value = "转办案件", notes = "转办案件")
	public APIResult transfer(@RequestBody CaseTransferDTO caseTransferDTO) {
		// The stored case is loaded only to read its origin code. When the lookup code is not
		// SUCCESS, a freshly constructed DTO stands in so that the check below still has an object
		// to read.
		DubboResult dubboResult = caseServiceApi.getCaseDetail(caseTransferDTO.getCaseId());
		AddCaseRequestDTO addCaseRequestDTO = new AddCaseRequestDTO();
		if (dubboResult.getCode() == DubboResultCodeEnums.SUCCESS.value()) {
			addCaseRequestDTO = ((AddCaseRequestDTO) dubboResult.getData());
		}
		// The ODR route is taken only for transfer type COURT, compared by enum name, on a case
		// whose origin code is not "WX_APPLY". Every other transfer, including one with a null
		// type, goes through mechanismServiceApi.transfer with the current user id.
		if (caseTransferDTO.getType() != null && caseTransferDTO.getType().equals(TransferTypeEnum.COURT.name())
				&& !"WX_APPLY".equals(addCaseRequestDTO.getOriginCode())) {
			String currentUserId = JWTContextUtil.getCurrentUserId();
			caseTransferDTO.setOperateType("1");
			DubboResult result = caseSyncToOdrServiceApi.addOdrCase(caseTransferDTO, currentUserId);
			if (!result.isSuccess()) {
				// A failed ODR call carries JSON text as its message, and the nested "message"
				// field becomes the error text. Returning here also skips the usage entry below.
				JSONObject obj = JSONObject.parseObject(result.getMessage());
				return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, obj.getString("message"));
			}
		} else {
			mechanismServiceApi.transfer(caseTransferDTO, JWTContextUtil.getCurrentUserId());
		}
		logUsageServiceApi.caseAsync(new UserUsageLogDto(LogUsageTypeEnum.CASE_DISPATCH.getOperating(),
				LogUsageTypeEnum.CASE_DISPATCH_EXCLUSIVELY.getOperating(),
				LogUsageTypeEnum.CASE_DISPATCH_EXCLUSIVELY.getIsCore(), JWTContextUtil.getCurrentUserId(),
				JWTContextUtil.getCurrentUserName()));
		return APIResult.success();
	}

	@ApiOperation(value = "退回案件", notes = "退回案件")
	@PostMapping("/back")
	public APIResult back(@RequestBody CaseBackDTO caseBackDTO) {

		// The back result is returned unchanged. The return entry is logged after the call,
		// whether that call succeeded or not.
		APIResult back = caseBackService.back(caseBackDTO);
		logUsageServiceApi.caseAsync(new UserUsageLogDto(LogUsageTypeEnum.CASE_DISPATCH.getOperating(),
				LogUsageTypeEnum.CASE_DISPATCH_RETURN.getOperating(),
				LogUsageTypeEnum.CASE_DISPATCH_RETURN.getIsCore(), JWTContextUtil.getCurrentUserId(),
				JWTContextUtil.getCurrentUserName()));

		return back;
	}

	@ApiOperation(value = "删除文书材料", notes = "删除文书材料")
	@DeleteMapping("/deleteInstrument/{caseId}/{id}")
	public APIResult deleteInstrument(@PathVariable("caseId") Long caseId, @PathVariable("id") Long id) {
		// The ODR sync runs only after the delete succeeds. A failed remote call stops at the
		// assertion with its own message, before anything is synced.
		DubboResult dubboResult = caseHandleServiceApi.deleteInstrument(caseId, id);
		AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
		caseSyncToOdrServiceApi.caseInfoSyncToOdr(caseId);
		return APIResult.success();
	}

	@ApiOperation(value = "新增文书材料", notes = "新增文书材料")
	@PostMapping("/addInstrument")
	public APIResult addInstrument(@RequestBody AddInstrumentRequestDTO addInstrumentRequestDTO) {

		// Follows the same order as deleteInstrument, with the case id for the sync read from the
		// request body rather than from the remote result.
		DubboResult dubboResult = caseHandleServiceApi.addInstrument(addInstrumentRequestDTO);
		AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());

		caseSyncToOdrServiceApi.caseInfoSyncToOdr(addInstrumentRequestDTO.getCaseId());
		return APIResult.success();
	}

	@ApiOperation(value = "修改案由", notes = "修改案由")
	@PostMapping("/updateDisputeType")
	public APIResult updateDisputeType(Long caseId, DisputeTypeEnum disputeTypeCode) {

		// caseId and disputeTypeCode come from request parameters, with the enum bound by constant
		// name. Unlike the other update endpoints, this one returns the remote data on success.
		DubboResult dubboResult = caseHandleServiceApi.updateDisputeType(caseId, disputeTypeCode);
		AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
		caseSyncToOdrServiceApi.caseInfoSyncToOdr(caseId);
		return APIResult.success(dubboResult.getData());
	}

	@ApiOperation(value = "修改案件详情", notes = "修改案件详情")
	@PostMapping("/updateCaseDetails")
	public APIResult updateCaseDetails(@RequestBody UpdateCaseDetailsDTO updateCaseDetailsDTO) {
		// On success, the case named in the body is resynced to ODR in full.
		DubboResult dubboResult = caseHandleServiceApi.updateCaseDetails(updateCaseDetailsDTO);
		AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
		caseSyncToOdrServiceApi.caseInfoSyncToOdr(updateCaseDetailsDTO.getCaseId());
		return APIResult.success();
	}

	@ApiOperation(value = "修改申请人或被申请人信息", notes = "修改申请人或被申请人信息")
	@PostMapping("/updatePersonInfo")
	public APIResult updatePersonInfo(@RequestBody UpdatePersonInfoDTO updatePersonInfoDTO) {
		// Person changes use the same assert-then-sync order. A failed update leaves ODR
		// untouched, and the error carries the remote message.
		DubboResult dubboResult = caseHandleServiceApi.updatePersonInfo(updatePersonInfoDTO);
		AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());

		caseSyncToOdrServiceApi.caseInfoSyncToOdr(updatePersonInfoDTO.getCaseId());
		return APIResult.success();
	}

	@ApiOperation(value = "修改代理人信息", notes = "修改申请人或被申请人信息")
	@PostMapping("/updateAgentInfo")
	public APIResult updateAgentInfo(@RequestBody UpdateAgentInfoDTO updateAgentInfoDTO) {
		// Agent changes follow the same order, keyed by the DTO's caseId.
		DubboResult dubboResult = caseHandleServiceApi.updateAgentInfo(updateAgentInfoDTO);
		AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());

		caseSyncToOdrServiceApi.caseInfoSyncToOdr(updateAgentInfoDTO.getCaseId());
		return APIResult.success();
	}

	@ApiOperation(value = "获取token接口", notes = "获取token接口")
	@GetMapping("/getToken")
	public APIResult getToken() {
		// The remote token result is handed to DubboResult2APIResult without any check in this
		// method.
		DubboResult dubboResult = caseServiceApi.getToken();
		return DubboResult2APIResult.dubbo2APIResult(dubboResult);
	}

}
