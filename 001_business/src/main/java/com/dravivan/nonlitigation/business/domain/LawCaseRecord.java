/*
 * Persists one record for a case in the law_case_record table. It keeps a record type and
 * description along with the request URL, request body and response body.
 */
package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "law_case_record")
public class LawCaseRecord extends BaseObject{
	
	/**
	 * Links the record to its case by id.
	 */
	@Column(name = "case_id")
	private Long caseId;

	@Column(name = "record_type")
	private String recordType;
	
	@Column(name = "record_desc")
	private String recordDesc;
	

	@Column(name = "request_url")
	private String requestUrl;
	

	@Column(name = "request_body")
	private String requestBody;

	@Column(name = "response_body")
	private String responseBody;
	
	

}
