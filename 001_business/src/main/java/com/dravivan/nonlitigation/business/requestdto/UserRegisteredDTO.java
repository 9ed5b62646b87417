package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Parameter of UserMapper.getUser; no caller sets or reads any property yet.
 */
@Data
@ApiModel(value = "用户注册信息")
public class UserRegisteredDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
