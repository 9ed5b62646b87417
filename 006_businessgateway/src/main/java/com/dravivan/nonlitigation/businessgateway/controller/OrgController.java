/*
 * Serves organisation and staff-management endpoints under /businessGateway/org, passing each
 * request to OrgService and returning its APIResult unchanged. Only saveOrg checks its input here:
 * the contractor phone must be an 11-character numeric string before the service is called. Every
 * other endpoint forwards its path variable, request body, or no input at all, so all other
 * validation and user scoping happen in OrgService.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.requestdto.OrgUserAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryPerRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.SaveOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdatePerRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.OrgListResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.service.OrgService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 机构人员管理
 */
@RestController
@Api(value = "机构人员管理相关接口", tags = {"机构人员管理相关接口"})
@RequestMapping("/businessGateway/org")
@RsaSecurity
public class OrgController {

	private static final Logger log = LoggerFactory.getLogger(OrgController.class);
	// The single collaborator; every endpoint returns its result directly without wrapping or
	// checking.
	@Resource
	OrgService orgService;

	@ApiOperation(value = "新增或者编辑机构", notes = "新增或者编辑机构")
	@PostMapping("/saveOrg")
	public APIResult saveOrg(@RequestBody SaveOrgRequestDTO saveOrgRequestDTO) {
		// The phone must pass both tests: for example, a 10-digit number or an 11-character value
		// containing a letter fails with ILLEGAL_PARAMETER before OrgService is called.
		String contractorPhone = saveOrgRequestDTO.getContractorPhone();
		AssertUtils.assertTrue(StringUtils.isNumeric(contractorPhone)
				&& contractorPhone.length() == 11, ErrorCode.ILLEGAL_PARAMETER, "手机号码格式错误！");
		return orgService.saveOrg(saveOrgRequestDTO);
	}

	@ApiOperation(value = "查看机构", notes = "查看机构")
	@GetMapping("/getOrg/{id}")
	public APIResult getOrg(@PathVariable Integer id) {
		return orgService.getOrg(id);
	}


	@ApiOperation(value = "删除机构", notes = "删除机构")
	@DeleteMapping("/delOrg/{id}")
	public APIResult delOrg(@PathVariable Integer id) {
		return orgService.delOrg(id);
	}

	@ApiOperation(value = "机构列表", notes = "机构列表", response = OrgListResponseDTO.class)
	@PostMapping("/listOrg")
	public APIResult listOrg(@RequestBody QueryOrgRequestDTO queryOrgRequestDTO){
		return orgService.listOrg(queryOrgRequestDTO);
	}

	@ApiOperation(value = "人员管理列表", notes = "人员管理列表")
	@PostMapping("/listPer")
	public APIResult listPer(@RequestBody QueryPerRequestDTO queryPerRequestDTO){
		return orgService.listPer(queryPerRequestDTO);
	}

	@ApiOperation(value = "查看人员信息", notes = "查看人员信息")
	@GetMapping("/getPer/{id}")
	public APIResult getPer(@PathVariable Integer id){
		return orgService.getPer(id);
	}

	@ApiOperation(value = "编辑人员信息", notes = "编辑人员信息")
	@PostMapping("/updatePer")
	public APIResult updatePer(@RequestBody UpdatePerRequestDTO updatePerRequestDTO){
		return orgService.updatePer(updatePerRequestDTO);
	}

	@ApiOperation(value = "获取当前登录人员最高行政机构地区code", notes = "获取当前登录人员最高行政机构地区code")
	@GetMapping("/getArea/{id}")
	public APIResult getArea(@PathVariable("id") String id){
		return orgService.getArea(id);
	}


	@ApiOperation(value = "用户名验证", notes = "用户名验证")
	@GetMapping("/checkName/{userName}")
	public APIResult checkName(@PathVariable("userName") String userName) {
		return orgService.checkName(userName);
	}

	@PostMapping("/addUser")
	@ApiOperation("机构人员新增帐号")
	public APIResult addUser(@RequestBody OrgUserAddRequestDTO orgUserAddRequestDTO) {
		return orgService.addUser(orgUserAddRequestDTO);
	}

	@ApiOperation(value = "获取当前登陆人机构地区信息(江苏省：3200000000)", notes = "获取当前登陆人机构地区信息(江苏省：3200000000)")
	@GetMapping("/getAreas/{parentCode}")
	public APIResult getAreas(@PathVariable("parentCode") String parentCode){
		return orgService.getAreas(parentCode);
	}

	@ApiOperation(value = "获取当前登录人绑定的机构列表", notes = "获取当前登录人绑定的机构列表", response = OrgListResponseDTO.class)
	@PostMapping("/listMyOrg")
	public APIResult listMyOrg(){
		return orgService.listMyOrg();
	}

	@ApiOperation(value = "获取人员添加列表的服务机构", notes = "获取人员添加列表的服务机构")
	@PostMapping("/listAddOrg")
	public APIResult listAddOrg(){
		return orgService.listAddOrg();
	}


}
