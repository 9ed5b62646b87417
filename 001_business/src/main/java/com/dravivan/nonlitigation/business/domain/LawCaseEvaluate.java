package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 案件评价表
 * </p>
 * 案件办结后当事人（微信端）对案件打分、评价。
 */
@Data
@Table(name = "law_case_evaluate")
public class LawCaseEvaluate extends BaseObject {

    /**
     * 案件id
     */
    @Column(name = "case_id")
    private Long caseId;

    /**
     * 评分
     */
    @Column(name = "grade")
    private Integer grade;

    /**
     * 评价内容
     */
    @Column(name = "comment")
    private String comment;

    /**
     * 评价人（当前登录用户id）
     */
    @Column(name = "create_user")
    private String createUser;

}
