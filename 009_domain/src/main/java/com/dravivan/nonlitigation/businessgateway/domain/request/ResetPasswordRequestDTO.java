/*
 * Carries a new password, plain or encrypted with the RSA public key in publicKey; unlike the
 * login request, neither field has a validation constraint.
 */
package com.dravivan.nonlitigation.businessgateway.domain.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@ApiModel("重置密码请求")
@Data
public class ResetPasswordRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "新密码（有公钥时为该公钥加密后的密文）", required = true)
    private String password;

    @ApiModelProperty("加密密码所用的公钥，为空时密码为明文")
    private String publicKey;

}
