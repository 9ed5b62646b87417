/*
 * Department detail with the same fields as the paged row, plus parentDepartments, the ids of all
 * superior departments. Lombok's @Data generates accessors, equals, hashCode and toString. Because
 * List equality is ordered, the same ids in a different order make two objects unequal.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class DepartmentResponseDTO implements Serializable {

	/**
	 * 主键
	 */
	@ApiModelProperty("主键")
	private Long id;
	
	/**
	 * 所有上级部门
	 */
	@ApiModelProperty("所有上级部门")
	private List<Long> parentDepartments;
	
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
