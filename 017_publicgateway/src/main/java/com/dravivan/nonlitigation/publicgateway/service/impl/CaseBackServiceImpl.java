package com.dravivan.nonlitigation.publicgateway.service.impl;

import com.dravivan.nonlitigation.publicgateway.service.CaseBackService;

import org.springframework.stereotype.Service;

/**
 * 案件退回：businessgateway's implementation, serving this gateway's CaseBackService as it is.
 */
@Service
public class CaseBackServiceImpl extends com.dravivan.nonlitigation.businessgateway.service.impl.CaseBackServiceImpl implements CaseBackService {
}
