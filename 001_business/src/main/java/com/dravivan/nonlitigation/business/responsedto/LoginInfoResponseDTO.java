/*
 * Bundles what a login returns: the user's details, their roles and their menu entries, plus a
 * default-password flag.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "用户表信息")
@Data
public class LoginInfoResponseDTO implements Serializable {

	@ApiModelProperty(notes = "用户信息")
	private UserInfoResponseDTO userInfo;
	
	@ApiModelProperty(notes = "用户角色")
	private List<UserRoleInfoResponseDTO> userRoles;
	
	@ApiModelProperty(notes = "用户菜单")
	private List<UserMenuInfoResponseDTO> userMenuInfo;
	
	/**
	 * Lombok generates getDefaultPassWord for this wrapper type, not an "is" getter, and the value
	 * may be null.
	 */
	private Boolean defaultPassWord;
}
