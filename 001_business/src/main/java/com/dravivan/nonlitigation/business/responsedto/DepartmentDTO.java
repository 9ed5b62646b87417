/*
 * Holds a department's id, name, child-department flag and level; Lombok's @Data generates
 * accessors, equals, hashCode and toString over all four fields.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class DepartmentDTO implements Serializable {

	/**
	 * 主键
	 */
	@ApiModelProperty("主键") 
	private Long id;
	
	/**
	 * 部门名称
	 */
	@ApiModelProperty("部门名称")
	private String mechanismName;
	
	/**
	 * 是否有子部门
	 */
	@ApiModelProperty("是否有子部门")
	private String isChild;
	
	/**
	 * 机构等级
	 */
	@ApiModelProperty("机构等级")
	private Integer mechanismLevel;

	
}
