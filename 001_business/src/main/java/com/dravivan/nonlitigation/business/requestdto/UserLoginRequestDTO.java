package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * Properties are also copied by name into User on registration, and WebSjfLoginDTO is copied
 * into this class, so field names must stay aligned with both.
 */
@Data
@ApiModel(value = "登录注册")
public class UserLoginRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "核实结果状态码(StatusCode的value)")
    private Integer code;

    @ApiModelProperty(notes = "姓名")
    private String userName;

    @ApiModelProperty(notes = "身份证号")
    private String idCard;

    @NotBlank(message = "手机号不能为空")
    @ApiModelProperty(notes = "手机号")
    private String mobilePhone;

    @ApiModelProperty(notes = "微信openId")
    private String openId;

    @ApiModelProperty(notes = "头像地址")
    private String headPortraitUrl;

    @ApiModelProperty(notes = "人脸核身结果凭证")
    private String verifyResult;
}
