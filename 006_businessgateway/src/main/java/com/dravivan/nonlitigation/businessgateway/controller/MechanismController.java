/*
 * Serves organisation ("mechanism") and functional-department endpoints under
 * /businessGateway/mechanism, and every endpoint forwards its work to MechanismServiceApi. Each
 * DubboResult is either unwrapped to its data or converted to an APIResult, usually after
 * AssertUtils checks that the service call succeeded. Add, edit and delete calls also send an
 * asynchronous usage log through LogUsageServiceApi, carrying the current user's id and name from
 * the JWT context. The two user-scoped lookups first fetch the caller's role relations for a menu
 * from UserServiceApi. They then widen those region codes through AreaServiceApi in
 * distinctRegionCodes before querying mechanisms limited to the widened code list.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.AreaServiceApi;
import com.dravivan.nonlitigation.business.api.LogUsageServiceApi;
import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.enums.LogUsageTypeEnum;
import com.dravivan.nonlitigation.business.domain.Areas;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.DepartmentRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.MechanismPageRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.MechanismRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.DepartmentPageResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.DepartmentResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismTreeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserUsageLogDto;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.github.pagehelper.PageInfo;
import com.qizhong.panda.utils.DubboResult2APIResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 组织机构、部门
 *
 */
@RestController
@Api(value = "组织机构操作", tags = "组织机构操作")
@RequestMapping("/businessGateway/mechanism")
@RsaSecurity
public class MechanismController {
    /**
     * Written to only when a caller has no region relations for the requested menu.
     */
    private static final Logger log = LoggerFactory.getLogger(MechanismController.class);

    /**
     * Backs the data operation of every endpoint in this controller.
     */
    @Resource
    private MechanismServiceApi mechanismServiceApi;

    /**
     * Used only to load the current user's role and region relations for a given menu.
     */
    @Resource
    private UserServiceApi userServiceApi;

    /**
     * Used only inside distinctRegionCodes to widen each bound region code into its area list.
     */
    @Resource
    private AreaServiceApi areaServiceApi;

	/**
	 * Receives the add, edit and delete usage records; none of the read endpoints log.
	 */
	@Resource
	private LogUsageServiceApi logUsageServiceApi;

