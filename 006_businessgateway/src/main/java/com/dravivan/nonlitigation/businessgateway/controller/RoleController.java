/*
 * Exposes role management under /businessGateway/role by forwarding each request to RoleServiceApi
 * or MenuServiceApi and wrapping the reply in an APIResult. Query, detail, add and update receive
 * a DubboResult, and its success flag is asserted before its data or a bare success is returned.
 * Add and update then record a system-role operation through LogUsageServiceApi, attributed to the
 * caller identity read from JWTContextUtil. The role-type and menu endpoints wrap the service
 * reply directly, with no success check.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.LogUsageServiceApi;
import com.dravivan.nonlitigation.business.api.MenuServiceApi;
import com.dravivan.nonlitigation.business.api.RoleServiceApi;
import com.dravivan.nonlitigation.business.common.enums.LogUsageTypeEnum;
import com.dravivan.nonlitigation.business.requestdto.RoleAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleQueryRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleUpdateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleQueryResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserUsageLogDto;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 角色管理
 */

@Api(value = "角色管理", tags = "角色管理")
@RequestMapping(value = {"/businessGateway/role"})
@RestController
@RsaSecurity
public class RoleController {
	
	private static final Logger log = LoggerFactory.getLogger(RoleController.class);

	// Remote role service that does every role read and write here; this class only adapts its
	// results to APIResult.
	@Resource
	private RoleServiceApi roleServiceApi;
	
	// Used only by getMenuList to supply the menus offered when assigning role permissions.
	@Resource
	private MenuServiceApi menuServiceApi;
	
	// Receives the audit entries written after the add and update calls.
	@Resource
	private LogUsageServiceApi logUsageServiceApi;
	
	
	// The DubboResult data is passed through unchanged, so the response body is whatever the
	// service returns, documented to Swagger as RoleQueryResponseDTO.
	@ApiOperation(value = "角色查询列表", response = RoleQueryResponseDTO.class)
	@PostMapping("/roleQuery")
	public APIResult roleQuery(@RequestBody RoleQueryRequestDTO roleQueryDTO) {
		
		DubboResult dubboResult = roleServiceApi.roleQuery(roleQueryDTO);
		AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
		return APIResult.success(dubboResult.getData());
	}
	
	// The detail reply is typed as RoleAddRequestDTO, the same shape the add form posts, although
	// Swagger documents RoleQueryResponseDTO.
	@ApiOperation(value = "角色详情", response = RoleQueryResponseDTO.class)
	@GetMapping("/roleDetail/{roleId}")
	public APIResult roleDetail(@PathVariable("roleId") Long roleId) {
		
		DubboResult<RoleAddRequestDTO> dubboResult = roleServiceApi.roleDetail(roleId);
		AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
		return APIResult.success(dubboResult.getData());
	}
	
	// The audit entry pairs the SYSTEM_ROLE module label with the SYSTEM_ROLE_ADD action label and
	// its core flag, and carries the current JWT user's id and name.
	@ApiOperation(value = "新增角色")
	@PostMapping("/roleAdd")
	public APIResult roleAdd(@RequestBody RoleAddRequestDTO roleAddRequestDTO) {

		DubboResult<Void> dubboResult = roleServiceApi.roleAdd(roleAddRequestDTO);
		// The success check comes before the log call, so a reported failure is checked before any
		// audit entry is built.
		AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
		//添加系统管理操作日志--角色管理新增
		logUsageServiceApi.systemAsync(new UserUsageLogDto(LogUsageTypeEnum.SYSTEM_ROLE.getOperating(), LogUsageTypeEnum.SYSTEM_ROLE_ADD.getOperating(),
				LogUsageTypeEnum.SYSTEM_ROLE_ADD.getIsCore(), JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
		
		// Returns success with no data, so the new role's id is not sent back to the client.
		return APIResult.success();
	}
	
	// Follows the same order as roleAdd (service call, success check, audit entry) but logs the
	// SYSTEM_ROLE_EDIT action.
	@ApiOperation(value = "修改角色")
	@PostMapping("/roleUpdate")
	public APIResult roleUpdate(@RequestBody RoleUpdateRequestDTO roleUpdateRequestDTO) {

		DubboResult<Void> dubboResult = roleServiceApi.roleUpdate(roleUpdateRequestDTO);
		AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
		//添加系统管理操作日志--角色管理编辑
		logUsageServiceApi.systemAsync(new UserUsageLogDto(LogUsageTypeEnum.SYSTEM_ROLE.getOperating(), LogUsageTypeEnum.SYSTEM_ROLE_EDIT.getOperating(),
				LogUsageTypeEnum.SYSTEM_ROLE_EDIT.getIsCore(), JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
		
		return APIResult.success();
	}
	
	// The service's return value is wrapped directly, with no DubboResult success check.
	@ApiOperation(value = "角色类型枚举")
    @GetMapping("/getRoleType")
	public APIResult getRoleType() {
    	
		return APIResult.success(roleServiceApi.getRoleType());
	}
	
	// Menus come from MenuServiceApi, and no user id is passed, so the list is not narrowed to the
	// caller here.
	@ApiOperation(value = "角色菜单权限列表")
    @GetMapping("/getMenuList")
	public APIResult getMenuList() {
    	
        return APIResult.success(menuServiceApi.getMenuList());
	}

}
