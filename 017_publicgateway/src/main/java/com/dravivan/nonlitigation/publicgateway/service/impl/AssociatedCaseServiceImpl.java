package com.dravivan.nonlitigation.publicgateway.service.impl;

import com.dravivan.nonlitigation.publicgateway.service.AssociatedCaseService;

import org.springframework.stereotype.Service;

/**
 * 关联案件（个案登记）：businessgateway's implementation, serving this gateway's AssociatedCaseService as it is.
 */
@Service
public class AssociatedCaseServiceImpl extends com.dravivan.nonlitigation.businessgateway.service.impl.AssociatedCaseServiceImpl implements AssociatedCaseService {
}
