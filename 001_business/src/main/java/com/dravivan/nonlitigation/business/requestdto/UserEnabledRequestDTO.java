/*
 * Request to enable or disable the account with the given user id.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "停用启用帐号")
public class UserEnabledRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "用户id")
    private Long id;

    /**
     * enabled is free text rather than an enum, and no constraint restricts it to YES or NO.
     */
    @ApiModelProperty(notes = "是否启用:YES启用,NO停用")
    private String enabled;
}
