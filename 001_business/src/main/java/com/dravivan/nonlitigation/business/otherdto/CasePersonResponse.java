/*
 * Serializable response pairing a local party id with its odr id; each non-empty constructor fills
 * both fields from either an agent or a party record.
 */
package com.dravivan.nonlitigation.business.otherdto;

import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class CasePersonResponse implements Serializable {
	@ApiModelProperty(value = "非诉当事人id")
	private Long id;
	@ApiModelProperty(value = "odr当事人id")
	private String odrId;
	
	public CasePersonResponse() {
	
	}
	
	/**
	 * For an agent, the odr id is taken from the diversion agent id.
	 */
	public CasePersonResponse(LawCaseAgentPersonnel agent) {
		this.odrId = agent.getDiversionAgentId();
		this.id = agent.getId();
	}
	
	/**
	 * For a party, the odr id comes from the diversion user id instead.
	 */
	public CasePersonResponse(LawCasePersonnel person) {
		this.odrId = person.getDiversionUserId();
		this.id = person.getId();
	}
}
