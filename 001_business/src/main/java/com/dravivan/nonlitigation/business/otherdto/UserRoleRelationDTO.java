/*
 * One role binding of a user: organization id, role type and admin flag, plus region codes and
 * level taken from the owning organization.
 */
package com.dravivan.nonlitigation.business.otherdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户的机构角色：角色类型决定 orgId 指向司法行政机构（Mechanism）还是服务机构（Organization），
 * 行政区划字段由所属机构补充。
 */
@ApiModel(description = "用户机构角色信息")
@Data
public class UserRoleRelationDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "机构id")
    private Long orgId;

    @ApiModelProperty(value = "角色类型")
    private String roleType;

    /**
     * A boxed flag, 1 for admin and 0 otherwise; it can be null, so compare it with equals,
     * because unboxing null throws.
     */
    @ApiModelProperty(value = "是否管理员角色（1：是，0：否）")
    private Integer adminFlag;

    @ApiModelProperty(value = "行政区划code")
    private String regionCode;

    @ApiModelProperty(value = "行政区划级别")
    private String regionLevel;

    @ApiModelProperty(value = "省code")
    private String provCode;

    @ApiModelProperty(value = "市code")
    private String cityCode;

    @ApiModelProperty(value = "区县code")
    private String areaCode;

    @ApiModelProperty(value = "街道code")
    private String streetCode;
}
