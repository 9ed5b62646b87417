/*
 * Exposes arbitration-committee statistics endpoints under /businessGateway/arbitration, and each
 * one delegates to the injected ArbitrationStatisticsService and returns its result unchanged. The
 * save endpoint is the only one that alters its input: it scales the two target amounts before
 * delegating. The list endpoint is the only one that reads the caller's identity, which it takes
 * from the JWT context. The query endpoints take plain query or path strings and pass them
 * straight through, so any format checks on dates and codes are left to the service.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.nonlitigation.business.requestdto.ArbitrationStatisticsRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsReportDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.service.ArbitrationStatisticsService;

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

/**
 * Description: 仲裁委统计相关接口
 */
@RestController
@Api(value = "仲裁委统计相关接口", tags = {"仲裁委统计相关接口"})
@RequestMapping("/businessGateway/arbitration")
@RsaSecurity
public class ArbitrationStatisticsController {

    private static final Logger log = LoggerFactory.getLogger(ArbitrationStatisticsController.class);
    @Resource
    ArbitrationStatisticsService arbitrationStatisticsService;

    @ApiOperation(value = "新增或者编辑仲裁委登记",notes = "新增或者编辑仲裁委登记")
    @PostMapping("/saveArbitration")
    public APIResult saveArbitration(@RequestBody ArbitrationStatisticsRequestDTO saveRequestDTO) {
        // The civil and commercial target amounts are each multiplied by one million in place on
        // the request object before saving, so a submitted 2.5 reaches the service as 2500000.0,
        // and a value that was already scaled would be scaled again.
        saveRequestDTO.setTargetAmountCivil(saveRequestDTO.getTargetAmountCivil()*1E06);
        saveRequestDTO.setTargetAmountCommercial(saveRequestDTO.getTargetAmountCommercial()*1E06);
        return arbitrationStatisticsService.saveArbitration(saveRequestDTO);
    }

    @ApiOperation(value = "查看仲裁委统计值",notes = "查看仲裁委统计值")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "registerTime", defaultValue = "2019-01", value = "统计时间", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "cityCode", defaultValue = "320100000000", value = "市code(默认南京)", required = false, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "arbitrationName", defaultValue = "南京", value = "仲裁委名称(默认南京)", required = false, paramType = "query", dataType = "String")
    })
    @GetMapping("/getArbitrationStatistics")
    public List<ArbitrationStatisticsResponseDTO> getArbitrationStatistics(String registerTime, String cityCode,String arbitrationName) {
        // The fourth service argument is always null here. cityCode and arbitrationName arrive as
        // null when omitted, because the defaults in the Swagger annotations only document the API
        // and Spring does not apply them to these unannotated parameters.
        return arbitrationStatisticsService.getArbitrationStatistics(registerTime, cityCode,arbitrationName,null);
    }

    @ApiOperation(value = "获取仲裁委统计记录",notes = "获取仲裁委统计记录")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "cityCode", defaultValue = "320100000000", value = "市code(默认南京)", required = true, paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "registerTime", defaultValue = "2019-01", value = "统计时间", required = true, paramType = "query", dataType = "String")
    })
    @GetMapping("/getArbitrantionByCodeAndTime")
    public ArbitrationStatisticsResponseDTO getArbitrantionByCodeAndTime(String cityCode,String registerTime) {
        // Both parameters are marked required only in the Swagger documentation, and without
        // @RequestParam Spring binds a missing one as null and forwards it to the service.
        return arbitrationStatisticsService.getArbitrantionByCodeTime(cityCode,registerTime);
    }

    @ApiOperation(value = "仲裁委列表",notes = "仲裁委列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "dataRange", defaultValue = "true", value = "统计页或者编辑页(默认统计页)", required = true, paramType = "query", dataType = "Boolean"),
            @ApiImplicitParam(name = "provCode", defaultValue = "3200000000", value = "省code(默认江苏省)", required = false, paramType = "query", dataType = "String")
    })
    @GetMapping("/listArbitration")
    public List<ArbitrationResponseDTO> listArbitration(Boolean dataRange,String provCode) {
        // The JWT user id must be a decimal number, or Long.parseLong throws NumberFormatException
        // before the service is called. dataRange is a boxed Boolean and stays null when the query
        // omits it.
        Long userId = Long.parseLong(JWTContextUtil.getCurrentUserId());
        return arbitrationStatisticsService.listArbitration(userId,dataRange,provCode);
    }

    /**
     * 根据日期获取统计上报数据
     */
    @ApiOperation("根据日期获取统计上报数据")
    @GetMapping("/reportStatistical/{date}")
    public List<ArbitrationStatisticsReportDTO> reportStatistical(@PathVariable String date) {
        // The date path segment is forwarded as it stands, with no parsing or validation in this
        // method.
        return arbitrationStatisticsService.reportStatistical(date);
    }
}
