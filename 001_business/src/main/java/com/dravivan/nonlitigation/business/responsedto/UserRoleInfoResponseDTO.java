/*
 * Returns one role of a user as a serializable response holding its id, name and type.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 用户角色，copied by property name from a role record.
 */
@Data
@ApiModel(description = "用户角色")
public class UserRoleInfoResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Field names must stay equal to the role record's property names, because values are copied
	 * by name and a renamed field would no longer be filled.
	 */
	@ApiModelProperty(notes = "角色id")
	private Long id;

	@ApiModelProperty(notes = "角色名称")
	private String roleName;

	@ApiModelProperty(notes = "角色类型")
	private String roleType;
}
