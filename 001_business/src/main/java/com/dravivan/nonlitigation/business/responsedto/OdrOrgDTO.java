package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 调解机构查询行，copied into OdrOrgResponseDTO by property name. address holds the raw JSON
 * address column; the codes are resolved to names afterwards.
 */
@Data
@ApiModel(description = "ODR调解机构查询结果")
public class OdrOrgDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "机构id")
	private Long id;

	@ApiModelProperty(notes = "调解员个数")
	private Integer mediatorNum;

	@ApiModelProperty(notes = "调解中心名称")
	private String orgName;

	@ApiModelProperty(notes = "调解中心类型编码")
	private String orgTypeCode;

	@ApiModelProperty(notes = "受理类型编码(逗号分隔)")
	private String mediateTypeCode;

	@ApiModelProperty(notes = "联系人")
	private String contactName;

	@ApiModelProperty(notes = "联系电话")
	private String contactPhone;

	@ApiModelProperty(notes = "地址(JSON)")
	private String address;
}
