package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/** 
* @Description:   角色新增
*/
@Data
@ApiModel(value = " 角色新增")
public class RoleAddRequestDTO implements Serializable {

	/**
	 * 名称
	 */
	@ApiModelProperty(notes = "角色名称")
	private String roleName;
	
	/**
	 * 角色类型
	 */
	@ApiModelProperty(notes = "角色类型")
	private RoleTypeEnum roleTypeEnum;
	
	/**
	 * 菜单ids
	 */
	@ApiModelProperty(notes = "菜单Ids")
	private List<Long> menuIds;
	
	/**
	 * 用户id
	 */
	@ApiModelProperty(notes = "当前用户ID")
	private Long usedId;
	
	/**
	 * 用户姓名
	 */
	@ApiModelProperty(notes = "当前用户姓名")
	private String usedName;
	
	/**
	 * 是否是系统初始化角色 是 1 否 0
	 */
	@ApiModelProperty(notes = "是否是系统初始化角色 是 1 否 0")
	private String defaultFlag;
}
