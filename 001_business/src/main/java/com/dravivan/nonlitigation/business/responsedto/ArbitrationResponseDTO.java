/*
 * Serializable list entry pairing an arbitration commission's region code with its name, with
 * Lombok-generated accessors.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @className: ArbitrationResponseDTO
 * @description: 仲裁委列表
 **/
@Data
@ApiModel(value = "仲裁委返回列表")
public class ArbitrationResponseDTO  implements Serializable {

	@ApiModelProperty(notes = "仲裁委区域编码")
	private String cityCode;

	@ApiModelProperty(notes = "仲裁委区域名称")
	private String arbitrationName;

}
