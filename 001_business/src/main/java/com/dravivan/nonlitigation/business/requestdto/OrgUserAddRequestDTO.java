package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Copied by property name into UserAddRequestDTO; orgId becomes the organisation of the
 * single service role added with the user.
 */
@Data
@ApiModel(value = "机构新增人员")
public class OrgUserAddRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "姓名")
    private String userName;

    @ApiModelProperty(notes = "用户名")
    private String loginName;

    @ApiModelProperty(notes = "人员类型Code")
    private String personnelType;

    @ApiModelProperty(notes = "联系电话")
    private String mobilePhone;

    @ApiModelProperty(notes = "所属机构id")
    private Long orgId;
}
