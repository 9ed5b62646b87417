/*
 * Flat administrative-division record that carries its parent code instead of child nodes.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 行政区划信息。The all-args constructor takes code, name, fullName, level, parentCode, status in
 * that order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "行政区划信息")
public class AreaResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "区划编码")
	private String code;

	@ApiModelProperty(notes = "区划名称")
	private String name;

	@ApiModelProperty(notes = "区划全称")
	private String fullName;

	/**
	 * level is the only numeric field. The constructor is positional, so swapping two String
	 * arguments such as code and parentCode compiles without error.
	 */
	@ApiModelProperty(notes = "区划级别")
	private Integer level;

	@ApiModelProperty(notes = "上级区划编码")
	private String parentCode;

	@ApiModelProperty(notes = "状态")
	private String status;
}
