/*
 * Declares a REST controller tagged for case-related endpoints in Swagger; it maps no requests and
 * holds only a logger.
 */
package com.dravivan.nonlitigation.publicgateway.controller;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "案件相关接口", tags = "案件相关接口")
public class AssociatedCaseController {

	private static final Logger log = LoggerFactory.getLogger(AssociatedCaseController.class);

}
