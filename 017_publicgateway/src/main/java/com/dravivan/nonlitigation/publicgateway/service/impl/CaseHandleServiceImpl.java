package com.dravivan.nonlitigation.publicgateway.service.impl;

import com.dravivan.nonlitigation.publicgateway.service.CaseHandleService;

import org.springframework.stereotype.Service;

/**
 * 案件办理：businessgateway's implementation, serving this gateway's CaseHandleService as it is.
 */
@Service
public class CaseHandleServiceImpl extends com.dravivan.nonlitigation.businessgateway.service.impl.CaseHandleServiceImpl implements CaseHandleService {
}
