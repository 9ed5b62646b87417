/*
 * Exposes account management under /businessGateway/user by turning each HTTP call into a
 * UserServiceApi or RoleServiceApi call and wrapping the reply in an APIResult. Search and the
 * write operations (add, update, enable or disable, password reset, delete) assert the DubboResult
 * success flag. Each write then sends a SYSTEM_ACCOUNT audit entry through LogUsageServiceApi with
 * the acting user's id and name from JWTContextUtil. The remaining lookups wrap the service reply
 * without a check. orgAndMech is the exception: it returns the bare list instead of an APIResult.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.LogUsageServiceApi;
import com.dravivan.nonlitigation.business.api.RoleServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.enums.LogUsageTypeEnum;
import com.dravivan.nonlitigation.business.requestdto.RoleOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserEnabledRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserPasswordRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserSearchRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserUpdateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleDeptResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserUsageLogDto;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;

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

/**
 * 帐号管理接口
 */
@Api(tags = "帐号管理", value = "帐号管理")
@RequestMapping("/businessGateway/user")
@RestController
@RsaSecurity
public class UserController {

    /**
     * Remote account service behind every endpoint here except getRoleList.
     */
    @Resource
    private UserServiceApi userServiceApi;

    /**
     * Needed only by getRoleList, which lists roles for the current user.
     */
    @Resource
    private RoleServiceApi roleServiceApi;
    
    /**
     * Target of the audit entries written after each account change.
     */
    @Resource
	private LogUsageServiceApi logUsageServiceApi;

