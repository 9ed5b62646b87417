package com.dravivan.nonlitigation.publicgateway.domain.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Data the mini-program received encrypted from WeChat, with the session key and IV to decrypt it.
 */
@ApiModel("微信加密数据")
@Data
public class WechatUserDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("加密数据")
    private String encryptedData;

    @ApiModelProperty("会话密钥")
    private String sessionKey;

    @ApiModelProperty("加密算法的初始向量")
    private String iv;
}
