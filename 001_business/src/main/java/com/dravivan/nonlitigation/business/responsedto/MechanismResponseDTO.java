/*
 * Organisation detail covering its place in the hierarchy, its region, identity, contact details
 * and address. The region appears twice: once as the regionCode and regionLevel pair, and once as
 * separate province-to-street codes and names.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 组织机构详情，copied by property name from a mechanism record. regionLevel is text: "1"
 * province, "2" city, "3" area, "4" street.
 */
@Data
@ApiModel(description = "组织机构详情")
public class MechanismResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "主键")
	private Long id;

	@ApiModelProperty(notes = "父节点")
	private Long parentId;

	/**
	 * mechanismLevel is an Integer while regionLevel is text. A city-level region check therefore
	 * compares regionLevel with "2", not with 2.
	 */
	@ApiModelProperty(notes = "机构层级")
	private Integer mechanismLevel;

	@ApiModelProperty(notes = "是否启用")
	private String enabled;

	@ApiModelProperty(notes = "联系电话")
	private String phone;

	@ApiModelProperty(notes = "机构描述")
	private String mechanismDesc;

	@ApiModelProperty(notes = "区域code")
	private String regionCode;

	@ApiModelProperty(notes = "区域级别")
	private String regionLevel;

	@ApiModelProperty(notes = "机构类型")
	private String mechanismType;

	@ApiModelProperty(notes = "机构编码")
	private String mechanismCode;

	@ApiModelProperty(notes = "机构名称")
	private String mechanismName;

	@ApiModelProperty(notes = "省code")
	private String provCode;

	@ApiModelProperty(notes = "市code")
	private String cityCode;

	@ApiModelProperty(notes = "区code")
	private String areaCode;

	@ApiModelProperty(notes = "街道code")
	private String streetCode;

	@ApiModelProperty(notes = "省名称")
	private String provName;

	@ApiModelProperty(notes = "市名称")
	private String cityName;

	@ApiModelProperty(notes = "区名称")
	private String areaName;

	@ApiModelProperty(notes = "街道名称")
	private String streetName;

	@ApiModelProperty(notes = "详细地址")
	private String address;

	/**
	 * enabled and isChild are String flags, not booleans, so tests on them are string comparisons.
	 */
	@ApiModelProperty(notes = "是否有子部门")
	private String isChild;
}
