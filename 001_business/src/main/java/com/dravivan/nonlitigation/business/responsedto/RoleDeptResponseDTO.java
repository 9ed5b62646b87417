/*
 * Recursive department node under an organisation.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 机构下的部门树节点；roleDeptResponseDTO holds the sub-departments.
 */
@Data
@ApiModel(description = "机构部门")
public class RoleDeptResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "部门id")
	private Long id;

	@ApiModelProperty(notes = "部门名称")
	private String name;

	/**
	 * The child list has the class name as its field name. With no initialiser it is null on a
	 * leaf until set.
	 */
	@ApiModelProperty(notes = "下级部门")
	private List<RoleDeptResponseDTO> roleDeptResponseDTO;
}
