/*
 * Holds maps of ids for a case, its parties, their agents and its attachments. @Data adds
 * accessors, equality and toString over them.
 */
package com.dravivan.nonlitigation.business.responsedto;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

@Data
public class OdrBackResponseDTO implements Serializable{

	//案件Id
	private Map<String,Object> caseId;
	//事件当事人的id
	private Map<String,Object> partyIds;
	//事件当事人代理人的id
	private Map<String,Object> agentIds;
	//案件附件的id
	private Map<String,Object> annexIds;
}
