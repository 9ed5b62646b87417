/*
 * Holds the refresh token a client sends to get a new token pair; Bean Validation rejects a null,
 * empty or whitespace-only value with the given message.
 */
package com.dravivan.nonlitigation.businessgateway.domain.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@ApiModel("刷新token请求")
@Data
public class RefreshTokenRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户刷新token", required = true)
    @NotBlank(message = "refreshToken不能为空")
    private String refreshToken;

}
