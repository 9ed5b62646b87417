/*
 * Exposes a GET endpoint that runs the ScheduledTasks department-information fetch on demand and
 * then returns an empty success.
 */
package com.dravivan.nonlitigation.open.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.open.config.ScheduledTasks;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 外部调用接口
 */
@RestController
@RequestMapping("/open/common")
public class CommonController {

    private static final Logger log = LoggerFactory.getLogger(CommonController.class);

    @Resource
    private ScheduledTasks scheduledTasks;

    @GetMapping("/getDeptInfo")
    public APIResult getDeptInfo() {
        // Any exception thrown by the task propagates instead of the success result.
        scheduledTasks.getDeptInfo();
        return APIResult.success();
    }
}
