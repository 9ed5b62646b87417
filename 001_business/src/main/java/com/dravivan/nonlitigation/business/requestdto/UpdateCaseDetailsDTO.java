/*
 * Carries a case id together with new dispute description and applicant appeal text; Lombok @Data
 * supplies getters, setters, equals, hashCode and toString.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
@ApiModel(value = "修改案件详情DTO")
public class UpdateCaseDetailsDTO implements Serializable {

    @ApiModelProperty(notes = "案件Id")
    private Long caseId;
    @ApiModelProperty(notes = "案件描述")
    private String disputeContent;
    @ApiModelProperty(notes = "申请人诉求")
    private String appeal;
}
