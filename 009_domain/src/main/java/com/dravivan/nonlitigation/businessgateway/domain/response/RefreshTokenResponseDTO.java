/*
 * Returned by TokenGenerator.refreshToken: a fresh access token and a fresh refresh token, both
 * carrying the claims read from the old refresh token.
 */
package com.dravivan.nonlitigation.businessgateway.domain.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@ApiModel("刷新token结果")
@Data
public class RefreshTokenResponseDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户token")
    private String authToken;

    @ApiModelProperty("用户刷新token")
    private String refreshToken;

}
