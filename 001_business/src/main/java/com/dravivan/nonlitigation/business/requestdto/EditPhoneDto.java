package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * userId, validType and validValue are copied by property name into ValidDTO before the
 * identity check, so their names and types must match ValidDTO.
 */
@Data
@ApiModel(value = "修改绑定的手机号")
public class EditPhoneDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "当前用户id")
    private String userId;

    @ApiModelProperty(notes = "新手机号")
    private String phone;

    @ApiModelProperty(notes = "新手机号收到的短信验证码")
    private String code;

    @ApiModelProperty(notes = "身份校验方式:sms短信验证码,pwd密码")
    private String validType;

    @ApiModelProperty(notes = "身份校验值(原手机号验证码或密码)")
    private String validValue;
}
