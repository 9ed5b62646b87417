package com.dravivan.nonlitigation.business.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 宿迁社会治理平台案件办理结果（推送报文中的 caseInfo 节点）。
 * <p>
 * 不对应数据库表，按属性名序列化为 JSON 发送。
 */
@Data
public class CaseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 平台侧案件id（即本系统案件的引调案件id）
     */
    private Long caseId;

    /**
     * 第三方（本系统）案件id
     */
    private String thirdCaseId;

    /**
     * 办理状态，如 END_HANDLE_SUCCESS、END_HANDLE_FAIL
     */
    private String lawCaseStatus;

    /**
     * 办结原因类型，如 SUCCESS_OTHER、FAIL_OTHER、SUCCESS_WITHDRAW_APPEAL
     */
    private String reasonType;

    /**
     * 办结原因说明
     */
    private String detailReason;

    /**
     * 办结时间（yyyy-MM-dd HH:mm:ss）
     */
    private String endTime;

    /**
     * 纠纷类型描述
     */
    private String disputeDesc;

    /**
     * 诉求内容
     */
    private String content;

}
