/*
 * Request body for a simplified login in which only mobilePhone is required, with optional openId,
 * avatar URL and uuid. Lombok adds a no-arg constructor and a constructor taking mobilePhone,
 * openId, headPortraitUrl and uuid in that order.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserSimplifyLoginRequestDTO implements Serializable {

    private static final long serialVersionUID = 2799352589807342326L;

    @NotBlank(message = "手机号不能为空")
    @ApiModelProperty("手机号")
    private String mobilePhone;

    @ApiModelProperty("openId")
    private String openId;

    @ApiModelProperty("头像地址")
    private String headPortraitUrl;

    @ApiModelProperty("关联符")
    private String uuid;
}
