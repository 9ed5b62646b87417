/*
 * Count row grouping cases by organisation and status.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 机构案件数量：one row per organisation id and case status.
 */
@Data
@ApiModel(description = "机构案件数量")
public class CaseNumDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "机构id")
	private Long id;

	@ApiModelProperty(notes = "案件状态")
	private String caseStatus;

	/**
	 * An organisation's total is the sum of num over all rows sharing its id. For example, rows of
	 * 3 and 5 for one id give 8.
	 */
	@ApiModelProperty(notes = "案件数量")
	private Integer num;
}
