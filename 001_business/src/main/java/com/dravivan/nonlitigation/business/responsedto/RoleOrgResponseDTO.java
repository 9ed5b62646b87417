/*
 * Choice entry made of an id and a name.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 角色可选的所属机构：an organisation or a mechanism, by id and name.
 */
@Data
@ApiModel(description = "角色所属机构")
public class RoleOrgResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id may name either an organisation or a mechanism. It does not say on its own which kind
	 * of record it refers to.
	 */
	@ApiModelProperty(notes = "机构id")
	private Long id;

	@ApiModelProperty(notes = "机构名称")
	private String name;
}
