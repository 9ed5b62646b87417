/*
 * Request body for creating an account with name, login name, personnel type code, phone number
 * and a list of role entries, none of them validated here.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 新增账号
 */
@Data
@ApiModel(value = " 新增帐号")
public class UserAddRequestDTO implements Serializable {

    @ApiModelProperty(notes = "姓名")
    private String userName;
    /**
     * NON_EMPTY makes Jackson leave this field out when writing JSON if it is null or an empty
     * string; reading input is unaffected.
     */
    @ApiModelProperty(notes = "用户名")
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    private String loginName;
    @ApiModelProperty(notes = "人员类型Code")
    private String personnelType;
    @ApiModelProperty(notes = "联系电话")
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    private String mobilePhone;
    @ApiModelProperty(notes = "角色信息")
    private List<UserAddRoleRequestDTO> roleInfo;

}
