package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;

/**
 * 调解中心详细信息查询
 */

@Data
@ApiModel(value = "ODR案件增加请求类", description = "ODR案件增加请求类")
public class OdrOrgResponseDTO implements Serializable{
	
	
	/**
	 * Each code field pairs with a name field. The counts are boxed Integers, so they stay null
	 * rather than zero when unset.
	 */
	private Long id;
	// 调解员个数
	private Integer mediatorNum;
	//调解中心名称
	private String orgName;
	//调解中心类型
	private String orgType;
	//调解中心类型编码
	private String orgTypeCode;
	//是否可以网上登记
	private String mediateType;
	//是否可以网上登记; 编码
	private String mediateTypeCode;
	//联系人
	private String contactName;
	//联系电话
	private String contactPhone;
	//详细地址
	private String address;
	//城市代码
	private String cityCode;
	//城市名称
	private String cityName;
	//区县代码
	private String areaCode;
	//区县名称
	private String areaName;
	//街道办代码
	private String streetCode;
	//街道办名称
	private String streetName;
	//调解成功案件数量
	private Integer endCaseNum;
	//正在调解中的案件数量
	private Integer notEndCaseNum;
}
