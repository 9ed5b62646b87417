/*
 * Agent acting for a party in a case, with the case id, the represented user's id, the agent's
 * name and type code, and contact details.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 案件代理人，copied by property name from an agent record.
 */
@Data
@ApiModel(description = "案件代理人信息")
public class LawCaseAgentPersonnelRes implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "代理人id")
	private Long id;

	@ApiModelProperty(notes = "案件id")
	private Long lawCaseId;

	/**
	 * userId is the person being represented, not the agent. The agent's own key is id.
	 */
	@ApiModelProperty(notes = "被代理的用户id")
	private Long userId;

	@ApiModelProperty(notes = "代理人姓名")
	private String agentName;

	@ApiModelProperty(notes = "代理人类型编码")
	private String agentTypeCode;

	@ApiModelProperty(notes = "证件号码")
	private String idCard;

	@ApiModelProperty(notes = "联系电话")
	private String phone;
}
