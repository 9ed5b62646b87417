/*
 * Serves area lookups under /publicGateway/area. The list and tree endpoints hand the request body
 * to AreaService and wrap its result. The two user-area endpoints read the caller's id from the
 * JWT context and fetch that user's role-to-region bindings. They reduce the bindings with
 * distinctRegionCodes and pass the codes and the requested level to the remote AreaServiceApi.
 * distinctRegionCodes makes one remote selectByCode call for every binding whose region level is
 * not "1", so its cost grows with the number of bindings.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.AreaServiceApi;
import com.dravivan.nonlitigation.business.api.RoleServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.domain.Areas;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.AreaRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeResponseDTO;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.publicgateway.service.AreaService;
import com.qizhong.panda.utils.DubboResult2APIResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 区域 Controller
 */
@RestController
@Api(tags = { "区域管理" }, value = "区域管理")
@RequestMapping("/publicGateway/area")
public class AreaController {
	
	private static final Logger log = LoggerFactory.getLogger(AreaController.class);
	
    @Autowired
    AreaService areaService;
    
    @Resource
    UserServiceApi userServiceApi;
    
    @Resource
    AreaServiceApi areaServiceApi;
    
    @Resource
	RoleServiceApi roleServiceApi;
    
    @ApiOperation(value = "查询区域信息")
    @PostMapping("/list")
    public APIResult list(@RequestBody AreaRequestDTO areaRequestDTO){
        List<AreaResponseDTO> list = areaService.list(areaRequestDTO);
        return APIResult.success(list);
    }
    
    @ApiOperation(value = "查询区域树形结构")
    @PostMapping("/tree")
    public APIResult tree(@RequestBody AreaRequestDTO areaRequestDTO){
        List<AreaTreeResponseDTO> list = areaService.tree(areaRequestDTO);
        return APIResult.success(list);
    }

	// The menu scopes which role bindings are returned; caseType has no @RequestParam, so Spring
	// treats it as an optional query parameter and it is null when omitted.
	@ApiOperation(value = "获取用户管辖行政区划")
	@ApiImplicitParams({
			@ApiImplicitParam(paramType = "query", value = "菜单ID", name = "menuId", dataType = "Long"),
			@ApiImplicitParam(paramType = "query", value = "区划范围", name = "level", dataType = "Integer") })
	@GetMapping("/getUserAreas")
	public APIResult getUserAreas(@RequestParam(name = "menuId") Long menuId,
			@RequestParam(name = "level") Integer level, String caseType){
		String userId = JWTContextUtil.getCurrentUserId();
		List<UserRoleRelationDTO> userRoleRelationDTOS = userServiceApi.getUserRoleRelationDTO(Long.valueOf(userId),
				menuId);
		// A null or empty binding list ends the request here with a FAIL_DATABASE failure, before
		// any remote area call.
		if (userRoleRelationDTOS == null || userRoleRelationDTOS.size() < 1) {
			log.info("用户无行政区划权限");
			return APIResult.failed(APIResultCodeEnums.FAIL_DATABASE,"用户无行政区划权限！");
		}
		List<String> regionCodes = distinctRegionCodes(userRoleRelationDTOS);
		// For PEOPLE_MEDIATE, each 12-character code keeps its first four characters and is padded
		// with eight zeros, e.g. "450302000000" becomes "450300000000"; codes of any other length
		// pass through unchanged.
		if ("PEOPLE_MEDIATE".equals(caseType)) {
			List<String> adjustedRegionCodes = new ArrayList<>();
			for (String regionCode : regionCodes) {
				if (regionCode.length() == 12) {
					adjustedRegionCodes.add(regionCode.substring(0, 4) + "00000000");
					continue;
				}
				adjustedRegionCodes.add(regionCode);
			}
			DubboResult<ArrayList<AreaTreeResponseDTO>> result = areaServiceApi.getUserAreas(adjustedRegionCodes,
					level);
			// A failed remote call is handed to AssertUtils with UNEXCEPTED and the remote
			// message; only a successful result reaches the conversion below.
			AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
			return DubboResult2APIResult.dubbo2APIResult(result);
		}
		DubboResult<ArrayList<AreaTreeResponseDTO>> result = areaServiceApi.getUserAreas(regionCodes, level);
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		return DubboResult2APIResult.dubbo2APIResult(result);
	}

	// Uses the user's role bindings without a menu filter and returns a map rather than the bare
	// area list.
	@ApiOperation(value = "获取用户管辖行政区划")
	@GetMapping("/getRoleAreas")
	public APIResult getRoleAreas(@RequestParam(name = "level") Integer level){
		String userId = JWTContextUtil.getCurrentUserId();
		List<UserRoleRelationDTO> userRoleRelationDTOS = roleServiceApi.getUserRoleRelationDTO(Long.valueOf(userId));
		if (userRoleRelationDTOS == null || userRoleRelationDTOS.size() < 1) {
			log.info("用户无行政区划权限");
			return APIResult.failed(APIResultCodeEnums.FAIL_DATABASE,"用户无行政区划权限！");
		}
		List<String> regionCodes = distinctRegionCodes(userRoleRelationDTOS);
		DubboResult<ArrayList<AreaTreeResponseDTO>> result = areaServiceApi.getUserAreas(regionCodes, level);
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("areas", result.getData());
		// The "defult" entry is the first binding in the order the role service returned it; the
		// sort in distinctRegionCodes builds a new list and leaves this one untouched.
		resultMap.put("defult", userRoleRelationDTOS.get(0));
		return APIResult.success(resultMap);
	}

	// 去重
	private List<String> distinctRegionCodes(List<UserRoleRelationDTO> userRoleRelationDTOS) {
		// 根据区划级别倒序排序 根据绑定区域去重 如账号绑定区划代码为“450300000000” 或 “450302000000”不能同时出现在返回值此处取“450300000000”。
		userRoleRelationDTOS = userRoleRelationDTOS.stream().sorted(Comparator.comparing(UserRoleRelationDTO::getRegionLevel).reversed()).collect(Collectors.toList());
		// Codes from every binding, with duplicates removed; used below to check whether a
		// binding's parent is also bound.
		List<String> distinctRegionCodes = userRoleRelationDTOS.stream().map(UserRoleRelationDTO::getRegionCode).distinct().collect(Collectors.toList());
		List<String> regionCodes = new ArrayList<String>();
		userRoleRelationDTOS.forEach(userRoleRelationDTO -> {
			String regionCode = userRoleRelationDTO.getRegionCode();
			// Region level is compared as the string "1"; bindings at that level are kept without
			// a remote lookup.
			if("1".equals(userRoleRelationDTO.getRegionLevel())) {
				regionCodes.add(regionCode);
			}else {
				DubboResult<Areas> areasResult = areaServiceApi.selectByCode(regionCode);
				AssertUtils.assertTrue(areasResult.isSuccess(), ErrorCode.UNEXCEPTED, areasResult.getMessage());
				Areas areas = areasResult.getData();
				// A binding is dropped when its area is not found or when its direct parent code
				// is among the user's own codes; only one level up is checked, so a grandparent
				// binding does not remove it.
				if( areas != null && !distinctRegionCodes.contains(areas.getParentCode())) {
					regionCodes.add(regionCode);
				}
			}
		});
		return regionCodes;
	}
}
