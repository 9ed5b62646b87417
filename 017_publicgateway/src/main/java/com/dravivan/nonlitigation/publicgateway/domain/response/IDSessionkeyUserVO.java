package com.dravivan.nonlitigation.publicgateway.domain.response;

import com.dravivan.nonlitigation.business.domain.User;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * The openid and session key WeChat returns for a login code, and the user bound to that openid.
 */
@ApiModel("openId和sessionKey")
@Data
public class IDSessionkeyUserVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("会话密钥")
    private String sessionKey;

    @ApiModelProperty("openId")
    private String openId;

    @ApiModelProperty("openId绑定的用户，未绑定时为空")
    private User userInfo;
}
