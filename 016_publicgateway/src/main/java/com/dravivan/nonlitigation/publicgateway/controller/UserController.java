/*
 * Exposes account-management HTTP endpoints under /publicGateway/user and forwards each request to
 * the remote UserServiceApi or RoleServiceApi. The search and write endpoints share one pattern:
 * call the service, assert that the returned DubboResult succeeded, passing its message with
 * ErrorCode.UNEXCEPTED, then wrap the outcome in APIResult. The lookup endpoints wrap the
 * service's return value directly. The two endpoints that need the caller's identity read it from
 * JWTContextUtil. The controller keeps no state beyond the two injected service references.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.RoleServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.requestdto.RoleOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserEnabledRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserPasswordRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserSearchRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserUpdateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleDeptResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleOrgResponseDTO;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "帐号管理", value = "帐号管理")
@RequestMapping("/publicGateway/user")
public class UserController {

	/**
	 * Only getRoleList uses roleServiceApi; every other endpoint delegates to this field.
	 */
	@Resource
	private UserServiceApi userServiceApi;
	@Resource
	private RoleServiceApi roleServiceApi;


	@ApiOperation("帐号搜索")
	@PostMapping("searchUserInfo")
	public APIResult searchUserInfo(@RequestBody UserSearchRequestDTO userSearchRequestDTO) {
		// Search is the only asserted endpoint that puts the service's data payload into the
		// success wrapper.
		DubboResult result = userServiceApi.searchUserInfo(userSearchRequestDTO);
		// The success wrapper on the next line is reached only after this assertion on isSuccess()
		// has run; the remote message is passed along with ErrorCode.UNEXCEPTED.
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		return APIResult.success(result.getData());
	}


	@ApiOperation("新增帐号")
	@PostMapping("addUserInfo")
	public APIResult addUserInfo(@RequestBody UserAddRequestDTO userAddRequestDTO) {
		// Add, update, enable, password reset and delete all return an empty APIResult.success(),
		// so callers learn only that the remote call passed the assertion.
		DubboResult result = userServiceApi.addUserInfo(userAddRequestDTO);
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		return APIResult.success();
	}


	@ApiOperation("修改帐号")
	@PostMapping("updateUserInfo")
	public APIResult updateUserInfo(@RequestBody UserUpdateRequestDTO userAddRequestDTO) {
		DubboResult result = userServiceApi.updateUserInfo(userAddRequestDTO);
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		return APIResult.success();
	}


	@ApiOperation("停用启用帐号")
	@PostMapping("enabledUser")
	public APIResult enabledUser(@RequestBody UserEnabledRequestDTO userEnabledRequestDTO) {
		DubboResult result = userServiceApi.enabledUser(userEnabledRequestDTO);
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		return APIResult.success();
	}


	@ApiOperation("重置密码")
	@PostMapping("updatePassword")
	public APIResult updatePassword(@RequestBody UserPasswordRequestDTO userPasswordRequestDTO) {
		DubboResult result = userServiceApi.updatePassword(userPasswordRequestDTO);
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		return APIResult.success();
	}


	@ApiOperation("删除帐号")
	@DeleteMapping("deleteUser/{userId}")
	public APIResult deleteUser(@PathVariable Long userId) {
		// The id comes from the URL path, and Spring must convert that segment to Long before this
		// method runs, so a non-numeric segment never reaches the service.
		DubboResult result = userServiceApi.deleteUser(userId);
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		return APIResult.success();
	}


	@ApiOperation("角色列表")
	@GetMapping(value = "/getRoleList")
	public APIResult getRoleList() {
		// The current user id is passed exactly as JWTContextUtil returns it, while
		// getUserOrgAndMech parses it to Long first. The result is wrapped without any success
		// check.
		return APIResult.success(roleServiceApi.getRoleList(JWTContextUtil.getCurrentUserId()));
	}


	@ApiOperation("人员类型枚举列表")
	@GetMapping(value = "/getPersonType")
	public APIResult getPersonType() {
		// This lookup and the three below wrap whatever the service returns, with no isSuccess
		// assertion.
		return APIResult.success(userServiceApi.getPersonType());
	}


	@ApiOperation(value = "角色获取所属机构", response = RoleOrgResponseDTO.class)
	@PostMapping(value = "/getOrgList")
	public APIResult getOrgList(@RequestBody RoleOrgRequestDTO roleOrgRequestDTO) {
		return APIResult.success(userServiceApi.getOrgList(roleOrgRequestDTO));
	}


	@ApiOperation(value = "机构获取部门", response = RoleDeptResponseDTO.class)
	@GetMapping(value = "/getDeptList/{id}")
	public APIResult getDeptList(@PathVariable Long id) {
		return APIResult.success(userServiceApi.getDeptList(id));
	}


	@ApiOperation(value = "用户信息回填", response = UserAddRequestDTO.class)
	@GetMapping(value = "/getUserInfo/{id}")
	public APIResult getUserInfo(@PathVariable Long id) {
		return APIResult.success(userServiceApi.getUserInfo(id));
	}


	@ApiOperation(value = "获取用户所有机构信息（包括机构和组织机构）", notes = "获取用户所有机构信息（包括机构和组织机构）")
	@GetMapping(value = "/orgAndMech")
	public List<MechanismAndOrgResponseDTO> getUserOrgAndMech(String type) {
		// Long.parseLong throws NumberFormatException if the token's user id is not a decimal
		// number.
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		// getData() is read without checking isSuccess, so a failed remote result returns whatever
		// data that result carries.
		return userServiceApi.getUserOrgAndMech(userId, type).getData();
	}

}
