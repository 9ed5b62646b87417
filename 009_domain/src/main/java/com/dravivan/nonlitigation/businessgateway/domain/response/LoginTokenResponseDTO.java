/*
 * Returned after a successful login. It pairs the user's login information with an access token
 * and a refresh token, and Lombok @Data generates its accessors.
 */
package com.dravivan.nonlitigation.businessgateway.domain.response;

import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@ApiModel("登录成功信息")
@Data
public class LoginTokenResponseDTO implements Serializable {
  
  /**
   * Fixed so that recompiling the class does not change its serialization identity.
   */
  private static final long serialVersionUID = 940644291147800571L;

  //用户信息
  @ApiModelProperty("用户信息")
  private LoginInfoResponseDTO loginInfo;

  //用户token
  @ApiModelProperty("用户token")
  private String authToken;

  @ApiModelProperty("用户刷新token")
  private String refreshToken;
  
}
