/*
 * Request body for transferring a case to another organization or court; Lombok @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "案件转办")
@Data
public class CaseTransferDTO implements Serializable {

    @ApiModelProperty(notes = "案件ID")
    private Long caseId;

    @ApiModelProperty(notes = "转办机构ID")
    private Long mecId;

    @ApiModelProperty(notes = "转办类型（机构/法院）")
    private String type;

    @ApiModelProperty(notes = "机构名称")
    private String orgName;

    @ApiModelProperty(notes = "转办理由")
    private String reason;

    private Boolean isNew;

    private String operateType;

    private CaseTypeEnum mediationType;

    /**
     * Starts as false, so an instance that never sets it reads false rather than null, unlike
     * isNew.
     */
    private Boolean deft =false;
}
