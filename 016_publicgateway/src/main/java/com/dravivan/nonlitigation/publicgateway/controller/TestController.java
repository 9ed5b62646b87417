/*
 * Exposes a GET endpoint under /publicGateway/test that forwards caseId and type to
 * MsgServiceApi.saveMsgInfo and returns null as its result.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.api.MsgServiceApi;

import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/publicGateway/test")
public class TestController {
  private static final Logger log = LoggerFactory.getLogger(TestController.class);

  @Resource
  MsgServiceApi msgServiceApi;

  @ApiOperation(value = "测试", notes = "测试")
  @GetMapping("/test")
  public APIResult saveMsgInfo(Long caseId,int type) {
    // Both values are bound from query parameters by name and passed through unchanged; any return
    // value of saveMsgInfo is ignored.
    msgServiceApi.saveMsgInfo(caseId,type);
    return null;
  }

}
