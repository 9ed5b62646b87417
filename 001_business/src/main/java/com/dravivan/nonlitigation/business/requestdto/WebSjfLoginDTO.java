/*
 * Web registration and login request. It has the same identity fields as UserLoginRequestDTO plus
 * uuid, which ties the request to a login QR code.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * Copied by property name into UserLoginRequestDTO, so the shared fields keep its names and types.
 */
@Data
@ApiModel(value = "苏解纷web端注册登录")
public class WebSjfLoginDTO implements Serializable {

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

    /**
     * uuid has no counterpart in UserLoginRequestDTO, so a copy by property name leaves it behind.
     * Any code that needs it has to read it from this object.
     */
    @ApiModelProperty(notes = "web端登录二维码关联符")
    private String uuid;
}
