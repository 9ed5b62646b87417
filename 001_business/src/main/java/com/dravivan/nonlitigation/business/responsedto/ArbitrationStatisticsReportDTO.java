/*
 * Serializable report row giving one arbitration commission's accepted civil and commercial case
 * counts for a day and for the month, keyed by region code and name; Lombok generates accessors.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @className: ArbitrationStatisticsReportDTO
 * @description: 仲裁委统计上报
 **/
@Data
@ApiModel(value = "仲裁委统计上报")
public class ArbitrationStatisticsReportDTO implements Serializable {

	@ApiModelProperty(notes = "仲裁委区域编码")
	private String cityCode;

	@ApiModelProperty(notes = "仲裁委区域名称")
	private String arbitrationName;

	/**
	 * Counts are boxed Long, so an unset count stays null rather than zero.
	 */
	@ApiModelProperty(notes = "每天民事案件数量")
	private Long acceptCaseCivilDay;

	@ApiModelProperty(notes = "当月民事案件数量")
	private Long acceptCaseCivilMonth;

	@ApiModelProperty(notes = "每天商事案件数量")
	private Long acceptCaseCommercialDay;

	@ApiModelProperty(notes = "当月商事案件数量")
	private Long acceptCaseCommercialMonth;

	/**
	 * Held as a String with no format enforced here.
	 */
	@ApiModelProperty(notes = "日期")
	private String date;

}
