package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * For every type other than "1" the properties are copied by name into ValidDTO, so userId,
 * mobilePhone, type, validType and validValue must keep ValidDTO's names and types.
 */
@Data
@ApiModel(value = "修改密码")
public class EditUserPasswordDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "用户id")
    private String userId;

    @NotBlank(message = "修改类型不能为空")
    @ApiModelProperty(notes = "修改类型:1校验原密码,2原密码修改,3/4验证码重置")
    private String type;

    @ApiModelProperty(notes = "原密码")
    private String oldPassword;

    @ApiModelProperty(notes = "新密码")
    private String newPassword;

    @ApiModelProperty(notes = "手机号")
    private String mobilePhone;

    @ApiModelProperty(notes = "身份校验方式:sms短信验证码,pwd密码")
    private String validType;

    @ApiModelProperty(notes = "身份校验值(验证码或密码)")
    private String validValue;
}