    /**
     * 帐号搜索
     */
    @PostMapping("searchUserInfo")
    @ApiOperation("帐号搜索")
    public APIResult searchUserInfo(@RequestBody UserSearchRequestDTO userSearchRequestDTO) {
        // Search results are passed through unchanged from the DubboResult data once the success
        // flag is asserted.
        DubboResult dubboResult = userServiceApi.searchUserInfo(userSearchRequestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }


    /**
     * 新增帐号
     */
    @PostMapping("addUserInfo")
    @ApiOperation("新增帐号")
    public APIResult addUserInfo(@RequestBody UserAddRequestDTO userAddRequestDTO) {
        // The success check precedes the audit call, so the SYSTEM_ACCOUNT_ADD entry is built only
        // after the service's result has been checked.
        DubboResult<Void> dubboResult = userServiceApi.addUserInfo(userAddRequestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        //添加系统管理操作日志--帐号新增
    	logUsageServiceApi.systemAsync(new UserUsageLogDto(LogUsageTypeEnum.SYSTEM_ACCOUNT.getOperating(), LogUsageTypeEnum.SYSTEM_ACCOUNT_ADD.getOperating(),
				LogUsageTypeEnum.SYSTEM_ACCOUNT_ADD.getIsCore(), JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
    	
        return APIResult.success();
    }

    /**
     * 修改帐号
     */
    @PostMapping("updateUserInfo")
    @ApiOperation("修改帐号")
    public APIResult updateUserInfo(@RequestBody UserUpdateRequestDTO userUpdateRequestDTO) {
        // Same sequence as addUserInfo, but the audit entry uses the SYSTEM_ACCOUNT_EDIT action.
        DubboResult<Void> dubboResult = userServiceApi.updateUserInfo(userUpdateRequestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        //添加系统管理操作日志--帐号编辑
    	logUsageServiceApi.systemAsync(new UserUsageLogDto(LogUsageTypeEnum.SYSTEM_ACCOUNT.getOperating(), LogUsageTypeEnum.SYSTEM_ACCOUNT_EDIT.getOperating(),
				LogUsageTypeEnum.SYSTEM_ACCOUNT_EDIT.getIsCore(), JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
        return APIResult.success();
    }

    /**
     * 用户停用启用功能
     */
    @PostMapping("enabledUser")
    @ApiOperation("停用启用帐号")
    public APIResult enabledUser(@RequestBody UserEnabledRequestDTO userEnabledRequestDTO) {
        DubboResult<Void> dubboResult = userServiceApi.enabledUser(userEnabledRequestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        // The enabled flag is compared with the literal "YES"; any other string, such as "NO", is
        // logged as a deactivation. The logged action therefore follows the request value, not any
        // state read back from the service.
        if(userEnabledRequestDTO.getEnabled().equals("YES")) {
        	//添加系统管理操作日志--帐号启用
        	logUsageServiceApi.systemAsync(new UserUsageLogDto(LogUsageTypeEnum.SYSTEM_ACCOUNT.getOperating(), LogUsageTypeEnum.SYSTEM_ACCOUNT_ENABLE.getOperating(),
    				LogUsageTypeEnum.SYSTEM_ACCOUNT_ENABLE.getIsCore(), JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
        }else {
        	//添加系统管理操作日志--帐号停用
        	logUsageServiceApi.systemAsync(new UserUsageLogDto(LogUsageTypeEnum.SYSTEM_ACCOUNT.getOperating(), LogUsageTypeEnum.SYSTEM_ACCOUNT_DEACTIVATE.getOperating(),
    				LogUsageTypeEnum.SYSTEM_ACCOUNT_DEACTIVATE.getIsCore(), JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
        } 
        return APIResult.success();
    }


    /**
     * 重置密码
     */
    @PostMapping("updatePassword")
    @ApiOperation("重置密码")
    public APIResult updatePassword(@RequestBody UserPasswordRequestDTO userPasswordRequestDTO) {
        // Logged as SYSTEM_ACCOUNT_RESET; the entry carries only labels and the acting user, never
        // the request's password data.
        DubboResult<Void> dubboResult = userServiceApi.updatePassword(userPasswordRequestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        //添加系统管理操作日志--帐号重置
    	logUsageServiceApi.systemAsync(new UserUsageLogDto(LogUsageTypeEnum.SYSTEM_ACCOUNT.getOperating(), LogUsageTypeEnum.SYSTEM_ACCOUNT_RESET.getOperating(),
				LogUsageTypeEnum.SYSTEM_ACCOUNT_RESET.getIsCore(), JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
        return APIResult.success();
    }
    
    /**
     * 删除帐号
     */
    @DeleteMapping("deleteUser/{userId}")
    @ApiOperation("删除帐号")
    public APIResult deleteUser(@PathVariable Long userId) {
        // The deleted account's id is not part of the audit entry; only the acting user is
        // recorded.
        DubboResult<Void> dubboResult = userServiceApi.deleteUser(userId);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        //添加系统管理操作日志--帐号删除
    	logUsageServiceApi.systemAsync(new UserUsageLogDto(LogUsageTypeEnum.SYSTEM_ACCOUNT.getOperating(), LogUsageTypeEnum.SYSTEM_ACCOUNT_DELETE.getOperating(),
				LogUsageTypeEnum.SYSTEM_ACCOUNT_DELETE.getIsCore(), JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
        return APIResult.success();
    }

    @ApiOperation(value = "角色列表")
    @GetMapping("/getRoleList")
	public APIResult getRoleList() {
    	// Roles are requested for the current JWT user id, passed as the string JWTContextUtil
    	// returns.
    	return APIResult.success(roleServiceApi.getRoleList(JWTContextUtil.getCurrentUserId()));
	}
    
    @ApiOperation(value = "人员类型枚举列表")
    @GetMapping("/getPersonType")
	public APIResult getPersonType() {
    	return APIResult.success(userServiceApi.getPersonType());
	}
    
    @ApiOperation(value = "角色获取所属机构", response = RoleOrgResponseDTO.class)
    @PostMapping(value = "/getOrgList")
    public APIResult getOrgList(@RequestBody RoleOrgRequestDTO roleOrgRequestDTO) {
        // The service reply is wrapped without a success check, so any failure details travel
        // inside the data.
        return APIResult.success(userServiceApi.getOrgList(roleOrgRequestDTO));
    }
    
    @ApiOperation(value = "机构获取部门", response = RoleDeptResponseDTO.class)
    @GetMapping(value = "/getDeptList/{id}")
    public APIResult getDeptList(@PathVariable Long id) {
        // The department lookup uses the organisation id from the path and wraps the service reply
        // unchecked.
        return APIResult.success(userServiceApi.getDeptList(id));
    }
    
    @ApiOperation(value = "用户信息回填", response = UserAddRequestDTO.class)
    @GetMapping(value = "/getUserInfo/{id}")
    public APIResult getUserInfo(@PathVariable Long id) {
        // Returns the stored account in the add-form shape so the edit screen can be pre-filled.
        return APIResult.success(userServiceApi.getUserInfo(id));
    }

    /**
     * Returns the list itself rather than an APIResult, so this response has no success wrapper.
     * type is an optional query parameter, null when absent.
     */
    @ApiOperation(value = "获取用户所有机构信息（包括机构和组织机构）", notes = "获取用户所有机构信息（包括机构和组织机构）")
	@GetMapping("/orgAndMech")
    public List<MechanismAndOrgResponseDTO> getUserOrgAndMech(String type) {
		// The JWT user id string is parsed to Long; a non-numeric id makes parseLong throw
		// NumberFormatException.
		Long userId =  Long.parseLong(JWTContextUtil.getCurrentUserId());
        // getData() is read without checking the result's success flag, and type is passed to the
        // service as received.
        return userServiceApi.getUserOrgAndMech(userId, type).getData();
    }
}
