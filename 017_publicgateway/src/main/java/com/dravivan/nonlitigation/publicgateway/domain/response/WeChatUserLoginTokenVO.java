/*
 * Login reply for a WeChat user: an access token, a refresh token for a new one, and the user's
 * details.
 */
package com.dravivan.nonlitigation.publicgateway.domain.response;

import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@ApiModel("微信用户登录token")
@Data
public class WeChatUserLoginTokenVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户token")
    private String authToken;

    @ApiModelProperty("用户刷新token")
    private String refreshToken;

    /**
     * The tests read the user's id and sign from here.
     */
    @ApiModelProperty("用户信息")
    private WeChatUserInfoResponseDTO weChatUserInfoResponseDTO;
}
