/*
 * Exercises staff case management through the gateway with the administrator's token. The first
 * test registers and assigns a case in one call, finds it through the assignment list, reads
 * detail and progress, handles it, adds and deletes an instrument, changes the dispute type,
 * revokes, deletes it, and checks that another user's case list is refused. The second test
 * returns a mini-program case to its applicant and reads what the applicant then sees.
 */
package com.dravivan.nonlitigation.publicgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.http.HttpMethod;

/** Staff managing and handling cases under /publicGateway/case and /publicGateway/handle. */
public class CaseManagementTest extends PublicGatewayContextTest {

	@Test
	public void registerAndAssignHandleDocumentRevokeAndDelete() {
		// The organization row is inserted straight into the database and takes part as the
		// assignment target.
		long n = seq(), orgId = mediationOrganization(n);
		// assignmentOrgId goes as the new organization's id in text, while transferMechanismId is
		// the seeded mechanism 1.
		Object register = map("mediationType", "LAWER_MEDIATE", "disputeType", "CONTRACT", "disputeDetail", "合同纠纷" + n,
				"applicantAppeal", "付款", "applicationAndAgentInfo", party("甲", n),
				"respondentAndAgentInfo", party("乙", n + 1), "disputeLocation", map("provinceCode", "000000"),
				"commitType", "2", "operationType", "2", "registerOrgId", "1", "inputMechanismType", "MECHANISM",
				"transferMechanismId", 1, "assignmentOrgId", String.valueOf(orgId), "registerUserId", 1, "remark", "登记并指派");
		// registered and assigned at once; open hands it to the province ODR platform, which gives its id
		long caseId = ((Number) ok(post("/case/addCase", register, admin()))).longValue();
		// Dispute text holds n, so the keyword search matches only this case.
		assertEquals(Collections.singletonList(caseId), caseIds("合同纠纷" + n));
		JSONObject detail = ok(post("/case/getCaseDetail/" + caseId + "/info", null, admin()));
		assertNotNull(detail.getString("citeCaseId"));
		assertEquals("ASSIGN", getList("/case/progress/" + caseId, admin()).getJSONObject(0).getString("progressStatus"));
		// CaseTypeEnum is expected to list exactly 9 types.
		assertEquals(9, ((JSONArray) ok(get("/case/typeList/CaseTypeEnum", admin()))).size());
		assertEquals(1L, ((JSONArray) ok(get("/handle/getPostMechanism?orgId=" + orgId, admin()))).getJSONObject(0).getLongValue("id"));

		// Handling IN_PROGRESS is recorded as ACCEPTED, as the progress list below shows.
		handle(caseId, "IN_PROGRESS");
		ok(post("/case/addInstrument", map("caseId", caseId, "fileName", "调解书.pdf", "filePath", standIn + "/cos/b/m.pdf",
				"fileSign", "MEDIATION_BOOK", "fileType", "DOCUMENT_MATERIAL"), admin()));
		JSONObject book = getList("/case/material/" + caseId, admin()).getJSONObject(0);
		assertEquals("调解书.pdf", book.getString("fileName"));
		// The path takes the case id, then the material id read from the list.
		ok(call(HttpMethod.DELETE, "/case/deleteInstrument/" + caseId + "/" + book.getLongValue("id"), null, admin()));
		assertEquals(0, getList("/case/material/" + caseId, admin()).size());
		// The answer is the display name of the new type LABOR.
		assertEquals("劳动争议纠纷", ok(post("/case/updateDisputeType?caseId=" + caseId + "&disputeTypeCode=LABOR", null, admin())));

		ok(call(HttpMethod.PUT, "/handle/returnRegist/" + caseId + "?remark=revoked", null, admin()));
		JSONArray progress = getList("/case/progress/" + caseId, admin());
		// Progress runs in order: assigned at registration, accepted by handling, then revoked.
		assertEquals("[ASSIGN, ACCEPTED, REVOKE_REGIST]", progress.stream()
				.map(p -> ((JSONObject) p).getString("progressStatus")).collect(Collectors.toList()).toString());
		ok(call(HttpMethod.DELETE, "/case/" + caseId + "/info", null, admin()));
		// After deletion the same keyword search finds nothing.
		assertEquals(Collections.emptyList(), caseIds("合同纠纷" + n));
		// a list of someone else's cases is refused
		assertFails(exchange(HttpMethod.POST, "/case/getCaseList", map("userId", 2, "menuId", 4, "dataRange", true), admin(), null), "没有权限");
	}

	@Test
	public void anApplicantsCaseReturnedToTheApplicant() {
		long n = seq();
		String token = simplifiedLogin(phone(n), "o" + n, null).getString("authToken");
		long caseId = ((JSONObject) ok(post("/case/wxAddCase", wxCase(n), token))).getLongValue("caseId");
		assertTrue(caseIds("邻里纠纷" + n).contains(caseId));
		// Sent back with the WX_APPLY origin, matching how wxAddCase filed it.
		ok(post("/case/back", map("caseId", caseId, "caseOrigin", "WX_APPLY", "reason", "材料不全"), admin()));
		JSONObject seen = ok(post("/case/getCaseDetail/" + caseId, null, token));
		// To the applicant a returned case shows as DONE with result NOT_ACCEPTED.
		assertEquals("DONE", seen.getString("caseShowStatusCode"));
		assertEquals("NOT_ACCEPTED", seen.getString("caseResultCode"));
	}

	private static Object party(String name, long n) {
		// One natural person with an empty agent list, the phone derived from n.
		return Collections.singletonList(map("personType", "NATURAL", "name", name, "phone", phone(n), "agentList", new JSONArray()));
	}

	/** The cases of the administrator's assignment list (menu 4) whose dispute text holds the words. */
	private java.util.List<Long> caseIds(String keywords) {
		// Lists as user 1 (the administrator) under menu 4 with dataRange true, filtered by
		// keywords.
		JSONObject page = post("/case/getCaseList", map("userId", 1, "menuId", 4, "dataRange", true, "keywords", keywords), admin());
		return page.getJSONArray("list").stream().map(c -> ((JSONObject) c).getLong("id")).collect(Collectors.toList());
	}
}
