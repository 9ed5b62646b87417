package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 法院移交数据：the requested date and one entry per case type / dispute type pair.
 */
@Data
@ApiModel(description = "法院移交数据")
public class CourtTransferDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "日期")
	private String date;

	@ApiModelProperty(notes = "移交统计列表")
	private List<CourtTransferStatisticsDTO> list;
}
