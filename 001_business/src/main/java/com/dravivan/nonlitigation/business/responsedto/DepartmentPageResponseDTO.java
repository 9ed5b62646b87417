/*
 * Flat department row for paged listings, holding id, description, enabled flag, name, phone, and
 * the id and name of the judicial administration department it belongs to. Lombok's @Data
 * generates accessors, value equality over every field, and toString.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class DepartmentPageResponseDTO implements Serializable {

	/**
	 * 主键
	 */
	@ApiModelProperty("主键")
	private Long id;
	
	/**
	 * 机构描述
	 */
	@ApiModelProperty("机构描述")
	private String mechanismDesc;
	
	/**
	 * 是否有效
	 */
	@ApiModelProperty("是否有效")
	private String enabled;
	
	/**
	 * 部门名称
	 */
	@ApiModelProperty("部门名称")
	private String mechanismName;
	
	/**
	 * 所在司法行政部门
	 */
	@ApiModelProperty("所在司法行政部门")
	private Long currentMechanismId;
	/**
	 * 所在司法行政部门名称
	 */
	@ApiModelProperty("所在司法行政部门名称")
	private String currentMechanismName;
	
	/**
	 * 手机号
	 */
	@ApiModelProperty("手机号")
	private String phone;
}
