/*
 * Carries the three mechanism names of the handling information as a serializable response object;
 * Lombok's @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @Description: 处理信息Response
 */
@Data
@ApiModel
public class HandleInfoResponseDTO implements Serializable {

	@ApiModelProperty("分派机构")
	private String assignmentMechanismName;

	@ApiModelProperty("服务机构")
	private String mediationMechanismName;
	
	@ApiModelProperty("登记机构")
	private String inputMechanismName;
	
}
