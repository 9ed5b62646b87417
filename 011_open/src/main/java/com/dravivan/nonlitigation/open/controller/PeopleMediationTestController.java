/*
 * Serves test endpoints under /open/test that drive the outbound callback flow or answer with
 * canned JSON. The two callback endpoints follow the same path. Each binds a fixed JSON body into
 * a request DTO, turns it back into a JSONObject, and POSTs it through RestTemplateUtil to a URL
 * injected from configuration. It then maps the code field of the remote reply onto an APIResult.
 * The other two endpoints make no outbound call and return a parsed fixed body. The only state is
 * the two configured URLs, so the endpoints may be called in any order.
 */
package com.dravivan.nonlitigation.open.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.nonlitigation.open.common.utils.RestTemplateUtil;
import com.dravivan.nonlitigation.open.dto.request.AcceptRequestDTO;
import com.dravivan.nonlitigation.open.dto.request.CaseInfoRequestDTO;
import com.dravivan.nonlitigation.open.dto.request.PeopleCaseRequestDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 测试专用
 **/
@RestController
@Api(tags = {"（测试）人民调解管理"}, value = "（测试）人民调解管理")
@RequestMapping(value = {"/open/test"})
public class PeopleMediationTestController {

    private static final Logger log = LoggerFactory.getLogger(PeopleMediationTestController.class);

    // Target of the accept-status callback, resolved at startup from callback.acceptStatusUrl;
    // with no default in the placeholder, the context fails to start if the property is absent.
    @Value("${callback.acceptStatusUrl}")
    private String acceptStatusUrl;
    // Target of the case-result callback, resolved the same way from callback.caseResultUrl.
    @Value("${callback.caseResultUrl}")
    private String caseResultUrl;

    //如果接口规定通过post函数形式传参数，要用PostMapping注解而不是RequestMapping注解
    @ApiOperation(value = "受理结果反馈")
    @PostMapping(value = "/callback/acceptStatus")
    public APIResult acceptResult() {
        // Parsing this fixed body into AcceptRequestDTO keeps only the keys that map to DTO
        // properties, so the payload sent is whatever the DTO carries.
        String dataStr = "{\"bizId\":\"110\", \"code\":\"0\", \"message\":\"此案件不属于人民调解类型\", \"remark\":\"备注信息\"}";
        AcceptRequestDTO acceptRequestDTO = JSON.parseObject(dataStr, AcceptRequestDTO.class);

        // Serialising the DTO and parsing it again gives a JSONObject keyed by the DTO's
        // serialised property names, which is the form postHttp takes here; its third argument is
        // passed as null.
        JSONObject params = JSON.parseObject(JSON.toJSONString(acceptRequestDTO));
        String result = RestTemplateUtil.postHttp(acceptStatusUrl, params,null);
        JSONObject jsonObject = JSON.parseObject(result);
        // getIntValue yields a primitive int that is boxed into Integer, so the check below
        // compares it with equals against the boxed success value.
        Integer code = jsonObject.getIntValue("code");
        // Only a reply whose code equals the framework's success value counts as success; every
        // other code is reported to the caller as UNEXCEPTED.
        if (Integer.valueOf(APIResultCodeEnums.SUCCESS.value()).equals(code)) {
            return APIResult.success();
        }
        return APIResult.failed(APIResultCodeEnums.UNEXCEPTED);
    }

    @ApiOperation(value = "案件信息反馈")
    @PostMapping(value = "/callback/caseResult")
    public APIResult caseResult() {
        // Same steps as acceptResult, but the fixed body carries case-operation fields, is bound
        // to CaseInfoRequestDTO and goes to caseResultUrl.
        String dataStr = "{\"bizId\":\"110\", \"type\":\"01\", \"operationId\":\"115\", \"operationName\":\"小助手调解员\", \"operationTime\":\"2019-08-26 12:12:12\", \"remark\":\"备注信息\"}";
        CaseInfoRequestDTO caseInfoRequestDTO = JSON.parseObject(dataStr, CaseInfoRequestDTO.class);

        JSONObject params = JSON.parseObject(JSON.toJSONString(caseInfoRequestDTO));
        String result = RestTemplateUtil.postHttp(caseResultUrl, params,null);
        JSONObject jsonObject = JSON.parseObject(result);
        Integer code = jsonObject.getIntValue("code");
        if (Integer.valueOf(APIResultCodeEnums.SUCCESS.value()).equals(code)) {
            return APIResult.success();
        }
        return APIResult.failed(APIResultCodeEnums.UNEXCEPTED);
    }

    @ApiOperation(value = "获取部门、调解员信息")
    @PostMapping(value = "/departments")
    public Object departments() {
        // Canned reply holding a body array of two department records plus code, extra and message
        // keys. Each record pairs department fields with one mediator's fields.
        String jsonStr = "{\n" +
                "    \"body\": [\n" +
                "        {\n" +
                "            \"DEPT_CODE\": \"1\",\n" +
                "            \"DEPT_NAME\": \"测试部门1\",\n" +
                "            \"PARENT_CODE\": \"0\",\n" +
                "            \"1xdz\": \"部门地址1\",\n" +
                "            \"lxdh\": \"028-87871234\",\n" +
                "            \"ADMIN_ID\": \"110\",\n" +
                "            \"REAL_NAME\": \"调解员张三\",\n" +
                "            \"PHONE\": \"13000000000\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"DEPT_CODE\": \"2\",\n" +
                "            \"DEPT_NAME\": \"测试部门2\",\n" +
                "            \"PARENT_CODE\": \"0\",\n" +
                "            \"1xdz\": \"部门地址2\",\n" +
                "            \"lxdh\": \"028-87871235\",\n" +
                "            \"ADMIN_ID\": \"119\",\n" +
                "            \"REAL_NAME\": \"调解员李四\",\n" +
                "            \"PHONE\": \"13000000001\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"code\": \"SUCCESS \",\n" +
                "    \"extra\": {},\n" +
                "    \"message\": \"操作成功\"\n" +
                "}";
        // Returning a JSONObject rather than the raw string lets the message converter write it as
        // a JSON object instead of a quoted string.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        return jsonObject;
    }

    @ApiOperation(value = "提交人民调解案件(测试)")
    @PostMapping(value = "/peopleMediationCase")
    public Object peopleMediationCase(@RequestBody PeopleCaseRequestDTO peopleCaseRequestDTO, HttpServletRequest reqeust) {
        // The bound body is only logged through its toString; nothing is forwarded and the servlet
        // request is not read.
        log.info("人民调解案件参数：{}", peopleCaseRequestDTO);
        // The same envelope shape as the departments reply, with an empty body array.
        String result = "{\"body\":[],\"code\":\"SUCCESS \",\"extra\":{},\"message\":\"操作成功\"}";
        return JSON.parseObject(result);
    }
}
