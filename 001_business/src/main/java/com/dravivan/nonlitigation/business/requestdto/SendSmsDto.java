/*
 * Request to send an SMS verification code. phone and type are required, and sign with captchaCode
 * carries the graphic captcha used for web login.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel(value = "发送短信验证码")
public class SendSmsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotBlank(message = "手机号不能为空")
    @ApiModelProperty(notes = "手机号")
    private String phone;

    @NotBlank(message = "短信类型不能为空")
    @ApiModelProperty(notes = "短信类型(SmsTypeEnum的key)")
    private String type;

    /**
     * Neither captcha field has a constraint, so either may be null on any request, including web
     * login requests.
     */
    @ApiModelProperty(notes = "图形验证码标识(web端登录时使用)")
    private String sign;

    @ApiModelProperty(notes = "图形验证码(web端登录时使用)")
    private String captchaCode;
}
