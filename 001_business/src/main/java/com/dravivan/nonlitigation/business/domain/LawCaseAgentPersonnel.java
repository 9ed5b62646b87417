package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 案件代理人表
 * </p>
 * 每条记录挂在一个当事人（law_case_personnel）下；proxyName/proxyUrl 为授权委托书的名称和地址。
 */
@Data
@Table(name = "law_case_agent_personnel")
public class LawCaseAgentPersonnel extends BaseObject {

    /**
     * 案件id
     */
    @Column(name = "law_case_id")
    private Long lawCaseId;

    /**
     * 被代理的当事人id
     */
    @Column(name = "law_case_personnel_id")
    private Long lawCasePersonnelId;

    /**
     * 代理人用户id
     */
    @Column(name = "user_id")
    private Long userId;

    /**
     * 被代理当事人的用户id
     */
    @Column(name = "applicant_user_id")
    private Long applicantUserId;

    /**
     * 代理人姓名
     */
    @Column(name = "agent_name")
    private String agentName;

    /**
     * 代理人类型（AgentTypeEnum）
     */
    @Column(name = "agent_type_code")
    private String agentTypeCode;

    /**
     * 性别
     */
    @Column(name = "sex")
    private String sex;

    /**
     * 身份证号
     */
    @Column(name = "id_card")
    private String idCard;

    /**
     * 手机号
     */
    @Column(name = "phone")
    private String phone;

    /**
     * 授权委托书名称
     */
    @Column(name = "proxy_name")
    private String proxyName;

    /**
     * 授权委托书地址
     */
    @Column(name = "proxy_url")
    private String proxyUrl;

    /**
     * 授权委托书的 ODR 文件id
     */
    @Column(name = "odr_file_id")
    private String odrFileId;

    /**
     * ODR 代理人id
     */
    @Column(name = "diversion_agent_id")
    private String diversionAgentId;

}
