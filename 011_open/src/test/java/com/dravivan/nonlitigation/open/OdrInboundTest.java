/*
 * Integration tests for the endpoints the ODR platform calls, each made unique by a number from
 * System.nanoTime so cite case ids, phones and texts don't clash with earlier runs. They cover
 * registration with its SMS and refusal of duplicates, text edits via /caseSync/info, state
 * changes and their progress entries via /caseSync/state, a refusal via updateStatus, and
 * mechanism lookup by region code. Results are read back through the injected case and progress
 * APIs or straight from the database.
 */
package com.dravivan.nonlitigation.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawProgress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** What the ODR platform calls: registering a case, editing it, and reporting its state and acceptance. */
public class OdrInboundTest extends OpenContextTest {

	@Resource
	private CaseServiceApi caseServiceApi;
	@Resource
	private CaseProgressServiceApi caseProgressServiceApi;

	@Test
	public void odrAddCaseRegistersTheCaseWithItsPartiesOnceOnly() throws InterruptedException {
		long n = System.nanoTime();
		// a staff member of the seeded mechanism, whose phone gets an SMS with the case's date
		String phone = String.format("139%08d", n % 100000000);
		DB.update("INSERT INTO user (user_name, mobile_phone, user_type, personnel_type, enabled, status)"
				+ " VALUES ('岗位人员', ?, 'PERSONNEL', 'STAFF_OF_THE_JUDICIAL_ADMINISTRATION', 'YES', '0')", phone);
		// Links the new user to organisation 1, the mechanism the case is expected to be assigned
		// to below.
		DB.update("INSERT INTO user_role_relation (user_id, role_id, org_id, org_type, status)"
				+ " SELECT id, 1, 1, 'ORGANIZATIONAL', '0' FROM user WHERE mobile_phone = ?", phone);
		JSONObject request = odrCaseRequest(n, STAND_IN + "/cos/nonlitigation-1250000000/none.txt");
		JSONObject added = post("/peopleMediation/odrAddCase", request);
		assertTrue(added.toJSONString(), added.getBooleanValue("success"));
		String sms = "SELECT COUNT(*) FROM msg_info WHERE phone = ? AND content LIKE ?";
		// Today's date in Chinese year-month-day form, wrapped in % so LIKE finds it anywhere in
		// the message text.
		String dated = "%在" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + "%";
		// Polls up to 50 times, 100 ms apart (about five seconds), until the SMS row appears.
		for (int i = 0; i < 50 && DB.queryForObject(sms, Integer.class, phone, dated) == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(Integer.valueOf(1), DB.queryForObject(sms, Integer.class, phone, dated));
		LawCase lawCase = caseServiceApi.selectByPrimaryKey(added.getJSONObject("data").getLong("caseId")).getData();
		assertEquals("ODR" + n, lawCase.getCiteCaseId());
		assertEquals("TO_BE_ASSIGNED", lawCase.getMediateResult());
		assertEquals(Long.valueOf(1), lawCase.getAssignmentMechanismId());
		assertEquals(2, added.getJSONObject("data").getJSONArray("personList").size());

		// Posting the same request again fails and still leaves a single case with that cite case
		// id.
		assertFalse(post("/peopleMediation/odrAddCase", request).getBooleanValue("success"));
		assertEquals(Integer.valueOf(1), DB.queryForObject("SELECT COUNT(*) FROM law_case WHERE cite_case_id = ?", Integer.class, "ODR" + n));
	}

	@Test
	public void caseInfoSyncUpdatesTheCaseText() {
		long n = System.nanoTime();
		Long caseId = odrCase(n);
		JSONObject edit = new JSONObject();
		edit.put("opreation", "1");
		edit.put("caseId", caseId.toString());
		edit.put("citeCaseId", "ODR" + n);
		edit.put("mediationType", "PEOPLE_MEDIATE");
		edit.put("disputeType", "NEIGHBORHOOD");
		edit.put("disputeDetail", "改后纠纷" + n);
		edit.put("applicantAppeal", "改后诉求");
		edit.put("disputeDetailInfo", JSONObject.parseObject("{'caseAssess':'OTHER','personLoss':'MATERIAL_DAMAGE','involvedPersonNum':3,"
				+ "'disputeLevel':'UNSOPHISTICATED_DISPUTE','deadPersonNum':0,'involveCrowd':'ELDERLY',"
				+ "'preventIntensification':'NOTHING','disputeArea':'AREA_UNDER_JURISDICTION'}"));
		JSONObject synced = post("/caseSync/info", edit);
		assertTrue(synced.toJSONString(), synced.getBooleanValue("success"));
		// The response maps the cite case id to the case id as text.
		assertEquals(caseId.toString(), synced.getJSONObject("data").getJSONObject("caseId").getString("ODR" + n));
		LawCase lawCase = caseServiceApi.selectByPrimaryKey(caseId).getData();
		assertEquals("改后纠纷" + n, lawCase.getDisputeContent());
		assertEquals("NEIGHBORHOOD", lawCase.getDisputeTypeCode());
		// and so does its people-mediation detail
		assertEquals("OTHER3ELDERLY", DB.queryForObject("select concat(case_valuation, number_involved, involving_crowd)"
				+ " from people_mediation where case_id = ?", String.class, caseId));
	}

	@Test
	public void caseStateSyncMovesTheCaseAndWritesItsProgressButRefusesAnUnknownResult() {
		long n = System.nanoTime();
		Long caseId = odrCase(n);
		JSONObject state = new JSONObject();
		state.put("caseId", caseId);
		state.put("caseResult", "IN_PROGRESS");
		state.put("courtName", "法院" + n);
		JSONObject synced = post("/caseSync/state", state);
		assertTrue(synced.toJSONString(), synced.getBooleanValue("success"));
		assertEquals("IN_PROGRESS", caseServiceApi.selectByPrimaryKey(caseId).getData().getMediateResult());
		List<LawProgress> progress = caseProgressServiceApi.getProgressByType(caseId, ProgressTypeEnum.CASE_PROGRESS).getData();
		assertTrue(progress.stream().anyMatch(p -> p.getProgressContent().contains("法院" + n)));

		// An unknown result is refused and the case keeps IN_PROGRESS.
		state.put("caseResult", "DRAFT");
		assertFalse(post("/caseSync/state", state).getBooleanValue("success"));
		assertEquals("IN_PROGRESS", caseServiceApi.selectByPrimaryKey(caseId).getData().getMediateResult());
	}

	@Test
	public void odrRefusalReturnsTheCaseToBeAssigned() {
		long n = System.nanoTime();
		Long caseId = odrCase(n);
		JSONObject accept = new JSONObject();
		accept.put("bizId", caseId.toString());
		// Code "0" is a refusal; the case returns to TO_BE_ASSIGNED and the message is written to
		// its progress.
		accept.put("code", "0");
		accept.put("message", "不属于本机构" + n);
		accept.put("deptName", "调解委员会" + n);
		JSONObject answer = post("/peopleMediation/odr/updateStatus", accept);
		assertTrue(answer.toJSONString(), answer.getBooleanValue("success"));
		assertEquals("TO_BE_ASSIGNED", caseServiceApi.selectByPrimaryKey(caseId).getData().getMediateResult());
		List<LawProgress> progress = caseProgressServiceApi.getProgressByType(caseId, ProgressTypeEnum.CASE_PROGRESS).getData();
		assertTrue(progress.stream().anyMatch(p -> p.getProgressContent().contains("不属于本机构" + n)));

		// Without code the request is rejected with result code 1003.
		accept.remove("code");
		assertEquals(1003, post("/peopleMediation/odr/updateStatus", accept).getIntValue("code"));
	}

	@Test
	public void mechanismIsFoundByItsRegionCode() {
		// The seeded region code "000000" finds mechanism 1; a random code finds none and returns
		// 1005.
		JSONObject found = get("/peopleMediation/getMechanismByRegionCode/000000");
		assertEquals(Long.valueOf(1), found.getJSONObject("data").getLong("id"));
		assertEquals("司法行政机构", found.getJSONObject("data").getString("name"));
		assertEquals(1005, get("/peopleMediation/getMechanismByRegionCode/" + System.nanoTime()).getIntValue("code"));
	}
}
