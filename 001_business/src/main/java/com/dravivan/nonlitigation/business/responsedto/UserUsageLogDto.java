package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 使用情况日志。The all-args constructor takes status (parent module), module, isMain, userId,
 * username in that order; userId is the JWT user id as text.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "使用情况日志")
public class UserUsageLogDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "上级模块(操作类别)")
	private String status;

	@ApiModelProperty(notes = "模块(操作)")
	private String module;

	@ApiModelProperty(notes = "是否核心模块 0 否 1 是")
	private Integer isMain;

	@ApiModelProperty(notes = "用户id")
	private String userId;

	@ApiModelProperty(notes = "用户名")
	private String username;
}
