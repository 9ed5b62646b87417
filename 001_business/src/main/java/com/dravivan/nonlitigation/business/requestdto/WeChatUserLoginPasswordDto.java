/*
 * Login name and password credentials, both required to be non-blank.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel(value = "账号密码登录")
public class WeChatUserLoginPasswordDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotBlank(message = "登录名不能为空")
    @ApiModelProperty(notes = "登录名")
    private String loginName;

    /**
     * Only blankness is checked here. No length or character rule applies at this layer.
     */
    @NotBlank(message = "密码不能为空")
    @ApiModelProperty(notes = "密码")
    private String password;
}
