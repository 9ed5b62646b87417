/*
 * A serializable persistence model mapped to the log_usage table, where each instance records one
 * user's access to a system module. It holds the user, the parent and child module names, a
 * core-module flag (1 yes, 0 no), the access time, and code-and-name pairs for province, city,
 * district and street. Lombok generates the accessors, equals, hashCode, toString and both
 * constructors.
 */
package com.dravivan.nonlitigation.business.domain;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes every field in declaration order, so reordering or adding fields
 * changes its signature for all callers.
 */
@Table(name = "log_usage")
/**
 * 
 * 访问系统日志操作表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LogUsage implements Serializable {

	/**
	 * 版本号
	 */
	private static final long serialVersionUID = -5082384595253689744L;

	/**
	 * The database assigns the key through an identity column on insert, so a new object's id
	 * stays null until it is saved.
	 */
	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@ApiModelProperty("null")
	private BigInteger id;

	/**
	 * 用户ID
	 */
	@Column(name = "user_id")
	@ApiModelProperty("用户ID")
	private Integer userId;

	/**
	 * 用户姓名
	 */
	@Column(name = "username")
	@ApiModelProperty("用户姓名")
	private String username;

	/**
	 * 父模块名称
	 */
	@Column(name = "parent_module_name")
	@ApiModelProperty("父模块名称")
	private String parentModuleName;

	/**
	 * 模块名称
	 */
	@Column(name = "module_name")
	@ApiModelProperty("模块名称")
	private String moduleName;

	/**
	 * 是否核心模块（1：是，0：否）
	 */
	@Column(name = "is_main")
	@ApiModelProperty("是否核心模块（1：是，0：否）")
	private Integer isMain;

	/**
	 * 访问时间
	 */
	@Column(name = "access_time")
	@ApiModelProperty("访问时间")
	private Date accessTime;

	/**
	 * 省份代码
	 */
	@Column(name = "prov_code")
	@ApiModelProperty("省份代码")
	private String provCode;

	/**
	 * 省份名称
	 */
	@Column(name = "prov_name")
	@ApiModelProperty("省份名称")
	private String provName;

	/**
	 * 城市代码
	 */
	@Column(name = "city_code")
	@ApiModelProperty("城市代码")
	private String cityCode;

	/**
	 * 城市名称
	 */
	@Column(name = "city_name")
	@ApiModelProperty("城市名称")
	private String cityName;

	/**
	 * 区县代码
	 */
	@Column(name = "area_code")
	@ApiModelProperty("区县代码")
	private String areaCode;

	/**
	 * 区县名称
	 */
	@Column(name = "area_name")
	@ApiModelProperty("区县名称")
	private String areaName;

	/**
	 * 街道代码
	 */
	@Column(name = "street_code")
	@ApiModelProperty("街道代码")
	private String streetCode;

	/**
	 * 街道名称
	 */
	@Column(name = "street_name")
	@ApiModelProperty("街道名称")
	private String streetName;

}
