/*
 * End-to-end tests of the case workflow through the gateway. They act either as the region's
 * judicial staff member (staff) or as the law office's lawyer (as with orgToken). Each test builds
 * a case body with newCase, submits it to /case/addCase, and follows the case through detail(),
 * which asserts success and returns the case data. The helpers registered, assign and handle wrap
 * the repeated steps, and the first two also check the status each step should leave. All tests
 * share the one region fixture, so their cases land in the same mechanism's and office's lists.
 */
package com.dravivan.nonlitigation.businessgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

/**
 * Cases: registered by the region's mechanism and assigned to its law office, which handles them;
 * or registered by the law office and sent to the mechanism's dispatch post, which transfers,
 * assigns or returns them.
 */
public class CaseTest extends GatewayContextTest {

	@Test
	public void registeredAssignedAndHandled() {
		Region r = region();
		Map<String, Object> c = newCase(r, "2", "" + r.mechanismId, "MECHANISM");
		c.put("assignmentOrgId", "" + r.orgId);
		c.put("assignmentOrgName", r.orgName);
		// While commitType is still "1" the case is only saved, so its status is DRAFT.
		long id = ((Number) ok(staff(POST, "/case/addCase", c))).longValue();
		assertEquals("DRAFT", detail(id).getString("caseStatusCode"));
		// submitted, the parties' identity numbers are checked
		c.put("caseId", id);
		c.put("commitType", "2");
		person(c, "applicationAndAgentInfo").put("idCard", "110105194912310021");
		// This identity number is refused with code 1003, and the one set next is accepted.
		assertEquals(1003, ((JSONObject) staff(POST, "/case/addCase", c)).getIntValue("code"));
		person(c, "applicationAndAgentInfo").put("idCard", "11010519491231002X");
		ok(staff(POST, "/case/addCase", c));
		// The case has an assignment office set, so after submission it waits for that office to
		// accept it.
		assertEquals("TO_BE_ACCEPTED", detail(id).getString("caseResultCode"));
		JSONObject page = (JSONObject) staff(POST, "/case/getCaseList", map("userId", r.userId, "menuId", 3, "dataRange", false));
		// Expects the newest case at the top of the staff member's list.
		assertEquals(id, page.getJSONArray("list").getJSONObject(0).getLongValue("id"));
		assertEquals(r.orgName, ((JSONObject) ok(staff(POST, "/case/getCaseDetail/" + id + "/info", null))).getString("assignmentOrgName"));
		// The first progress entry is the assignment made when the case was submitted.
		assertEquals("ASSIGN", ((JSONArray) staff(GET, "/case/progress/" + id, null)).getJSONObject(0).getString("progressStatus"));
		assertTrue(ok(staff(GET, "/case/typeList/CaseTypeEnum", null)).toString().contains("LAWER_MEDIATE"));
		assertTrue(((JSONObject) staff(POST, "/case/pageMechanismList", map("caseTypeCode", "LAWER_MEDIATE", "menuId", 4)))
				.getJSONArray("list").toJSONString().contains(r.orgName));

		// the law office accepts it, adds a document and corrects the parties, then settles it
		handle(r, id, "IN_PROGRESS");
		ok(as(r.orgToken, POST, "/case/addInstrument", map("caseId", id, "fileType", "DOCUMENT_MATERIAL",
				"fileSign", "MEDIATION_BOOK", "fileSuffix", "pdf", "filePath", "http://127.0.0.1:8900/cos/nonlitigation-1250000000/businessgateway/协议.pdf", "fileName", "协议")));
		JSONArray material = (JSONArray) staff(GET, "/case/material/" + id, null);
		// The message is the whole list, so a failure shows what came back.
		assertTrue(material.toJSONString(), material.getJSONObject(0).getString("fileUrl").contains("sign="));
		ok(as(r.orgToken, POST, "/case/updateCaseDetails", map("caseId", id, "disputeContent", "新内容", "appeal", "新诉求")));
		JSONObject party = detail(id).getJSONArray("applicantInfo").getJSONObject(0);
		// The party and agent ids are taken from the detail read above, so these updates address
		// the existing records.
		ok(as(r.orgToken, POST, "/case/updatePersonInfo", map("caseId", id, "casePersonId", party.get("casePersonId"),
				"userTypeCode", "NATURAL", "userName", "甲改", "sex", "女", "phone", "13800000009")));
		ok(as(r.orgToken, POST, "/case/updateAgentInfo", map("caseId", id, "casePersonId",
				party.getJSONArray("agentList").getJSONObject(0).get("id"), "agentTypeCode", "PRIVILEGE_AGENT", "userName", "代改", "phone", "13800000008")));
		// The data of this answer is the display name of the new dispute type.
		assertEquals("劳动争议纠纷", ok(as(r.orgToken, POST, "/case/updateDisputeType?caseId=" + id + "&disputeTypeCode=LABOR", null)));
		// Deleting the only document leaves the material list empty, which is checked after
		// settling.
		ok(as(r.orgToken, DELETE, "/case/deleteInstrument/" + id + "/" + material.getJSONObject(0).get("id"), null));
		// After acceptance and this result, the third progress entry (index 2) reads SUCCESS.
		handle(r, id, "MEDIATE_SUCCESS");

		JSONObject done = detail(id);
		assertEquals("MEDIATE_SUCCESS", done.getString("caseResultCode"));
		assertEquals("新内容", done.getJSONObject("disputeDetailResponseInfo").getString("disputeDescription"));
		party = done.getJSONArray("applicantInfo").getJSONObject(0);
		assertEquals("甲改", party.getString("name"));
		assertEquals("代改", party.getJSONArray("agentList").getJSONObject(0).getString("name"));
		assertEquals("劳动争议纠纷", done.getString("disputeType"));
		assertEquals("[]", staff(GET, "/case/material/" + id, null).toString());
		assertEquals("SUCCESS", ((JSONArray) staff(GET, "/case/progress/" + id, null)).getJSONObject(2).getString("progressStatus"));

		// edited by the mechanism, then deleted
		c.put("disputeDetail", "编辑后");
		// The body still holds caseId, so editCase changes this same case.
		ok(staff(POST, "/case/editCase", c));
		assertEquals("编辑后", detail(id).getJSONObject("disputeDetailResponseInfo").getString("disputeDescription"));
		ok(staff(DELETE, "/case/" + id + "/info", null));
		// The row still exists after the delete, with its status column set to 1.
		assertEquals(1, db().queryForObject("select status from law_case where id = ?", Integer.class, id).intValue());
	}

