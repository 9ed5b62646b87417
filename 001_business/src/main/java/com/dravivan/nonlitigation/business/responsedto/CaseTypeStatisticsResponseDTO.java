package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 案件类型统计信息
 *
 */
@Data
@ToString
@EqualsAndHashCode(exclude = "caseTypeCount")
@ApiModel( "案件类型统计信息")
public class CaseTypeStatisticsResponseDTO implements Serializable {

    /**
     * 案件类型
     */
    @ApiModelProperty(notes = "案件类型")
    private String caseType;
    /**
     * 案件类型名称
     */
    @ApiModelProperty(notes = "案件类型名称")
    private String caseTypeNmae;
    /**
     * 案件类型数量
     */
    @ApiModelProperty(notes = "案件类型数量")
    private Integer caseTypeCount = 0;

}
