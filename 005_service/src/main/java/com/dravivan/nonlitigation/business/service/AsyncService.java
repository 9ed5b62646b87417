/*
 * Declares case-related operations: a message send with no arguments, replacing text in content
 * from a map, and looking up a case's personnel, department name and organization by case id.
 */
package com.dravivan.nonlitigation.business.service;

import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.domain.Organization;

import java.util.List;
import java.util.Map;

public interface AsyncService {

	void asyncSendMsg();

	String replaceContext(Map<String, String> replace, String content);

	List<LawCasePersonnel> getLawCasePersonnels(Long caseId);

	String getDeptNameByCaseId(Long caseId);

	Organization getOrganizationByCaseId(Long caseId);
}