	@Test
	public void sentToTheDispatchPostTransferredAssignedOrReturned() throws InterruptedException {
		Region r = region();
		// the law office registers a case and sends it to a dispatch post of its region
		assertTrue(ok(as(r.orgToken, GET, "/handle/getPostMechanism?orgId=" + r.orgId, null)).toString().contains(r.mechanismName));
		Map<String, Object> c = newCase(r, "4", "" + r.orgId, "ORGANIZATION");
		c.put("commitType", "2");
		c.put("transferMechanismId", r.mechanismId);
		// the post's staff (one phone) get an SMS with the case's date
		String sms = "select count(*) from msg_info where phone = '13900000000' and content like ?";
		String dated = "%在" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + "登记%";
		int before = db().queryForObject(sms, Integer.class, dated);
		long first = registered(r, c);
		// The row may appear after the call returns, so the count is polled every 100 ms for up to
		// 50 tries, about five seconds.
		for (int i = 0; i < 50 && db().queryForObject(sms, Integer.class, dated) == before; i++) {
			Thread.sleep(100);
		}
		// Exactly one new row passes; no row and two rows both fail.
		assertEquals(before + 1, (int) db().queryForObject(sms, Integer.class, dated));

		// the post transfers it to the district's mechanism, which assigns it to the law office
		String district = "司法所" + r.base;
		// A child of the province mechanism with the region's district code, so it can receive the
		// transferred case.
		ok(staff(POST, "/mechanism/addOrUpdateMechanism", map("mechanismName", district, "provCode", r.prov,
				"provName", "省", "cityCode", r.city, "cityName", "市", "areaCode", r.area, "areaName", "区", "enabled", "YES", "parentId", r.mechanismId)));
		Long districtId = id("mechanism where mechanism_name = ?", district);
		// The transfer targets offered for this case must include the new district mechanism.
		assertTrue(ok(staff(POST, "/case/getOrgIdForTransfer", map("userId", r.userId, "menuId", 4, "caseId", first))).toString().contains(district));
		ok(staff(POST, "/case/transfer", map("caseId", first, "mecId", districtId, "type", "ORG", "reason", "属地办理")));
		assertEquals("TRANSFER", ((JSONArray) staff(GET, "/case/flow/" + first, null)).getJSONObject(0).getString("progressStatus"));
		// assign() gives the case to the law office and checks that it waits for acceptance.
		assign(r, first);
		// the law office withdraws its registration
		ok(as(r.orgToken, PUT, "/handle/returnRegist/" + first + "?remark=撤销", null));
		assertEquals("REVOKE_REGIST", detail(first).getString("caseResultCode"));

		// the post returns a case to the law office
		long returned = registered(r, c);
		ok(staff(POST, "/case/back", map("caseId", returned, "caseOrigin", "ORGANIZATION_REGISTER", "reason", "材料不全")));
		assertEquals("REGISTRATION_WAS_RETURNED", detail(returned).getString("caseStatusCode"));

		// two mediations fail and wait at the post: one is registered again, the other given up
		long second = registered(r, c);
		long third = registered(r, c);
		// Each case is assigned, accepted and then failed, which puts it in the staff member's
		// MEDIATE_FAIL list.
		for (long id : new long[] {second, third}) {
			assign(r, id);
			handle(r, id, "IN_PROGRESS");
			handle(r, id, "MEDIATE_FAIL");
		}
		assertTrue(failed(r).contains("\"id\":" + second) && failed(r).contains("\"id\":" + third));
		c.put("caseId", second);
		// reRegister takes the failed case's id in caseId and answers a new case's id.
		long again = ((Number) ok(as(r.orgToken, POST, "/case/reRegister", c))).longValue();
		JSONObject associated = (JSONObject) staff(POST, "/case/getAssociatedCaseList", map("caseId", again));
		assertEquals(second, associated.getJSONArray("list").getJSONObject(0).getLongValue("id"));
		// The assertion expects a count of two LAWER_MEDIATE cases for the original case once its
		// re-registration exists.
		assertTrue(staff(GET, "/case/caseType?type=1&caseId=" + second, null).toString()
				.contains("\"caseTypeCount\":2,\"caseType\":\"LAWER_MEDIATE\""));
		ok(as(r.orgToken, POST, "/case/notProcessed", map("caseId", third)));
		// Both cases leave the failed list, one through re-registration and the other through
		// notProcessed.
		assertTrue(!failed(r).contains("\"id\":" + second) && !failed(r).contains("\"id\":" + third));
	}

