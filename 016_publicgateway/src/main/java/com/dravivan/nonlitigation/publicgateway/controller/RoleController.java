/*
 * Exposes role management under /publicGateway/role as thin wrappers over the remote
 * RoleServiceApi and MenuServiceApi. The query, detail, add and update handlers share one pattern:
 * call the role service, then pass its isSuccess flag, ErrorCode.UNEXCEPTED and its message to
 * AssertUtils.assertTrue, then wrap the result in APIResult.success. The role-type and menu-list
 * handlers skip that check and wrap whatever the service returns. No request state is kept apart
 * from the injected service proxies.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.MenuServiceApi;
import com.dravivan.nonlitigation.business.api.RoleServiceApi;
import com.dravivan.nonlitigation.business.requestdto.RoleAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleQueryRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleUpdateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleQueryResponseDTO;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;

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
 * @description:角色管理相关接口
 */
@RestController
@Api(value = "角色管理", tags = "角色管理")
@RequestMapping("/publicGateway/role")
public class RoleController {

    private static final Logger log = LoggerFactory.getLogger(RoleController.class);

    /**
     * Remote role service that backs every handler here except getMenuList.
     */
    @Resource
    private RoleServiceApi roleServiceApi;

    /**
     * Used only by getMenuList.
     */
    @Resource
    private MenuServiceApi menuServiceApi;

    /**
     * 角色查询列表
     * 
     * @param roleQueryDTO
     * @return RoleQueryResponseDTO
     */
    @ApiOperation(value = "角色查询列表", response = RoleQueryResponseDTO.class)
    @PostMapping("/roleQuery")
    public APIResult roleQuery(@RequestBody RoleQueryRequestDTO roleQueryDTO) {

        // The request body goes to the service as-is; the parameter carries no @Valid, so the
        // gateway does no bean validation of its own.
        DubboResult dubboResult = roleServiceApi.roleQuery(roleQueryDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }

    /**
     * 角色详情
     * 
     * @param roleId
     * @return RoleQueryResponseDTO
     */
    @ApiOperation(value = "角色详情", response = RoleQueryResponseDTO.class)
    @GetMapping("/roleDetail/{roleId}")
    public APIResult roleDetail(@PathVariable("roleId") Long roleId) {

        // roleId comes from the URL path, so /roleDetail/5 passes 5L, and the service's data
        // becomes the detail payload.
        DubboResult dubboResult = roleServiceApi.roleDetail(roleId);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }

    /**
     * 新增角色
     * 
     * @param roleAddRequestDTO
     */
    @ApiOperation(value = "新增角色")
    @PostMapping("/roleAdd")
    public APIResult roleAdd(@RequestBody RoleAddRequestDTO roleAddRequestDTO) {

        DubboResult dubboResult = roleServiceApi.roleAdd(roleAddRequestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        // The response reports only success; any data the service put into dubboResult is dropped.
        return APIResult.success();
    }

    /**
     * 修改角色
     * 
     * @param roleUpdateRequestDTO
     */
    @ApiOperation(value = "修改角色")
    @PostMapping("/roleUpdate")
    public APIResult roleUpdate(@RequestBody RoleUpdateRequestDTO roleUpdateRequestDTO) {

        DubboResult dubboResult = roleServiceApi.roleUpdate(roleUpdateRequestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        // As in roleAdd, the response carries no data.
        return APIResult.success();
    }

    /**
     * 角色类型枚举
     */
    @ApiOperation(value = "角色类型枚举")
    @GetMapping("/getRoleType")
    public APIResult getRoleType() {

        // Wrapped without a DubboResult success check, unlike the four handlers above.
        return APIResult.success(roleServiceApi.getRoleType());
    }

    /**
     * 角色菜单权限列表
     */
    @ApiOperation(value = "角色菜单权限列表")
    @GetMapping("/getMenuList")
    public APIResult getMenuList() {

        // The menu list comes from MenuServiceApi and is wrapped directly, again with no success
        // check.
        return APIResult.success(menuServiceApi.getMenuList());
    }

}
