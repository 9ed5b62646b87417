/*
 * Request body for editing an account's name, personnel type code and role list, with no
 * validation annotations.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 修改帐号
 */
@Data
@ApiModel(value = " 修改帐号")
public class UserUpdateRequestDTO implements Serializable {
    /**
     * Identifies the account being edited, which can differ from the logged-in user making the
     * request.
     */
    @ApiModelProperty(notes = "修改用户id,不是当前登录用户id")
    private Long userId;
    @ApiModelProperty(notes = "姓名")
    private String userName;
    @ApiModelProperty(notes = "人员类型Code")
    private String personnelType;
    @ApiModelProperty(notes = "角色信息")
    private List<UserAddRoleRequestDTO> roleInfo;
}