    /**
     * 查询组织机构详情
     *
     * @param id
     * @return
     */
    @ApiOperation(value = "获取机构详情")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "id", value = "组织机构ID", dataType = "Long", paramType="query")
    })
    @GetMapping("/mechanismDetail")
    public MechanismResponseDTO selectMechanismDetailById(@RequestParam(name = "id") Long id) {
        // Unlike most endpoints here, this returns the bare DTO rather than an APIResult, so
        // callers see the data only after the success assertion.
        DubboResult<MechanismResponseDTO> result = mechanismServiceApi.selectMechanismDetailById(id);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return result.getData();
    }

    /**
     * 查询部门详情
     *
     * @param id
     * @return
     */
    @ApiOperation(value = "获取职能部门详情")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "id", value = "部门ID", dataType = "Long", paramType="query")
    })
    @GetMapping("/departmentDetail")
    public DepartmentResponseDTO selectDepartmentDetailById(@RequestParam(name = "id") Long id) {
        DubboResult<DepartmentResponseDTO> result = mechanismServiceApi.selectDepartmentDetailById(id);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return result.getData();
    }

    /**
     * 添加、修改 机构
     *
     * @param mechanismRequestDTO
     * @return
     */
    @ApiOperation(value = "添加、修改机构")
    @PostMapping("/addOrUpdateMechanism")
    public APIResult addOrUpdateMechanism(@RequestBody MechanismRequestDTO mechanismRequestDTO) {
        // The service is called first; only the request's id, not the service outcome, decides
        // which usage log type follows.
        DubboResult result = mechanismServiceApi.addOrUpdateMechanism(mechanismRequestDTO);
        //新增机构
		if (mechanismRequestDTO.getId() == null) {
			// A null id means the request creates a mechanism, so the add type is logged; any
			// non-null id is logged as an edit.
			logUsageServiceApi.systemAsync(new UserUsageLogDto(
							LogUsageTypeEnum.SYSTEM_ORG.getOperating(),
							LogUsageTypeEnum.SYSTEM_ORG_ADD_MECHANISM.getOperating(),
							LogUsageTypeEnum.SYSTEM_ORG_ADD_MECHANISM.getIsCore(),
							JWTContextUtil.getCurrentUserId(),
							JWTContextUtil.getCurrentUserName()));

		}else {
			logUsageServiceApi.systemAsync(new UserUsageLogDto(
							LogUsageTypeEnum.SYSTEM_ORG.getOperating(),
							LogUsageTypeEnum.SYSTEM_ORG_EDIT_MECHANISM.getOperating(),
							LogUsageTypeEnum.SYSTEM_ORG_EDIT_MECHANISM.getIsCore(),
							JWTContextUtil.getCurrentUserId(),
							JWTContextUtil.getCurrentUserName()));
		}

        // No success assertion is made here, so a failed service result reaches the client inside
        // the converted APIResult.
        return DubboResult2APIResult.dubbo2APIResult(result);
    }

    /**
     * 添加、修改 职能部门
     *
     * @param departmentRequestDTO
     * @return
     */
    @ApiOperation(value = "添加、修改职能部门")
    @PostMapping("/addOrUpdateDepartment")
    public APIResult addOrUpdateDepartment(@RequestBody DepartmentRequestDTO departmentRequestDTO) {
        DubboResult result = mechanismServiceApi.addOrUpdateDepartment(departmentRequestDTO);
        // Same rule as for mechanisms: a null id is logged as adding a functional department, a
        // present id as editing one.
        if (departmentRequestDTO.getId() == null) {
			logUsageServiceApi.systemAsync(new UserUsageLogDto(
							LogUsageTypeEnum.SYSTEM_ORG.getOperating(),
							LogUsageTypeEnum.SYSTEM_ORG_ADD_FUNCTION.getOperating(),
							LogUsageTypeEnum.SYSTEM_ORG_ADD_FUNCTION.getIsCore(),
							JWTContextUtil.getCurrentUserId(),
							JWTContextUtil.getCurrentUserName()));

		}else {
			logUsageServiceApi.systemAsync(new UserUsageLogDto(
							LogUsageTypeEnum.SYSTEM_ORG.getOperating(),
							LogUsageTypeEnum.SYSTEM_ORG_EDIT_FUNCTION.getOperating(),
							LogUsageTypeEnum.SYSTEM_ORG_EDIT_FUNCTION.getIsCore(),
							JWTContextUtil.getCurrentUserId(),
							JWTContextUtil.getCurrentUserName()));
		}
        // As with mechanisms, the outcome is converted without asserting success first.
        return DubboResult2APIResult.dubbo2APIResult(result);
    }

    /**
     * 获取当前用户组织机构(树形)
     *
     * @return
     */
    @ApiOperation(value = "获取当前用户组织机构(树形)")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "menuId", value = "菜单ID", dataType = "Long", paramType="query")
    })
    @GetMapping(value = "/mechanismTreeList")

    public APIResult getUserMechanism(@RequestParam(name = "menuId") Long menuId) {
        //当前登录用户信息
        String userId = JWTContextUtil.getCurrentUserId();
        //用户绑定的行政区域,菜单
        List<UserRoleRelationDTO> userRoleRelationDTOS = userServiceApi.getUserRoleRelationDTO(Long.valueOf(userId),
                menuId);

        //校验是否有行政区域权限
        if (userRoleRelationDTOS != null && userRoleRelationDTOS.size() >= 1) {
            //转行政区域code
            List<String> regionCodes = distinctRegionCodes(userRoleRelationDTOS);
            //调用获取用户机构(树形)接口
            DubboResult<ArrayList<MechanismTreeResponseDTO>> result = mechanismServiceApi.getUserMechanism(regionCodes);
            // The tree is queried with the widened code list from distinctRegionCodes, not with
            // the raw codes bound to the user's roles.
            AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
            return DubboResult2APIResult.dubbo2APIResult(result);

        } else {
            // A null or empty relation list for this menu ends the request here, before any
            // mechanism lookup.
            log.info("用户无行政区域权限");
            // Returned as a normal failed APIResult with FAIL_DATABASE rather than through an
            // assertion.
            return APIResult.failed(APIResultCodeEnums.FAIL_DATABASE, "用户无行政区域权限！");
        }
    }

    /**
     * 获取用户的组织机构（省、市级）
     *
     * @param regionCode
     * @param menuId
     * @param mechanismId
     * @return
     */
    @ApiOperation(value = "获取用户的组织机构（省、市级）")
    @ApiImplicitParams({
        // regionCode and menuId are required query parameters; mechanismId is optional and is
        // passed to the service as null when absent.
        @ApiImplicitParam(name = "regionCode", value = "行政区划Code", dataType = "String", paramType = "query"),
        @ApiImplicitParam(name = "menuId", value = "菜单ID", dataType = "Long", paramType = "query"),
        @ApiImplicitParam(name = "mechanismId", value = "机构ID", dataType = "Long", paramType = "query")
    })
    @GetMapping("/userMechanisms")

    public APIResult userMechanisms(
        @RequestParam(name = "regionCode") String regionCode,
        @RequestParam(name = "menuId") Long menuId,
        @RequestParam(name = "mechanismId", required = false) Long mechanismId) {

		 //当前登录用户信息
        String userId = JWTContextUtil.getCurrentUserId();
        //用户绑定的行政区域,菜单
        List<UserRoleRelationDTO> userRoleRelationDTOS = userServiceApi.getUserRoleRelationDTO(Long.valueOf(userId),
                menuId);

        //校验是否有行政区域权限
        if (userRoleRelationDTOS != null && userRoleRelationDTOS.size() >= 1) {
            //转行政区域code
            List<String> regionCodes = distinctRegionCodes(userRoleRelationDTOS);
            //调用获取用户机构接口
            DubboResult<ArrayList<MechanismResponseDTO>> result = mechanismServiceApi.getUserMechanisms(regionCodes,
                regionCode, mechanismId);
            // The caller's widened region codes and the requested regionCode are sent together, so
            // the service receives both the permitted set and the selection.
            AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
            return DubboResult2APIResult.dubbo2APIResult(result);

        } else {
            log.info("用户无行政区域权限");
            return APIResult.failed(APIResultCodeEnums.FAIL_DATABASE, "用户无行政区域权限！");
        }
    }
    /**
     * 获取职能部门列表（树形）
     *
     * @param mechanismId
     * @return
     */
    @ApiOperation(value = "获取职能部门列表（树形）")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "mechanismId", value = "所在司法机构ID", dataType = "Long", paramType="query")
    })
    @GetMapping("/departmentTree")
    public APIResult getDepartmentTree(@RequestParam(name = "mechanismId") Long mechanismId) {
        // The full department tree and the drop-down tree in the next endpoint take the same
        // mechanismId input but call separate service methods.
        DubboResult<ArrayList<MechanismTreeResponseDTO>> result = mechanismServiceApi.getDepartmentTree(mechanismId);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return DubboResult2APIResult.dubbo2APIResult(result);
    }

    /**
     * 获取职能部门列表（下拉框树形）
     *
     * @param mechanismId
     * @return
     */
    @ApiOperation(value = "获取职能部门列表（下拉框树形）")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "mechanismId", value = "所在司法机构ID", dataType = "Long", paramType="query")
    })
    @GetMapping("/departmentSelectTree")
    public APIResult getDepartmentSelectTree(@RequestParam(name = "mechanismId") Long mechanismId) {
        DubboResult<ArrayList<MechanismTreeResponseDTO>> result = mechanismServiceApi.getDepartmentSelectTree(mechanismId);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return DubboResult2APIResult.dubbo2APIResult(result);
    }

    /**
     * 获取职能部门列表(分页)
     *
     * @param mechanismPageRequestDTO
     * @return
     */
    @ApiOperation(value = "获取职能部门列表（分页）")
    @PostMapping("/departmentPageList")
    public PageInfo<DepartmentPageResponseDTO> departmentPageList(@RequestBody MechanismPageRequestDTO mechanismPageRequestDTO) {
        // The paging result is returned as a bare PageInfo rather than wrapped in an APIResult.
        DubboResult<PageInfo<DepartmentPageResponseDTO>> result = mechanismServiceApi.departmentPageList(mechanismPageRequestDTO);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return result.getData();
    }

    /**
     * 删除 组织部门信息
     *
     * @param id 部门ID
     */
    @ApiOperation(value = "删除职能部门")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "id", value = "部门ID", dataType = "Long", paramType="path")
    })
    @DeleteMapping("/department/{id}")
    public APIResult deleteDepartment(@PathVariable(name = "id") Long id) {
        // The success check comes before the usage record is sent, so the delete log follows the
        // assertion.
        DubboResult result = mechanismServiceApi.deleteDepartment(id);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
	    logUsageServiceApi.systemAsync(new UserUsageLogDto(
					    LogUsageTypeEnum.SYSTEM_ORG.getOperating(),
					    LogUsageTypeEnum.SYSTEM_ORG_DELETE_FUNCTION.getOperating(),
					    LogUsageTypeEnum.SYSTEM_ORG_DELETE_FUNCTION.getIsCore(),
					    JWTContextUtil.getCurrentUserId(),
					    JWTContextUtil.getCurrentUserName()));
        return DubboResult2APIResult.dubbo2APIResult(result);
    }

    /**
     * 获取用户可管理的全部行政区域code
     *
     * @param userRoleRelationDTOS
     * @return
     */
    private List<String> distinctRegionCodes(List<UserRoleRelationDTO> userRoleRelationDTOS) {
        //按行政级别倒序排序
        userRoleRelationDTOS = userRoleRelationDTOS.stream().sorted(
            Comparator.comparing(UserRoleRelationDTO::getRegionLevel).reversed())
            .collect(Collectors.toList());
        //提取行政区域code
        List<String> distinctRegionCodes = userRoleRelationDTOS.stream().map(UserRoleRelationDTO::getRegionCode)
            .distinct().collect(Collectors.toList());
        //行政区域列表
        ArrayList<Areas> allAreas = new ArrayList<>();
        // Relations are visited in descending region level. For example, relations A (level 2), B
        // (level 3) and A again are visited as B, A, A, and A's areas are queried twice.
        for (UserRoleRelationDTO userRoleRelationDTO : userRoleRelationDTOS) {
            if (!distinctRegionCodes.contains(userRoleRelationDTO.getRegionCode())) {
                break;
            }
            String regionCode = userRoleRelationDTO.getRegionCode();
            //调用AreaService(查询行政区域),3级
            DubboResult<ArrayList<Areas>> areasResult = areaServiceApi.selectAllByCode(regionCode, 3);
            allAreas.addAll(areasResult.getData());
            AssertUtils.assertTrue(areasResult.isSuccess(), ErrorCode.UNEXCEPTED, areasResult.getMessage());
        }
        // Areas returned for overlapping regions collapse to one code each, keeping first-seen
        // order. In the B, A, A example, B's areas come first and repeats from both A lookups are
        // dropped.
        List<String> allRegionCodes = allAreas.stream().map(Areas::getCode).distinct().collect(Collectors.toList());
        return allRegionCodes;
    }
}
