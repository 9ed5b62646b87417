package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 案件进度表
 * </p>
 * subjectType 为 ProgressTypeEnum 名称（案件进度 / 流转进度），progressStatus 为 ProgressStatusEnum 名称。
 */
@Data
@Table(name = "law_progress")
public class LawProgress extends BaseObject {

    /**
     * 案件id
     */
    @Column(name = "case_id")
    private Long caseId;

    /**
     * 进度类型（ProgressTypeEnum）
     */
    @Column(name = "subject_type")
    private String subjectType;

    /**
     * 进度状态（ProgressStatusEnum）
     */
    @Column(name = "progress_status")
    private String progressStatus;

    /**
     * 进度内容
     */
    @Column(name = "progress_content")
    private String progressContent;

    /**
     * 操作机构/人id
     */
    @Column(name = "operator_id")
    private Long operatorId;

    /**
     * 操作机构/人名称
     */
    @Column(name = "operator_name")
    private String operatorName;

    /**
     * 接收机构id
     */
    @Column(name = "recevied_id")
    private Long receviedId;

    /**
     * 接收机构名称
     */
    @Column(name = "recevied_name")
    private String receviedName;

    /**
     * 创建人（微信端用户id）
     */
    @Column(name = "create_user")
    private String createUser;

}
