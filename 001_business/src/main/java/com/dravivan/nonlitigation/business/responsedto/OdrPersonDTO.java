package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 人员数据统计行。role is read as a PersonnelTypeEnum constant name and then replaced by its
 * display value.
 */
@Data
@ApiModel(description = "ODR人员查询结果")
public class OdrPersonDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "人员id")
	private Long id;

	@ApiModelProperty(notes = "人员姓名")
	private String userName;

	@ApiModelProperty(notes = "联系电话")
	private String mobilePhone;

	@ApiModelProperty(notes = "所属机构")
	private String orgName;

	@ApiModelProperty(notes = "人员角色")
	private String role;
}
