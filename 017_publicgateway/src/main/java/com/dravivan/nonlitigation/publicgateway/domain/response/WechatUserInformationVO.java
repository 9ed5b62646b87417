/*
 * Profile of a WeChat user; in the tests, nickname and phone are filled from the nickname and
 * purePhoneNumber decrypted from the mini-program's data.
 */
package com.dravivan.nonlitigation.publicgateway.domain.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@ApiModel("微信用户信息")
@Data
public class WechatUserInformationVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read from the decrypted purePhoneNumber.
     */
    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("openId")
    private String openId;

    @ApiModelProperty("昵称")
    private String nickname;

    @ApiModelProperty("性别")
    private String sex;

    @ApiModelProperty("省份")
    private String province;

    @ApiModelProperty("国家")
    private String country;

    @ApiModelProperty("头像地址")
    private String headimgUrl;

    @ApiModelProperty("unionId")
    private String unionId;
}
