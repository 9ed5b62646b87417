/*
 * Serializable data object carrying a case's grade, comment and evaluated flag.
 */
package com.dravivan.nonlitigation.business.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class LawCaseEvaluateResponse implements Serializable {
	
	private Long caseId;
	
	private Integer grade;
	
	private String comment;
	
	private Boolean isEvaluate;
	

}
