/*
 * Request payload for one arbitration registration statistics record: commission name, city code,
 * a statistics time, and accepted-case counts and claim amounts split into civil and commercial.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "仲裁登记信息", description = "仲裁登记信息")
@Data
public class ArbitrationStatisticsRequestDTO implements Serializable {

    @ApiModelProperty(value = "仲裁登记id")
    private Long id;

    @ApiModelProperty(value = "仲裁委名称")
    private String arbitrationName;

    @ApiModelProperty(value = "市code")
    private String cityCode;

    /**
     * The time is carried as a plain string with no format enforced here.
     */
    @ApiModelProperty(value = "统计时间")
    private String registerTime;

    @ApiModelProperty(value = "民事受理案件数量")
    private Long acceptCaseCivil;

    @ApiModelProperty(value = "商事受理案件数量")
    private Long acceptCaseCommercial;

    /**
     * Amounts are in units of ten thousand yuan, so 1.5 means 15,000.
     */
    @ApiModelProperty(value = "民事标的额(万元)")
    private Double targetAmountCivil;

    @ApiModelProperty(value = "商事标的额(万元)")
    private Double targetAmountCommercial;
}
