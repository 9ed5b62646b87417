/*
 * Request for the organisations a role may belong to. It is scoped by the current user, a menu and
 * a role type given as a RoleTypeEnum constant name.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "角色获取所属机构")
public class RoleOrgRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "当前用户id")
    private Long userId;

    @ApiModelProperty(notes = "菜单id")
    private Long menuId;

    @ApiModelProperty(notes = "角色类型(RoleTypeEnum的name)")
    private String roleType;
}
