/*
 * Identity check by SMS code or by password. validType chooses the method, and validValue holds
 * the code or password to compare.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "身份校验")
public class ValidDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "用户id")
    private String userId;

    /**
     * By their notes, phone serves the SMS path and mobilePhone the password path. userId is a
     * String here, unlike the Long ids in the other user requests.
     */
    @ApiModelProperty(notes = "接收验证码的手机号")
    private String phone;

    @ApiModelProperty(notes = "密码校验时的手机号")
    private String mobilePhone;

    @ApiModelProperty(notes = "短信类型或密码校验类型")
    private String type;

    @ApiModelProperty(notes = "校验方式:sms短信验证码,pwd密码")
    private String validType;

    @ApiModelProperty(notes = "校验值(验证码或密码)")
    private String validValue;
}
