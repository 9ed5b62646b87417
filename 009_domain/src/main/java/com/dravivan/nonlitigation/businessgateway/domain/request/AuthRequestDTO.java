/*
 * Carries a login request. Bean Validation checks only user type and login name; password and
 * publicKey have no constraint, so whether the password is plain or RSA-encrypted is told only by
 * whether publicKey is set.
 */
package com.dravivan.nonlitigation.businessgateway.domain.request;

import com.dravivan.nonlitigation.business.common.enums.UserTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@ApiModel("用户登录请求")
@Data
public class AuthRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户类型", required = true)
    @NotNull(message = "用户类型不能为空")
    private UserTypeEnum userType;

    @ApiModelProperty(value = "登录名", required = true)
    @NotBlank(message = "登录名不能为空")
    private String loginName;

    @ApiModelProperty(value = "密码（有公钥时为该公钥加密后的密文）", required = true)
    private String password;

    @ApiModelProperty("加密密码所用的公钥（获取秘钥信息接口返回），为空时密码为明文")
    private String publicKey;

}
