/*
 * Exposes arbitration commission endpoints under /publicGateway/arbitration and hands each call to
 * ArbitrationStatisticsService. Only the save endpoint changes its input, scaling two amounts
 * before delegating. The list endpoint adds the current user ID from the JWT. Save returns an
 * APIResult, while the query endpoints return the service's DTOs directly.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.nonlitigation.business.requestdto.ArbitrationStatisticsRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsReportDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsResponseDTO;
import com.dravivan.nonlitigation.publicgateway.service.ArbitrationStatisticsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "仲裁委统计相关接口",tags = {"仲裁委统计相关接口"})
@RequestMapping(value = "/publicGateway/arbitration")
public class ArbitrationStatisticsController {

    private static final Logger log = LoggerFactory.getLogger(ArbitrationStatisticsController.class);
    @Resource
    ArbitrationStatisticsService arbitrationStatisticsService;

    @ApiOperation(value = "新增或者编辑仲裁委登记",notes = "新增或者编辑仲裁委登记")
    @PostMapping(value = "/saveArbitration")
    public APIResult saveArbitration(@RequestBody ArbitrationStatisticsRequestDTO saveRequestDTO) {
        // Both target amounts are multiplied by one million before the service sees them, e.g. 2.5
        // becomes 2500000.0.
        saveRequestDTO.setTargetAmountCivil(saveRequestDTO.getTargetAmountCivil()*1E06);
        saveRequestDTO.setTargetAmountCommercial(saveRequestDTO.getTargetAmountCommercial()*1E06);
        return arbitrationStatisticsService.saveArbitration(saveRequestDTO);
    }

    @ApiOperation(value = "查看仲裁委统计值",notes = "查看仲裁委统计值")
    @ApiImplicitParams({@ApiImplicitParam(name = "registerTime", defaultValue = "2019-01", value = "统计时间", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "cityCode", defaultValue = "320100000000", value = "市code(默认南京)", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "arbitrationName", defaultValue = "南京", value = "仲裁委名称(默认南京)", required = false, paramType = "query", dataType = "String")
    })
    @GetMapping(value = "/getArbitrationStatistics")
    public List<ArbitrationStatisticsResponseDTO> getArbitrationStatistics(String registerTime, String cityCode, String arbitrationName) {
        // The fourth argument to the service is always null from this endpoint.
        return arbitrationStatisticsService.getArbitrationStatistics(registerTime, cityCode,arbitrationName,null);
    }

    @ApiOperation(value = "获取仲裁委统计记录",notes = "获取仲裁委统计记录")
    @ApiImplicitParams({@ApiImplicitParam(name = "cityCode", defaultValue = "320100000000", value = "市code(默认南京)", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "registerTime", defaultValue = "2019-01", value = "统计时间", required = true, paramType = "query", dataType = "String")
    })
    @GetMapping(value = "/getArbitrantionByCodeAndTime")
    public ArbitrationStatisticsResponseDTO getArbitrantionByCodeAndTime(String cityCode, String registerTime) {
        return arbitrationStatisticsService.getArbitrantionByCodeTime(cityCode, registerTime);
    }

    @ApiOperation(value = "仲裁委列表",notes = "仲裁委列表")
    @ApiImplicitParams({@ApiImplicitParam(name = "dataRange", defaultValue = "true", value = "统计页或者编辑页(默认统计页)", required = true, paramType = "query", dataType = "Boolean"),
            @ApiImplicitParam(name = "provCode", defaultValue = "3200000000", value = "省code(默认江苏省)", required = false, paramType = "query", dataType = "String")
    })
    @GetMapping(value = "/listArbitration")
    public List<ArbitrationResponseDTO> listArbitration(Boolean dataRange, String provCode) {
        // Long.parseLong throws NumberFormatException when the JWT user ID is null or not numeric.
        Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
        return arbitrationStatisticsService.listArbitration(userId, dataRange, provCode);
    }

    @ApiOperation(value = "根据日期获取统计上报数据")
    @GetMapping("/reportStatistical/{date}")
    public List<ArbitrationStatisticsReportDTO> reportStatistical(@PathVariable String date) {
        return arbitrationStatisticsService.reportStatistical(date);
    }
}