	/**
	 * Returns up to 1000 of the staff member's cases filtered to MEDIATE_FAIL, as JSON text for id
	 * matching.
	 */
	private String failed(Region r) {
		return staff(POST, "/case/getCaseList", map("userId", r.userId, "menuId", 4, "dataRange", false,
				"circulationStatus", "MEDIATE_FAIL", "pageSize", 1000)).toString();
	}

	/**
	 * The mechanism assigns the case to the region's law office for lawyer mediation, after which
	 * the case waits for the office to accept it.
	 */
	private void assign(Region r, long id) {
		ok(staff(POST, "/case/assign", map("caseId", id, "caseTypeCode", "LAWER_MEDIATE", "mechanismId", "" + r.orgId,
				"mechanismName", r.orgName, "reason", "分派")));
		assertEquals("TO_BE_ACCEPTED", detail(id).getString("caseResultCode"));
	}

	@Test
	public void anotherUsersListIsRefused() {
		Region r = region();
		// The staff member asks for the lawyer's userId, and the answer is a refusal message
		// instead of a page.
		JSONObject refused = (JSONObject) staff(POST, "/case/getCaseList", map("userId", r.orgUserId, "menuId", 3));
		assertEquals("没有权限", refused.getString("message"));
	}

	/**
	 * The body has no assignment office, so an office registration waits at TO_BE_ASSIGNED for the
	 * post.
	 */
	private long registered(Region r, Map<String, Object> c) {
		long id = ((Number) ok(as(r.orgToken, POST, "/case/addCase", c))).longValue();
		assertEquals("TO_BE_ASSIGNED", detail(id).getString("caseResultCode"));
		return id;
	}

	/**
	 * The law office moves the case to the given result, such as IN_PROGRESS, then MEDIATE_SUCCESS
	 * or MEDIATE_FAIL. The call fails the test unless the answer code is 1000.
	 */
	private void handle(Region r, long id, String result) {
		ok(as(r.orgToken, PUT, "/handle/caseHandle/" + id, map("caseId", id, "caseResult", result, "remark", result)));
	}

	/**
	 * Any failed lookup fails the test at the caller.
	 */
	private JSONObject detail(long id) {
		return ok(staff(POST, "/case/getCaseDetail/" + id, null));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> person(Map<String, Object> c, String side) {
		// Returns the first party of the given side in a body from newCase, for editing in place.
		// The cast relies on that structure.
		return ((java.util.List<Map<String, Object>>) c.get(side)).get(0);
	}

	/** A contract dispute for lawyer mediation in the region's district, by the given body. */
	private static Map<String, Object> newCase(Region r, String operationType, String registerOrgId, String registerType) {
		// All location codes come from the region. Both parties share one identity number and
		// phone through party().
		return map("mediationType", "LAWER_MEDIATE", "disputeType", "CONTRACT", "commitType", "1", "operationType", operationType,
				"registerOrgId", registerOrgId, "inputMechanismType", registerType, "registerUserName", "登记人",
				"disputeDetail", "欠款未还", "applicantAppeal", "还款", "remark", "请办理",
				"disputeLocation", map("provinceCode", r.prov, "cityCode", r.city, "areaCode", r.area, "address", "路1号"),
				"applicationAndAgentInfo", Collections.singletonList(party("APPLICANT", "甲")),
				"respondentAndAgentInfo", Collections.singletonList(party("RESPONDENT", "乙")));
	}

	private static Map<String, Object> party(String category, String name) {
		// Each party gets one general agent, whose name is the party's name with 代 added.
		return map("personCategory", category, "personType", "NATURAL", "name", name, "sex", "男", "idCard", "11010519491231002X",
				"phone", "13800000001", "agentList", Collections.singletonList(map("agentType", "GENERAL_AGENT", "name", name + "代", "phone", "13800000002")));
	}
}
