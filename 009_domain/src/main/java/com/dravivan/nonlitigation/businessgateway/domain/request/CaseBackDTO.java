/*
 * Carries a request to send a case back: the case, its mediation type, its origin and the reason,
 * with Lombok @Data generating accessors.
 */
package com.dravivan.nonlitigation.businessgateway.domain.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 案件退回数据传输对象
 */
@Data
public class CaseBackDTO implements Serializable {

  @ApiModelProperty(notes = "案件ID")
  private Long caseId;

  @ApiModelProperty(notes = "案件调解类型")
  private String caseTypeCode;

  @ApiModelProperty(notes = "案件来源")
  private String caseOrigin;

  @ApiModelProperty(notes = "退回原因")
  private String reason;

}
