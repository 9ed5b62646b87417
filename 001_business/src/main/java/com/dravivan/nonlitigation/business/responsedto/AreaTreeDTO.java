/*
 * Recursive area node holding a code, a name and its child nodes.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 区域树节点，由 AreasMapper.getAreaList 查询填充。
 */
@Data
@ApiModel(description = "区域树")
public class AreaTreeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "区划编码")
	private String code;

	@ApiModelProperty(notes = "区划名称")
	private String name;

	/**
	 * children has no initialiser, so it stays null until set. Code walking the tree must
	 * null-check leaves.
	 */
	@ApiModelProperty(notes = "下级区划")
	private List<AreaTreeDTO> children;
}
