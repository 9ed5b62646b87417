/*
 * Holds a list of mediation-center records with a total count. totals is set separately, is not
 * computed from the list, and defaults to 0.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 调解中心详细信息查询
 */

@Data
@ApiModel(value = "ODR案件增加请求类", description = "ODR案件增加请求类")
public class OdrOrgVO implements Serializable{
	
	private static final long serialVersionUID = 1357102318006478888L;


	private List<OdrOrgResponseDTO> orgs;
	
	private long totals;
}
