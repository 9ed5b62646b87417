/*
 * Offers three GET endpoints that start imports of external case data through the case-origin log
 * service: court cases, administrative reviews and people's mediation cases. Each one passes its
 * date query parameter straight through and returns an empty success without inspecting any
 * service result.
 */
package com.dravivan.nonlitigation.open.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.api.CaseOriginLogServiceApi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "（案件）人民调解管理", value = "（案件）人民调解管理")
@RequestMapping("/open/logExternel")
public class LogExternelDataController {

    private static final Logger log = LoggerFactory.getLogger(LogExternelDataController.class);

    @Resource
    private CaseOriginLogServiceApi caseOriginLogServiceApi;

    @GetMapping("courtDate")
    @ApiOperation(value = "法院案件同步")
    public APIResult court(String date){
        caseOriginLogServiceApi.courtData(date);
        return APIResult.success();
    }

    @GetMapping("administrativeReview")
    @ApiOperation(value = "行政复议同步")
    public APIResult administrativeReview(String date){
        caseOriginLogServiceApi.administrativeReview(date);
        return APIResult.success();
    }

    @GetMapping("peopleMediation")
    @ApiOperation(value = "人民调解同步")
    public APIResult peopleMediation(String date){
        caseOriginLogServiceApi.peopleMediation(date);
        return APIResult.success();
    }

}
