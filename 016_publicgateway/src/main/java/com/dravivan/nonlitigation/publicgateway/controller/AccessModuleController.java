/*
 * Serves GET /publicGateway/module/saveModuleLogin/{moduleName}, recording that the logged-in user
 * accessed a module. The user's name and ID come from the JWT context and are passed with the
 * module name to LoginServiceApi. The DubboResult it returns is converted to the gateway's
 * APIResult format.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.nonlitigation.business.api.LoginServiceApi;
import com.qizhong.panda.utils.DubboResult2APIResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "记录访问模块日志", tags = { "记录访问模块日志" })
@RequestMapping(value = "/publicGateway/module")
public class AccessModuleController {

    private static final Logger log = LoggerFactory.getLogger(AccessModuleController.class);

    @Resource
    private LoginServiceApi loginServiceApi;

    @ApiOperation(value = "记录访问模块日志", notes = "记录访问模块日志")
    @GetMapping(value = "/saveModuleLogin/{moduleName}")
    public APIResult saveModuleLogin(@PathVariable("moduleName") String moduleName){

        // Both values come from the JWT bound to the current request, so the endpoint relies on
        // the security filter having populated it.
        String currentUserName = JWTContextUtil.getCurrentUserName();
        // Integer.valueOf throws NumberFormatException if the user ID is null or not a number
        // within int range.
        Integer currentUserId = Integer.valueOf(JWTContextUtil.getCurrentUserId());

        DubboResult dubboResult = loginServiceApi.saveModuleLogin(moduleName,currentUserName,currentUserId);
        // The service outcome is converted, not inspected, so success or failure reaches the
        // client as the service reported it.
        return DubboResult2APIResult.dubbo2APIResult(dubboResult);

    }

}
