/*
 * Gives integer codes for SMS notification templates, one per case-handling event, so senders pick
 * a template by number rather than a literal.
 */
package com.dravivan.nonlitigation.business.common.constants;

public class SMSTemplateCodeConst {
    /**
     * 受理前阶段发给仲裁员/人民调解员/律师
     */
    public  static final int ARBITRATION_MESSAGE = 11;

    /**
     * 申请人接受所在单位分配
     */
    public  static final int APPLICANT_ACCEPT_MESSAGE = 12;

    /**
     * 申请人未接受所在单位分配
     */
    public  static final int APPLICANT_RETURN_MESSAGE = 13;

    /**
     * 服务机构派给接待员成功
     */
    public  static final int SERVICE_AGENCY_ASSIGNED = 14;


}
