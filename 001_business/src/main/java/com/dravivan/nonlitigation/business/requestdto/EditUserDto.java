/*
 * Profile update payload for one user: id, phone, name, ID card, avatar, login name and update
 * time. Lombok generates an empty constructor and one taking every field, so instances can be
 * bound by frameworks or built directly in code.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * The all-args constructor takes userId, mobilePhone, userName, idCard, headPortraitUrl,
 * updateTime, loginName in field order, so reordering fields changes its signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "修改用户信息")
public class EditUserDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "用户id")
    private Long userId;

    @ApiModelProperty(notes = "手机号")
    private String mobilePhone;

    @ApiModelProperty(notes = "姓名")
    private String userName;

    @ApiModelProperty(notes = "身份证号")
    private String idCard;

    @ApiModelProperty(notes = "头像地址")
    private String headPortraitUrl;

    /**
     * Set by whoever builds the object; nothing in this class fills it in.
     */
    @ApiModelProperty(notes = "修改时间")
    private Date updateTime;

    @ApiModelProperty(notes = "登录名")
    private String loginName;
}
