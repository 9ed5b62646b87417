/*
 * Serves read-only dashboard statistics over HTTP GET under /businessGateway/home. Each handler
 * reads the caller's user id from the JWT context, adds a fixed numeric constant and any query
 * string it received, and hands them to one of two injected statistics services. The service's
 * list is returned as-is. No state is shared between calls beyond those two services.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.nonlitigation.business.responsedto.CaseStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CirculationStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.service.CaseStatusStatisticsService;
import com.dravivan.nonlitigation.businessgateway.service.HomeStatisticsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 分派岗项目首页用到的接口
 */
@RestController
@Api(value = "分派岗首页相关接口", tags = "分派岗首页相关接口")
@RequestMapping(value = "/businessGateway/home")
@RsaSecurity
public class HomeController {

	private static final Logger log = LoggerFactory.getLogger(HomeController.class);

	/**
	 * Backs the two to-do reminder endpoints, caseStatus and circulationStatus. It is
	 * field-injected by Spring, so it is only set when the controller is created as a bean.
	 */
	@Autowired
	CaseStatusStatisticsService caseStatusStatisticsService;
	
	/**
	 * Backs every monthly, regional, type, origin and personnel statistics endpoint below.
	 */
	@Autowired
	HomeStatisticsService homeStatisticsService;
	
	/**
	 * @param caseStatus 案件状态，登记被退回
	 */
	@ApiOperation(value = "首页待办提醒登记被退回统计（登记页面的状态统计）", notes = "首页待办提醒登记被退回统计（登记页面的状态统计）")
	@ApiImplicitParams({ @ApiImplicitParam(name = "caseStatus", defaultValue = "REGISTRATION_WAS_RETURNED", value = "案件状态，登记被退回", required = true, paramType = "query", dataType = "String") })
	@GetMapping("/caseStatus")
	public List<CaseStatusStatisticsResponseDTO> caseStatusStatistics(String caseStatus){
		// The JWT user id arrives as a string. Long.parseLong throws NumberFormatException if it
		// is null or not a decimal number, so a request without a usable id fails before the
		// service is called.
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		// The constant 3L is fixed for this endpoint, unlike the 4L and 6L used elsewhere.
		// caseStatus is forwarded unchanged, and the Swagger default REGISTRATION_WAS_RETURNED is
		// documentation only, so the code itself applies no default.
		return caseStatusStatisticsService.caseStatusStatistics(userId, 3L, caseStatus);
	}
	
	/**
	 * @param circulationStatus  案件流转状态
	 */
	@ApiOperation(value = "首页待办提醒状态统计(待分派、待重新分派的状态统计)", notes = "首页待办提醒状态统计(待分派、待重新分派的状态统计)")
	@ApiImplicitParams({ @ApiImplicitParam(name = "circulationStatus", defaultValue = "TO_BE_ASSIGNED,TO_BE_REASSIGNED", value = "案件流转状态，待分派、待重新分派", required = true, paramType = "query", dataType = "String") })
	@GetMapping("/circulationStatus")
	public List<CirculationStatusStatisticsResponseDTO> circulationStatusStatistics(String circulationStatus){
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		// The query value is a comma-separated list such as TO_BE_ASSIGNED,TO_BE_REASSIGNED,
		// passed as one string, which leaves any splitting to the service. The fourth argument is
		// always null from this endpoint.
		return caseStatusStatisticsService.circulationStatusStatistics(userId,4L,circulationStatus, null);
	}
	
	@ApiOperation(value = "获取当月案件统计", notes = "获取当月案件统计")
	@GetMapping("/getLawCaseStatistics")
	public List<HomeStatisticsResponseDTO> getLawCaseStatistics() {
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		// Takes no query input. The result depends only on the caller's id and the constant 6L,
		// which every endpoint from here down passes.
		return homeStatisticsService.monthLawCaseStatistics(userId, 6L);
	}
	
	@ApiOperation(value = "获取区域当月案件统计", notes = "获取区域当月案件统计")
	@GetMapping("/getRegionStatistics")
	public List<HomeStatisticsResponseDTO> getRegionStatistics() {
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		// Has the same inputs as the monthly case statistics but calls the region variant, so the
		// two endpoints differ only in which service method aggregates.
		return homeStatisticsService.monthRegionStatistics(userId, 6L);
	}
	
