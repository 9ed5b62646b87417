/*
 * Records a module-usage log entry. Its one POST endpoint takes a JSON body and hands it to the
 * log usage service together with the caller's id and name from the JWT context.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.nonlitigation.business.api.LogUsageServiceApi;
import com.dravivan.nonlitigation.business.requestdto.LogUsageDto;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 使用模块日志
 */
@Api(value = "插入使用模块日志", tags = { "插入使用模块日志" })
@RestController
@RequestMapping(value = "/businessGateway/logUsage")
@RsaSecurity
public class LogUsageController {

	private static final Logger log = LoggerFactory.getLogger(LogUsageController.class);

	@Resource
	private LogUsageServiceApi logUsageServiceApi;

	@ApiOperation(value = "增加模块调用日志")
	@PostMapping("/add")
	public void addLogUsage(@RequestBody LogUsageDto logUsageDto) {
		// The user id is converted with Integer.valueOf, so an id that is null, non-numeric or
		// outside the int range throws NumberFormatException and nothing is logged. The user name
		// is passed exactly as the JWT context returns it.
		logUsageServiceApi.addLogUsage(logUsageDto, Integer.valueOf(JWTContextUtil.getCurrentUserId()), JWTContextUtil.getCurrentUserName());
	}
}
