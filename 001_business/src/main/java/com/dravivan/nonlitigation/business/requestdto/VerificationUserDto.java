/*
 * Details used to check a user's identity. The mobile phone is required, while the ID card, name
 * and WeChat openId are optional.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * The all-args constructor takes mobilePhone, idCard, userName, openId in field order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "核实用户信息")
public class VerificationUserDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotBlank(message = "手机号不能为空")
    @ApiModelProperty(notes = "手机号")
    private String mobilePhone;

    @ApiModelProperty(notes = "身份证号")
    private String idCard;

    @ApiModelProperty(notes = "姓名")
    private String userName;

    @ApiModelProperty(notes = "微信openId")
    private String openId;
}
