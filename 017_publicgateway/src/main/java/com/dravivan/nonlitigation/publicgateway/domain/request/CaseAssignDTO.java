package com.dravivan.nonlitigation.publicgateway.domain.request;

/**
 * 案件分派数据传输对象：the same fields as businessgateway's CaseAssignDTO. It is a type of its own
 * because this gateway's CaseService.assign returns the assigned LawCase, next to the inherited
 * businessgateway assign that returns an APIResult.
 */
public class CaseAssignDTO extends com.dravivan.nonlitigation.businessgateway.domain.request.CaseAssignDTO {

    private static final long serialVersionUID = 1L;
}