	/**
	 * 不受理（待重新分派），待受理、办理中
	 */
	@ApiOperation(value = "获取当月结果统计", notes = "获取当月结果统计")
	@ApiImplicitParams({ @ApiImplicitParam(name = "circulationStatus", defaultValue = "TO_BE_REASSIGNED,TO_BE_ACCEPTED,IN_PROGRESS", value = "不受理(待重新分派)，待受理、办理中", required = true, paramType = "query", dataType = "String") })
	@GetMapping("/getMediateResultStatistics")
	public List<HomeStatisticsResponseDTO> getMediateResultStatistics(String circulationStatus) {
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		// circulationStatus is again one comma-joined string, e.g.
		// TO_BE_REASSIGNED,TO_BE_ACCEPTED,IN_PROGRESS, passed through without validation here.
		return homeStatisticsService.monthMediateResultStatistics(userId, 6L, circulationStatus);
	}
	
	/**
	 * 类型（进展状态给枚举类），分派，转办、退回
	 */
	@ApiOperation(value = "获取本机构进展状态统计", notes = "获取本机构进展状态统计")
	@ApiImplicitParams({ @ApiImplicitParam(name = "progressStatus", defaultValue = "ASSIGN,TRANSFER,RETURN", value = "分派，转办、退回", required = true, paramType = "query", dataType = "String") })
	@GetMapping("/getProgressStatusStatistics")
	public List<HomeStatisticsResponseDTO> getProgressStatusStatistics(String progressStatus) {
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		// progressStatus values like ASSIGN,TRANSFER,RETURN are forwarded as a single string. The
		// controller does not check them against any enum.
		return homeStatisticsService.progressStatusStatistics(userId, 6L, progressStatus);
	}
	
	@ApiOperation(value = "获取当月案件类型统计", notes = "获取当月案件类型统计")
	@ApiImplicitParams({ @ApiImplicitParam(name = "caseType", defaultValue = "QUICK_APPLY,PEOPLE_MEDIATE,LAWER_MEDIATE,FAIR_MEDIATE,ARBITRATE,ADMINISTRATION,ADMINISTRATION_RE_DISCUSS,ADMINISTRATION_JUDGE", value = "快速申请,人民调解,律师调解,公证,仲裁,行政调解,行政复议,行政裁决", required = true, paramType = "query", dataType = "String") })
	@GetMapping("/getCaseTypeStatistics")
	public List<HomeCaseTypeResponseDTO> getCaseTypeStatistics(String caseType) {
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		// caseType may list any of the eight documented codes in one comma-separated string. The
		// controller forwards whatever text arrives.
		return homeStatisticsService.monthCaseTypeStatistics(userId, 6L, caseType);
	}
	
	@ApiOperation(value = "获取每月案件来源统计", notes = "获取每月案件来源统计")
	@ApiImplicitParams({ @ApiImplicitParam(name = "year", defaultValue = "2019", value = "查询年份", required = true, paramType = "query", dataType = "String"),
			@ApiImplicitParam(name = "caseOrigin", defaultValue = "ORGANIZATION_REGISTER,COURT_GUIDE,PEOPLE_APPLy", value = "机构登记,法院引调,公众申请", required = true, paramType = "query", dataType = "String") })
	@GetMapping("/getCaseOriginStatistics")
	public List<HomeCaseOriginResponseDTO> getCaseOriginStatistics(String year, String caseOrigin) {
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		// year stays a string (documented example 2019) and is not parsed here, so checking its
		// format is left to the service, along with caseOrigin.
		return homeStatisticsService.caseOriginStatistics(userId, 6L, year, caseOrigin);
	}
	
	@ApiOperation(value = "所辖区所属机构及服务人员", notes = "所辖区所属机构及服务人员")
	@GetMapping("/getMechanismAndPersonnelStatistics")
	public List<HomeStatisticsResponseDTO> getMechanismAndPersonnelStatistics() {
		Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
		// Like the monthly endpoints, this uses only the caller's id and 6L, with no query input.
		return homeStatisticsService.mechanismAndPersonnelStatistics(userId, 6L);
	}
	
}
