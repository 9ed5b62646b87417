/*
 * Describes one row of the personnel management list, carrying the person's name, platform
 * account, personnel type, owning organization and contact phone. Lombok's @Data generates
 * accessors, equals, hashCode and toString, and the Swagger annotations document each field.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 人员管理列表
 *
 */
@ApiModel(value = "人员管理列表", description = "人员管理列表")
@Data
public class ListPerResponseDTO implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized rows readable after fields are added, as long as
	 * the change stays compatible.
	 */
	private static final long serialVersionUID = 3831027654930537640L;

	/**
	 * id
	 */
	@ApiModelProperty("id")
	private Long id;
	
	/**
	 * 人员角色关系id
	 */
	@ApiModelProperty("人员角色关系id")
	private Long urrId;
	
	/**
	 * 人员姓名
	 */
	@ApiModelProperty("人员姓名")
	private String userName;
	
	/**
	 * 平台账号
	 */
	@ApiModelProperty("平台账号")
	private String loginName;
	
	/**
	 * 人员类型名称
	 */
	@ApiModelProperty("人员类型名称")
	private String personnelTypeName;
	
	/**
	 * 人员类型
	 */
	@ApiModelProperty("人员类型")
	private String personnelType;
	
	/**
	 * 机构id
	 */
	@ApiModelProperty("机构id")
	private Long orgId;
	
	/**
	 * 所属机构
	 */
	@ApiModelProperty("所属机构")
	private String orgName;
	
	/**
	 * 联系电话
	 */
	@ApiModelProperty("联系电话")
	private String mobilePhone;
}
