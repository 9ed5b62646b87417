/*
 * Holds one to-do reminder entry for the home page (its key, display name and count) as a
 * serializable bean whose accessors Lombok generates.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("代办提醒统计信息")
@Data
public class HomeStatisticsResponseDTO implements Serializable {
	
	@ApiModelProperty(notes = "代办提醒")
	private String homeStatistics;
	
	@ApiModelProperty(notes = "代办提醒名称")
	private String homeStatisticsName;
	
	@ApiModelProperty(notes = "代办提醒数量")
	private Integer homeStatisticsCount=0;
}
