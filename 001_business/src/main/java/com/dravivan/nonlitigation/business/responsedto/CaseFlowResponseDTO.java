package com.dravivan.nonlitigation.business.responsedto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 案件流程实体
 *
 */
@Data
@ApiModel("案件流程信息")
public class CaseFlowResponseDTO implements Serializable
{

    /**
     * 进度id
     */
    @ApiModelProperty(notes = "进度id")
    private Long id;

    /**
     * 案件id
     */
    @ApiModelProperty(notes = "案件id")
    private Long caseId;

    /**
     * 操作时间
     */
    @ApiModelProperty(notes = "操作时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm", timezone = "GMT+8")
    private Date createTime;

    /**
     * 进度状态
     */
    @ApiModelProperty(notes = "进度状态")
    private String progressStatus;

    /**
     * 操作者id
     */
    @ApiModelProperty(notes = "操作者id")
    private Long operatorId;

    /**
     * 操作者名称
     */
    @ApiModelProperty(notes = "操作者名称")
    private String operatorName;

    /**
     * 接收者id
     */
    @ApiModelProperty(notes = "接收者id")
    private Long receviedId;

    /**
     * 接收者名称
     */
    @ApiModelProperty(notes = "接收者名称")
    private String receviedName;

    /**
     * 进度类型
     */
    @ApiModelProperty(notes = "进度类型")
    private String subjectType;

    /**
     * 进度类容
     */
    @ApiModelProperty(notes = "进度类容")
    private String progressContent;

}
