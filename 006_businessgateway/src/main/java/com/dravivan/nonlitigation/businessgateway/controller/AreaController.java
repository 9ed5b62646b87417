/*
 * Serves administrative-area queries. list and tree pass the request body to the local AreaService
 * and wrap its answer as a success, while the two user-area endpoints work out the caller's
 * jurisdiction from the JWT user id. Those two load the user's role relations, either by menu
 * through UserServiceApi or across all roles through RoleServiceApi, and reject an empty set. They
 * then reduce the relations with distinctRegionCodes to the codes not covered by a held parent and
 * ask AreaServiceApi for area trees at the requested level. A failed remote call does not come
 * back as a normal result: it ends in an ErrorCode.UNEXCEPTED assertion that carries the remote
 * message.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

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
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.service.AreaService;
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
 * 功能说明:区域管理相关接口
 */
@RestController
@Api(tags = "区域管理", value = "区域管理")
@RequestMapping("/businessGateway/area")
@RsaSecurity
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

	@ApiOperation("查询区域信息")
	@PostMapping("/list")
	public APIResult list(@RequestBody AreaRequestDTO areaRequestDTO) {
		List<AreaResponseDTO> list = areaService.list(areaRequestDTO);
		return APIResult.success(list);
	}

	@ApiOperation("查询区域树形结构")
	@PostMapping("/tree")
	public APIResult tree(@RequestBody AreaRequestDTO areaRequestDTO) {
		List<AreaTreeResponseDTO> list = areaService.tree(areaRequestDTO);
		return APIResult.success(list);
	}


	@ApiOperation("获取用户管辖行政区划")
	@ApiImplicitParams({
			@ApiImplicitParam(paramType = "query", value = "菜单ID", name ="menuId",dataType = "Long"),
			@ApiImplicitParam(paramType = "query", value = "区划范围", name ="level",dataType = "Integer")
    })
	@GetMapping("/getUserAreas")
	public APIResult getUserAreas(@RequestParam(name="menuId") Long menuId, @RequestParam(name="level") Integer level,String caseType) {
		// Long.valueOf below needs this id to be numeric, and a non-numeric id raises
		// NumberFormatException.
		String userId = JWTContextUtil.getCurrentUserId();
		//查询用户管辖行政区划 
		List<UserRoleRelationDTO> userRoleRelationDTOS = this.userServiceApi.getUserRoleRelationDTO(Long.valueOf(userId), menuId);
		// A null or an empty relation list both end the request here with a FAIL_DATABASE result,
		// so distinctRegionCodes is never given an empty list.
		if(userRoleRelationDTOS == null || userRoleRelationDTOS.size() < 1){
			log.info("用户无行政区划权限");
			return APIResult.failed(APIResultCodeEnums.FAIL_DATABASE, "用户无行政区划权限！");
		}
		List<String> regionCodes = this.distinctRegionCodes(userRoleRelationDTOS);
		// With the literal first, a missing caseType (null) falls to the else branch instead of
		// throwing.
		if("PEOPLE_MEDIATE".equals(caseType)){
			// 12位区划code截取为市级code
			List<String> cityLevelCodes = new ArrayList<>();
			for (String areaCode:regionCodes){
				if(areaCode.length() == 12){
					// A 12-character code keeps its first four characters and is padded with eight
					// zeros, so 320102000000 becomes 320100000000, while codes of any other length
					// pass through unchanged. No deduplication follows, so two codes from the same
					// prefix produce the same city code twice.
					cityLevelCodes.add(areaCode.substring(0, 4) + "00000000");
				}else{
					cityLevelCodes.add(areaCode);
				}
			}
			DubboResult<ArrayList<AreaTreeResponseDTO>> result = this.areaServiceApi.getUserAreas(cityLevelCodes, level);
			// The assertion fails with UNEXCEPTED and the remote message when the Dubbo call
			// reports failure, so only successful results reach the conversion.
			AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
			return DubboResult2APIResult.dubbo2APIResult(result);
		}else{
			DubboResult<ArrayList<AreaTreeResponseDTO>> result = this.areaServiceApi.getUserAreas(regionCodes, level);
			AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
			return DubboResult2APIResult.dubbo2APIResult(result);
		}
	}

	@ApiOperation("获取用户管辖行政区划")
	@GetMapping("/getRoleAreas")
	public APIResult getRoleAreas(@RequestParam(name="level") Integer level){
		String userId = JWTContextUtil.getCurrentUserId();
		//查询用户管辖行政区划 
		List<UserRoleRelationDTO> userRoleRelationDTOS = this.roleServiceApi.getUserRoleRelationDTO(Long.valueOf(userId));
		if(userRoleRelationDTOS == null || userRoleRelationDTOS.size() < 1){
			log.info("用户无行政区划权限");
			return APIResult.failed(APIResultCodeEnums.FAIL_DATABASE, "用户无行政区划权限！");
		}
		List<String> regionCodes = this.distinctRegionCodes(userRoleRelationDTOS);
		DubboResult<ArrayList<AreaTreeResponseDTO>> result = this.areaServiceApi.getUserAreas(regionCodes, level);
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		Map<String, Object> resultMap = new HashMap<>();
		resultMap.put("areas", result.getData());
		// The entry is stored under the key spelled defult and holds the first relation in the
		// order roleServiceApi returned them. distinctRegionCodes sorts only its own reassigned
		// list, so it does not change this order.
		resultMap.put("defult", userRoleRelationDTOS.get(0));
		return APIResult.success(resultMap);
	}


	/**
	 * Reduces role relations to region codes that no other held code already covers. A relation
	 * with regionLevel "1" is always kept. Any other code is kept only when selectByCode finds its
	 * area and that area's parent code is absent from the user's distinct codes. For example, if a
	 * user holds a code and also its parent, the child is dropped and the parent is kept, as long
	 * as the parent's own parent is not held. Results come in descending regionLevel order, with
	 * one test per relation.
	 */
	private List<String> distinctRegionCodes(List<UserRoleRelationDTO> userRoleRelationDTOS){
		//根据区划级别排序
		userRoleRelationDTOS = userRoleRelationDTOS.stream().sorted(Comparator.comparing(UserRoleRelationDTO::getRegionLevel).reversed()).collect(Collectors.toList());
		//获取区划列表
		List<String> distinctRegionCodes = userRoleRelationDTOS.stream().map(UserRoleRelationDTO::getRegionCode).distinct().collect(Collectors.toList());

		List<String> regionCodes = new ArrayList<>();
		//放入省级区划code，其余区划查询直接上级父区划，父区划不在列表中时加入结果集
		userRoleRelationDTOS.forEach(userRoleRelationDTO -> {
			String regionCode = userRoleRelationDTO.getRegionCode();
			//省级直接加入
			if("1".equals(userRoleRelationDTO.getRegionLevel())){
				regionCodes.add(regionCode);
			}else{
				//查询区划信息
				DubboResult<Areas> areasResult = this.areaServiceApi.selectByCode(regionCode);
				// Each relation not at level "1" costs one remote selectByCode call, and one
				// failed call aborts the whole request through the assertion.
				AssertUtils.assertTrue(areasResult.isSuccess(), ErrorCode.UNEXCEPTED, areasResult.getMessage());
				//判断父区划是否已存在
				Areas areas = areasResult.getData();
				// A code with no matching area record is left out without any log entry.
				if(areas!=null && !distinctRegionCodes.contains(areas.getParentCode())){
					regionCodes.add(regionCode);
				}
			}
		});

		return regionCodes;
	}
}
