/*
 * Wraps the per-organization acceptance statistics in one serializable response. It holds the
 * domain StatisticOrganization rows directly rather than mapping them to a separate DTO type, and
 * @Data generates the accessors.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.domain.StatisticOrganization;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 机构受理数据
 */
@Data
@ApiModel(description = "机构受理数据")
public class StatisticsOrganizationResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "机构受理统计列表")
	private List<StatisticOrganization> list;
}
