/*
 * Case-type distribution for the statistics view.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 案件数据分布
 */
@Data
@ApiModel(description = "案件数据分布")
public class StatisticsCaseDistributeResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The list keeps whatever order it was filled in, because this class does not sort it.
	 */
	@ApiModelProperty(notes = "案件类型分布，按案件数降序")
	private List<StatisticsCaseTypeDTO> list;
}
