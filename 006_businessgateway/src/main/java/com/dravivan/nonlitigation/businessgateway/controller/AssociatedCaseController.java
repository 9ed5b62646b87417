/*
 * Registers a REST controller under the RSA security annotation and the Swagger tag for case
 * interfaces, though it declares no request mappings, only a logger.
 */
package com.dravivan.nonlitigation.businessgateway.controller;

import com.dravivan.nonlitigation.businessgateway.common.annotation.RsaSecurity;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RestController;

/**
 * 功能说明:案件相关接口
 */
@RestController
@Api(value = "案件相关接口", tags = {"案件相关接口"})
@RsaSecurity
public class AssociatedCaseController {

	private static final Logger log = LoggerFactory.getLogger(AssociatedCaseController.class);
}
