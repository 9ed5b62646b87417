/*
 * One row of the role list, with the creator's name and the creation time.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 角色查询列表项
 */
@Data
@ApiModel(description = "角色查询列表")
public class RoleQueryResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "角色id")
	private Long id;

	@ApiModelProperty(notes = "角色名称")
	private String roleName;

	@ApiModelProperty(notes = "角色类型")
	private String roleType;

	@ApiModelProperty(notes = "创建人")
	private String createUserName;

	@ApiModelProperty(notes = "创建时间")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	private Date createTime;
}
