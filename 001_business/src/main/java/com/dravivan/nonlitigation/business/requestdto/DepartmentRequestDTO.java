/*
 * Request body for a department: its name, the id of the justice-administration mechanism it
 * belongs to, and a phone number.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper set to false, equals and hashCode ignore the fields inherited from
 * MechanismParentRequestDTO.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class DepartmentRequestDTO extends MechanismParentRequestDTO {
	
	@ApiModelProperty("部门名称")
	private String mechanismName;
	
	@ApiModelProperty("所在司法行政部门")
	private Long currentMechanismId;
	
	@ApiModelProperty("电话")
	private String phone;

}
