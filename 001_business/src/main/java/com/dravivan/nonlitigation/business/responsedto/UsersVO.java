/*
 * Wraps a list of domain User entities in one serializable response. The entities are held
 * directly rather than mapped to a DTO, and Lombok generates the accessors.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.domain.User;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 用户列表
 */
@Data
@ApiModel(description = "用户列表")
public class UsersVO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "用户")
	private List<User> users;
}
