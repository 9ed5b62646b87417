/*
 * Serves three read-only case statistics queries for the signed-in user: counts by case type, by
 * main case status and by circulation status. Each endpoint takes the user id from the JWT context
 * and passes it, with the query parameters, to CaseStatusStatisticsService. The service's list is
 * returned directly rather than wrapped in APIResult. Status filters arrive as one comma-separated
 * string, and this class passes them on without splitting them.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.nonlitigation.business.responsedto.CaseStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CirculationStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.service.CaseStatusStatisticsService;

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
 * 案件状态统计相关controller
 */
@RestController
@Api(value = "案件状态统计相关接口", tags = "案件状态统计相关接口")
@RequestMapping("/businessGateway/statistics")
@RsaSecurity
public class CaseStatusStatisticsController {

    private static final Logger log = LoggerFactory.getLogger(CaseStatusStatisticsController.class);
    /**
     * Field-injected service that does all of the counting; the controller keeps no state of its
     * own between requests.
     */
    @Autowired
    CaseStatusStatisticsService caseStatusStatisticsService;

    @ApiOperation(value = "案件类型统计(办理和分派的类型统计)", notes = "案件类型统计(办理和分派的类型统计)")
    @ApiImplicitParams({
            // The required flags here only document the API. The handler parameters carry no
            // @RequestParam, so Spring binds an absent query value as null instead of rejecting
            // the request.
            @ApiImplicitParam(name = "menuId", defaultValue = "", value = "菜单id", required = true, paramType = "query", dataType = "long"),
            @ApiImplicitParam(name = "dataRange", defaultValue = "false", value = "数据范围（false-本机构，true-包括下级机构）", required = true, paramType = "query", dataType = "boolean"),
            @ApiImplicitParam(name = "circulationStatus", defaultValue = "", value = "案件流转状态，多个状态用逗号隔开", required = true, paramType = "query", dataType = "String"),
    })
    @GetMapping("/caseType")
    public List<CaseTypeStatisticsResponseDTO> caseTypeStatistics(Long menuId, Boolean dataRange, String circulationStatus, String mediateResult) {
        // Long.parseLong on the JWT user id throws NumberFormatException for a non-numeric id, so
        // the service is never reached in that case.
        Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
        // mediateResult is not listed in the annotations but binds from the query the same way and
        // is forwarded unchanged. Per the API notes, dataRange false means own institution only
        // and true adds subordinate institutions.
        return caseStatusStatisticsService.caseTypeStatistics(userId, menuId, dataRange, circulationStatus, mediateResult);
    }

    @ApiOperation(value = "案件主状态统计（登记页面的状态统计）", notes = "案件主状态统计（登记页面的状态统计）")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "menuId", defaultValue = "", value = "菜单id", required = true, paramType = "query", dataType = "long"),
            @ApiImplicitParam(name = "caseStatus", defaultValue = "", value = "案件状态，多个状态用逗号隔开", required = true, paramType = "query", dataType = "String"),
    })
    @GetMapping("/caseStatus")
    public List<CaseStatusStatisticsResponseDTO> caseStatusStatistics(Long menuId, String caseStatus) {
        Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
        // Unlike the other two queries, this one filters by main case status and takes neither
        // dataRange nor mediateResult.
        return caseStatusStatisticsService.caseStatusStatistics(userId, menuId, caseStatus);
    }

    @ApiOperation(value = "案件流转状态统计(办理、分派页面的转态统计)", notes = "案件流转状态统计(办理、分派页面的转态统计)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "menuId", defaultValue = "", value = "菜单id", required = true, paramType = "query", dataType = "long"),
            @ApiImplicitParam(name = "circulationStatus", defaultValue = "", value = "案件流转状态，多个状态用逗号隔开", required = true, paramType = "query", dataType = "String"),
    })
    @GetMapping("/circulationStatus")
    public List<CirculationStatusStatisticsResponseDTO> circulationStatusStatistics(Long menuId, String circulationStatus, String mediateResult) {
        Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
        // The arguments follow caseTypeStatistics without dataRange, so the service gets user,
        // menu, the raw comma-separated circulation statuses and mediateResult in that order.
        return caseStatusStatisticsService.circulationStatusStatistics(userId, menuId, circulationStatus, mediateResult);
    }
}
