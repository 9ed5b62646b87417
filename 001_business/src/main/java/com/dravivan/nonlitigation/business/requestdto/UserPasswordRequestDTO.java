/*
 * Password reset request naming a user id and the new password.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "重置密码")
public class UserPasswordRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "用户id")
    private Long id;

    /**
     * No constraint on this class enforces the 6-14 character rule in the note.
     */
    @ApiModelProperty(notes = "新密码(6到14位,包含数字和大小写字母)")
    private String newPassword;
}
