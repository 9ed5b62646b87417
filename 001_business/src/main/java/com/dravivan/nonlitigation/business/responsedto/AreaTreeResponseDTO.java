package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 行政区划树节点。Filled by copying an area (same property names), then linked through
 * parentCode; childAreas stays null until a caller sets it.
 */
@Data
@ApiModel(description = "行政区划树")
public class AreaTreeResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "区划编码")
	private String code;

	@ApiModelProperty(notes = "区划名称")
	private String name;

	@ApiModelProperty(notes = "区划全称")
	private String fullName;

	@ApiModelProperty(notes = "区划级别")
	private Integer level;

	@ApiModelProperty(notes = "上级区划编码")
	private String parentCode;

	@ApiModelProperty(notes = "状态")
	private String status;

	@ApiModelProperty(notes = "下级区划")
	private List<AreaTreeResponseDTO> childAreas;
}
