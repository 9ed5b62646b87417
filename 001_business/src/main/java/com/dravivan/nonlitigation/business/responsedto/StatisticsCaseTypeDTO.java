/*
 * Carries one case type's case count, its year-on-year comparison and its breakdown by dispute
 * type as a serializable response, with accessors, equals, hashCode and toString generated by
 * Lombok's @Data.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 案件分布统计，案件类型分布；list holds the dispute-type breakdown of this case type.
 */
@Data
@ApiModel(description = "案件分布统计，案件类型分布")
public class StatisticsCaseTypeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "案件类型编码")
	private String caseTypeCode;

	@ApiModelProperty(notes = "案件类型名称")
	private String caseTypeName;

	@ApiModelProperty(notes = "案件数")
	private Integer count;

	/**
	 * compared is held as text, while the direction of the change is coded separately as an
	 * integer in status.
	 */
	@ApiModelProperty(notes = "同比")
	private String compared;

	@ApiModelProperty(notes = "同比状态：1 持平，2 上升，3 下降")
	private Integer status;

	@ApiModelProperty(notes = "案由分布")
	private List<StatisticsDisputeTypeDTO> list;
}
