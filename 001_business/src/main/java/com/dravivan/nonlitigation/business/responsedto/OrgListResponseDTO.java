/*
 * Organisation list row giving both the type code and its display name.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 机构列表项（接口文档用）
 */
@Data
@ApiModel(description = "机构列表")
public class OrgListResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "机构id")
	private Long id;

	@ApiModelProperty(notes = "机构名称")
	private String orgName;

	@ApiModelProperty(notes = "机构类型")
	private String orgType;

	/**
	 * orgTypeName is stored separately from orgType. Changing the code does not update the name,
	 * so the two must be set together.
	 */
	@ApiModelProperty(notes = "机构类型名称")
	private String orgTypeName;
}
