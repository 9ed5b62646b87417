/*
 * Carries a request to assign a case to a mediator and mediation body. Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.dravivan.nonlitigation.businessgateway.domain.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 案件分派数据传输对象
 */
@Data
public class CaseAssignDTO implements Serializable {

  @ApiModelProperty(notes = "案件ID")
  private Long caseId;

  @ApiModelProperty(notes = "案件调解类型")
  private String caseTypeCode;

  @ApiModelProperty(notes = "调解员ID")
  private String mediatorId;

  @ApiModelProperty(notes = "调解员名称")
  private String mediatorName;

  @ApiModelProperty(notes = "调解机构ID")
  private String mechanismId;

  @ApiModelProperty(notes = "调解机构名称")
  private String mechanismName;

  @ApiModelProperty(notes = "分派原因")
  private String reason;

  @ApiModelProperty(notes = "案件调解类型描述")
  private String caseTypeDesc;

  /**
   * 是否新增。true: 是， false: 否
   */
  private Boolean isNew;

  private String areaCode;

}
