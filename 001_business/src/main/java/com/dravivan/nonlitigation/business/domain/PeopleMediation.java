package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @Description 人民调解
 */
@Table(name = "people_mediation")
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class PeopleMediation extends BaseObject {
    /**
     * 案件id
     */
    @Column(name = "case_id")
    private Long caseId;
    /**
     * 诉讼标的
     */
    @Column(name = "case_valuation")
    private String caseValuation;
    /**
     * 相关人员损失
     */
    @Column(name = "personnel_losses")
    private String personnelLosses;
    /**
     * 纠纷涉及人数
     */
    @Column(name = "number_involved")
    private Integer numberInvolved;
    /**
     * 纠纷难度级别
     */
    @Column(name = "dispute_level")
    private String disputeLevel;
    /**
     *  调解协议标的金额
     */
    @Column(name = "agreement_amount")
    private String agreementAmount;
    /**
     * 是否涉及群体性事件（包括人数、死亡）
     */
    @Column(name = "involving_crowd")
    private String involvingCrowd;
    /**
     * 死亡人数
     */
    @Column(name = "death_toll")
    private Integer deathToll;
    /**
     * 争议焦点类型（资料字典）
     */
    @Column(name = "sharpen_type")
    private String sharpenType;
    /**
     * 纠纷发生地（多字段）
     */
    @Column(name = "dispute_area")
    private String disputeArea;
    /**
     * 调解来源
     */
    @Column(name = "case_source")
    private String caseSource;
    /**
     * 调解来源code
     */
    @Column(name = "case_source_code")
    private String caseSourceCode;

}
