/*
 * Carries one arbitration-commission statistics row for a city and month to API clients. Lombok's
 * @Data generates the accessors, equals, hashCode and toString, and the Swagger annotations
 * describe each field in the API docs.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("仲裁委返回列表")
@Data
public class ArbitrationStatisticsResponseDTO implements Serializable {

    @ApiModelProperty(notes = "仲裁委统计id")
    private Long id;

    @ApiModelProperty(notes = "市code")
    private String cityCode;

    @ApiModelProperty(notes = "市名称")
    private String cityName;

    @ApiModelProperty(notes = "仲裁委名称")
    private String arbitrationName;

    /**
     * Year and month are held as one text value next to the separate actualYear and actualMonth
     * strings, and nothing here keeps the three consistent.
     */
    @ApiModelProperty(notes = "登记时间(年月：2019-06)")
    private String registerTime;

    @ApiModelProperty(notes = "实际年份")
    private String actualYear;

    @ApiModelProperty(notes = "实际月份")
    private String actualMonth;

    /**
     * Counts and amounts are boxed Long, so a field left unset serializes as null, not zero.
     */
    @ApiModelProperty(notes = "登记民事受理案件数量")
    private Long acceptCaseCivil;

    @ApiModelProperty(notes = "登记商事受理案件数量")
    private Long acceptCaseCommercial;

    @ApiModelProperty(notes = "登记民事标的额")
    private Long targetAmountCivil;

    @ApiModelProperty(notes = "登记商事标的额")
    private Long targetAmountCommercial;
}
