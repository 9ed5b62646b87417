/*
 * Represents one row of the law_case table as a plain data object: case number, claim and dispute
 * types, creator, the mechanisms and mediator involved, status fields, region codes and names down
 * to street level, origin, and links to earlier cases used when a case is mediated again. Lombok
 * generates the accessors, and javax.persistence annotations tie each field to a column.
 * registTime is the only field marked transient, so it stays out of the table.
 */
package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

@Data
@Table(name = "law_case")
public class LawCase extends BaseObject {
    /**
     * 案件编号
     */
    @Column(name = "case_no")
    private String caseNo;

    /**
     * 诉求类型code
     */
    @Column(name = "case_type_code")
    private String caseTypeCode;

    /**
     * 诉求类型描述
     */
    @Column(name = "case_type_desc")
    private String caseTypeDesc;

    /**
     * 纠纷类型code
     */
    @Column(name = "dispute_type_code")
    private String disputeTypeCode;

    /**
     * 纠纷类型描述
     */
    @Column(name = "dispute_type_desc")
    private String disputeTypeDesc;

    /**
     * 案件创建人ID
     */
    @Column(name = "creator_id")
    private Long creatorId;

    /**
     * 案件创建人
     */
    @Column(name = "creator_name")
    private String creatorName;

    /**
     * 案件分派机构ID
     */
    @Column(name = "assignment_mechanism_id")
    private Long assignmentMechanismId;

    /**
     * 调解机构ID
     */
    @Column(name = "mediation_mechanism_id")
    private String mediationMechanismId;

    /**
     * 调解机构名称
     */
    @Column(name = "mediation_mechanism_name")
    private String mediationMechanismName;

    /**
     * 调解人ID
     */
    @Column(name = "mediation_person_id")
    private String mediationPersonId;

    /**
     * 录入机构ID
     */
    @Column(name = "input_mechanism_id")
    private String inputMechanismId;

    /**
     * 录入机构类型
     */
    @Column(name = "input_mechanism_type")
    private String inputMechanismType;

    /**
     * 录入机构名称
     */
    @Column(name = "input_mechanism_name")
    private String inputMechanismName;


    /**
     * Mapped to diversion_mechanism_id and held as a String, like the mediation and input
     * mechanism IDs, whereas assignmentMechanismId is a Long, so moving a value between these
     * fields needs a parse or format step.
     */
    @Column(name = "diversion_mechanism_id")
    private String diversionMechanismId;
    /**
     * 案件状态
     */
    @Column(name = "case_status")
    private String caseStatus;

    /**
     * 案件流转状态
     */
    @Column(name = "circulation_status")
    private String circulationStatus;

    /**
     * 调解结果
     */
    @Column(name = "mediate_result")
    private String mediateResult;

    /**
     * 省code
     */
    @Column(name = "prov_code")
    private String provCode;

    /**
     * 市code
     */
    @Column(name = "city_code")
    private String cityCode;

    /**
     * 区县code
     */
    @Column(name = "area_code")
    private String areaCode;

    /**
     * 街道（乡镇）code
     */
    @Column(name = "street_code")
    private String streetCode;

    /**
     * 省名称
     */
    @Column(name = "prov_name")
    private String provName;

    /**
     * 市名称
     */
    @Column(name = "city_name")
    private String cityName;

    /**
     * 区县名称
     */
    @Column(name = "area_name")
    private String areaName;

    /**
     * 街道（乡镇）名称
     */
    @Column(name = "street_name")
    private String streetName;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 案件来源code
     * 1、线下带立案
     * 2、引调
     * 3、在线调解案件
     */
    @Column(name = "origin_code")
    private String originCode;

    /**
     * 案件来源描述
     */
    @Column(name = "origin_desc")
    private String originDesc;

    /**
     * 引调案件id
     */
    @Column(name = "cite_case_id")
    private String citeCaseId;

    @Column(name = "acceptance_time")
    private Date acceptanceTime;

    /**
     * 争议内容
     */
    @Column(name = "dispute_content")
    private String disputeContent;

    /**
     * 意见反馈声请
     */
    private String appeal;

    /**
     * 操作类型
     */
    @Column(name = "operation_type")
    private String operationType;

    /**
     * 是否可转诉讼
     */
    @Column(name = "is_turn_to_court")
    private String isTurnToCourt;

    /**
     * 小人调所在区域编号
     */
    @Column(name = "little_mediator_area_code")
    private String littleMediatorAreaCode;

    /**
     * 原案件id（重新调解后生成的新案件使用）
     */
    @Column(name = "original_case_id")
    private Long originalCaseId;

    /**
     * 前案件id（新版申请重新调解使用）
     */
    @Column(name = "pre_case_id")
    private Long preCaseId;

    /**
     * 重新发起状态（0:否 1:是）（新版申请重新调解使用）
     */
    @Column(name = "re_register_status")
    private Integer reRegisterStatus;

    /**
     * 立案时间
     */
    @Transient
    private Date registTime;

    /**
     * 案件来源 1：接待系统 0：元平台
     */
    @Column(name = "case_origin")
    private String caseOrigin;

}
