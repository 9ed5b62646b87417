/*
 * Exposes case-handling endpoints under /publicGateway/handle. caseHandle stamps the current user
 * on the request and runs it through CaseHandleService. It then pushes the new status, with the
 * handling organisation and the escaped remark, to the ODR sync service. It queues an applicant
 * message only when that push succeeds and the case moved to IN_PROGRESS. The other two endpoints
 * pass their arguments straight to CaseHandleService.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.MsgServiceApi;
import com.dravivan.nonlitigation.business.common.constants.SMSTemplateCodeConst;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.requestdto.CaseHandleRequestDTO;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;
import com.dravivan.nonlitigation.publicgateway.service.CaseHandleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 案件操作相关接口 Controller
 */
@RestController
@Api(value = "案件操作相关接口", tags = "案件操作相关接口")
@RequestMapping("/publicGateway/handle")
public class CaseHandleController {

	private static final Logger log = LoggerFactory.getLogger(CaseHandleController.class);

	@Autowired
	CaseHandleService caseHandleService;

	@Resource
	CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;

	@Resource
	private CaseServiceApi caseServiceApi;

	@Resource
	private MsgServiceApi msgServiceApi;
	
	@ApiOperation(value = "案件办理（受理、不受理、办理成功、办理失败、当事人撤回）", notes = "案件办理（受理、不受理、办理成功、办理失败、当事人撤回）")
	@PutMapping("/caseHandle/{caseId}")
	public APIResult caseHandle(@RequestBody CaseHandleRequestDTO caseHandle) {
		// Overwrites any user id sent in the body with the id from the JWT context; the case id
		// used below comes from the body DTO.
		caseHandle.setUserId(Long.parseLong(JWTContextUtil.getCurrentUserId()));
		APIResult result = caseHandleService.caseHandle(caseHandle);
		// Builds the JSON by hand; the remark is escaped so quotes cannot end the string early,
		// and a null remark becomes the text null inside quotes.
		String extend = "{\"org\":\"" + result.getData().toString() + "\", \"cause\":\"" + escapeJson(caseHandle.getRemark()) + "\"}";
		DubboResult dubboResult = caseSyncToOdrServiceApi.updateOdrCaseStatus(caseHandle.getCaseId(), extend);

		if (dubboResult.isSuccess() && CaseResultEnum.IN_PROGRESS.equals(caseHandle.getCaseResult())) {
			msgServiceApi.saveMsgInfo(caseHandle.getCaseId(), SMSTemplateCodeConst.APPLICANT_ACCEPT_MESSAGE);
		}
		// Returns success whatever the sync outcome; the service result is used only to build the
		// sync payload.
		return APIResult.success();
	}

	@GetMapping("/getPostMechanism")
	@ApiOperation(value = "获取服务机构登记能提交的分派岗信息", notes = "获取服务机构登记能提交的分派岗信息")
	@ApiImplicitParam(name = "orgId", defaultValue = "", value = "机构id", required = true, paramType = "query", dataType = "long")
	public APIResult getPostMechanism(Long orgId) {
		return caseHandleService.getPostMechanism(orgId);
	}

	@ApiOperation(value = "撤销登记", notes = "撤销登记")
	@PutMapping("/returnRegist/{caseId}")
	public APIResult returnRegist(@PathVariable Long caseId, String remark) {
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		return caseHandleService.returnRegist(caseId, userId, remark);
	}

	// 转义 JSON 字符串值中的反斜杠和双引号
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped; in the reverse order the backslash
		// added before each quote would itself be doubled. For example a"b\ becomes a\"b\\.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

}
