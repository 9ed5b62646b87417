/*
 * One role assigned to an account: the role id, its type as a RoleTypeEnum name, the owning
 * organisation and its departments.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "帐号角色信息")
public class UserAddRoleRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "角色id")
    private Long id;

    @ApiModelProperty(notes = "角色类型(RoleTypeEnum的name)")
    private String roleType;

    @ApiModelProperty(notes = "所属机构id")
    private Long orgId;

    /**
     * deptIds is a single String, not a list, so several department ids must be packed into one
     * value.
     */
    @ApiModelProperty(notes = "所属部门ids")
    private String deptIds;
}
