/*
 * Serves statistics for non-litigation management staff by forwarding a StatisticRequestDTO to
 * StatisticsServiceApi and returning the service data in an APIResult. Each of the four endpoints
 * asserts the DubboResult success flag before returning its data. caseDistribute also catches a
 * checked ParseException from the service call, so its result can be null and is checked for that
 * first.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.StatisticsServiceApi;
import com.dravivan.nonlitigation.business.requestdto.StatisticRequestDTO;
import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 非诉管理人员统计数据接口
 */
@Api(tags = "非诉管理人员统计数据", value = "非诉管理人员统计数据")
@RequestMapping("/businessGateway/statistics")
@RestController
@RsaSecurity
public class StatisticsController {

    /**
     * Single backend for all four endpoints; they share one request DTO type, so each service
     * method decides which of its fields apply.
     */
    @Resource
    private StatisticsServiceApi statisticsServiceApi;

    /**
     * 案件来源统计
     */
    @PostMapping("caseOrigin")
    @ApiOperation("案件来源")
    public APIResult caseOrigin(@RequestBody StatisticRequestDTO requestDTO) {
        DubboResult dubboResult = statisticsServiceApi.caseOrigin(requestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }

    /**
     * 案件分布
     */
    @PostMapping("caseDistribute")
    @ApiOperation("案件分布")
    public APIResult caseDistribute(@RequestBody StatisticRequestDTO requestDTO) {
        // Declared outside the try so it is visible afterwards; if caseDistribute throws
        // ParseException, the stack trace is printed and the null reaches the not-null check
        // below.
        DubboResult dubboResult = null;
        try {
            dubboResult = statisticsServiceApi.caseDistribute(requestDTO);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This check covers the caught-ParseException case and uses the UNEXCEPTED code's own
        // description, because no service message exists then.
        AssertUtils.assertNotNull(dubboResult, ErrorCode.UNEXCEPTED,ErrorCode.UNEXCEPTED.desc());
        // The Java assert only runs when assertions are enabled; it restates the non-null
        // guarantee for the isSuccess call below.
        assert dubboResult != null;
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }

    /**
     * 机构统计
     */
    @PostMapping("organization")
    @ApiOperation("机构统计")
    public APIResult organization(@RequestBody StatisticRequestDTO requestDTO) {
        // The service method is getOrganization while the endpoint path is organization.
        DubboResult dubboResult = statisticsServiceApi.getOrganization(requestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }

    /**
     * Swagger labels this as the count of cases accepted by the non-litigation platform; it
     * follows the same call-check-return pattern as the others.
     */
    @PostMapping("caseTotal")
    @ApiOperation("非诉平台受理案件统计")
    public APIResult caseTotal(@RequestBody StatisticRequestDTO requestDTO) {
        DubboResult dubboResult = statisticsServiceApi.getCaseTotal(requestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }
}
