package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 用户查询列表项。deptIds holds one id path per relation, paths separated by ";" and ids within a
 * path by ","; deptName is filled afterwards with the names of each path's last id.
 */
@Data
@ApiModel(description = "用户查询列表")
public class UserSearchResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "用户id")
	private Long id;

	@ApiModelProperty(notes = "登录名")
	private String loginName;

	@ApiModelProperty(notes = "用户姓名")
	private String userName;

	@ApiModelProperty(notes = "手机号")
	private String mobilePhone;

	@ApiModelProperty(notes = "角色名称")
	private String roleName;

	@ApiModelProperty(notes = "所属机构")
	private String orgName;

	@ApiModelProperty(notes = "部门id路径")
	private String deptIds;

	@ApiModelProperty(notes = "部门名称")
	private String deptName;
}
