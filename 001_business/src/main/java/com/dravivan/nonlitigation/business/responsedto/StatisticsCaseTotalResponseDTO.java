/*
 * Case totals for a range, held as StatisticCommon entries.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.domain.StatisticCommon;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 某范围内案件总数
 */
@Data
@ApiModel(description = "案件总数统计")
public class StatisticsCaseTotalResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The list has no initialiser, so until it is set it serializes as null rather than as an
	 * empty array.
	 */
	@ApiModelProperty(notes = "案件总数列表")
	private List<StatisticCommon> list;
}
