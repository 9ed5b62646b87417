/*
 * Serves case and organisation statistics: case origin, case distribution, organisation figures
 * and accepted-case totals. Each handler passes the request DTO to StatisticsServiceApi and hands
 * the DubboResult's success flag, ErrorCode.UNEXCEPTED and the remote message to AssertUtils. It
 * then returns the data in APIResult.success. caseDistribute differs because its service call
 * declares ParseException, so it adds a null check before the success check.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.StatisticsServiceApi;
import com.dravivan.nonlitigation.business.requestdto.StatisticRequestDTO;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "非诉管理人员统计数据", value = "非诉管理人员统计数据")
@RequestMapping("/publicGateway/statistics")
public class StatisticsController {

    /**
     * Remote statistics service used by all four handlers.
     */
    @Resource
    private StatisticsServiceApi statisticsServiceApi;

    @PostMapping("caseOrigin")
    @ApiOperation("案件来源")
    public APIResult caseOrigin(@RequestBody StatisticRequestDTO requestDTO) {

        DubboResult dubboResult = statisticsServiceApi.caseOrigin(requestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }

    @PostMapping("caseDistribute")
    @ApiOperation("案件分布")
    public APIResult caseDistribute(@RequestBody StatisticRequestDTO requestDTO) {

        // Starts as null, so a ParseException leaves it unset.
        DubboResult dubboResult = null;
        try {
            // caseDistribute declares the checked ParseException, so the call must be wrapped
            // here.
            dubboResult = statisticsServiceApi.caseDistribute(requestDTO);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the call threw, dubboResult is still null, and this check receives
        // ErrorCode.UNEXCEPTED with its own description instead of a remote message.
        AssertUtils.assertNotNull(dubboResult, ErrorCode.UNEXCEPTED, ErrorCode.UNEXCEPTED.desc());
        // A Java assert, evaluated only when the JVM runs with assertions enabled.
        assert dubboResult != null;
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }

    @PostMapping("organization")
    @ApiOperation("机构统计")
    public APIResult organization(@RequestBody StatisticRequestDTO requestDTO) {

        // The organization path maps to getOrganization and gets the same success check as the
        // other handlers.
        DubboResult dubboResult = statisticsServiceApi.getOrganization(requestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }

    @PostMapping("caseTotal")
    @ApiOperation("非诉平台受理案件统计")
    public APIResult caseTotal(@RequestBody StatisticRequestDTO requestDTO) {

        // The caseTotal path maps to getCaseTotal.
        DubboResult dubboResult = statisticsServiceApi.getCaseTotal(requestDTO);
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return APIResult.success(dubboResult.getData());
    }
}
