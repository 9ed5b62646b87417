/*
 * Drives one applicant's case through the gateway's HTTP API, using PublicGatewayContextTest's
 * helpers for tokens, request bodies, assignment, handling and direct database reads. The first
 * test submits a case from a mini-program login, waits for the staff SMS, then checks the list,
 * detail, files, progress, refusal to another applicant, and evaluation once the case is done. The
 * second checks OCR with no token and speech-to-text with one.
 */
package com.dravivan.nonlitigation.publicgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/** An applicant's case from the mini-program: submitted, documented, followed and evaluated. */
public class ApplicantCaseTest extends PublicGatewayContextTest {

	@Test
	public void addListDetailFilesProgressAndEvaluation() throws InterruptedException {
		// n seeds the phone, openId, id card and dispute text, so this run's rows do not meet rows
		// left by earlier runs.
		long n = seq();
		// a staff member of the seeded mechanism the case goes to, whose phone gets an SMS with the case's date
		String staffPhone = phone(seq());
		// The staff role carries orgId 1, the seeded mechanism for region 000000 that wxCase files
		// under, so this fresh phone is where the new-case SMS should go.
		ok(post("/user/addUserInfo", map("userName", "岗位人员", "loginName", "gw" + n, "personnelType", "STAFF_OF_THE_JUDICIAL_ADMINISTRATION",
				"mobilePhone", staffPhone, "roleInfo", Collections.singletonList(map("id", 1, "roleType", "JUDICIAL_ADMINISTRATION", "orgId", 1))), admin()));
		String token = simplifiedLogin(phone(n), "o" + n, null).getString("authToken");
		long caseId = ((JSONObject) ok(post("/case/wxAddCase", wxCase(n), token))).getLongValue("caseId");
		String sms = "select count(*) from msg_info where phone = ? and content like ?";
		String dated = "%在" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + "%";
		// Polls up to 50 times, 100 ms apart (about 5 s), since the SMS row may appear only after
		// wxAddCase has answered; the exact count of 1 is checked after.
		for (int i = 0; i < 50 && db().queryForObject(sms, Integer.class, staffPhone, dated) == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, (int) db().queryForObject(sms, Integer.class, staffPhone, dated));
		JSONArray mine = post("/case/list?currPage=1&pageSize=10", null, token).getJSONArray("list");
		// A fresh phone means a fresh applicant, so the list can only hold this case.
		assertEquals(1, mine.size());
		assertEquals(caseId, mine.getJSONObject(0).getLongValue("id"));
		assertEquals("TO_BE_ASSIGNED", ((JSONObject) ok(post("/case/getCaseDetail/" + caseId, null, token))).getString("caseShowStatusCode"));

		long fileId = ((Number) ok(post("/case/uploadFile", map("caseId", caseId, "fileName", "补充.pdf",
				"filePath", standIn + "/cos/b/f.pdf", "fileSuffix", "pdf", "fileSign", "OTHER", "fileType", "OTHER"), token))).longValue();
		// Two files: the evidence that wxCase submits plus the one just uploaded.
		assertEquals(2, ((JSONArray) ok(post("/case/getByCaseId?caseId=" + caseId, null, token))).size());
		ok(get("/case/deleteFile?id=" + fileId, token));
		assertEquals(1, ((JSONArray) ok(post("/case/getByCaseId?caseId=" + caseId, null, token))).size());
		JSONArray progress = ok(get("/case/processDetail?caseId=" + caseId, token));
		assertEquals("REGISTERED", progress.getJSONObject(0).getString("progressStatus"));

		// another applicant does not see it
		String stranger = simplifiedLogin(phone(seq()), null, null).getString("authToken");
		// The stranger is a second fresh login with no openId.
		assertEquals("当前用户没有权限查看当前案件", get("/case/processDetail?caseId=" + caseId, stranger).getString("message"));
		assertEquals("当前用户没有权限查看当前案件", post("/case/getCaseDetail/" + caseId + "/info", null, stranger).getString("message"));

		// a case is evaluated once it is done
		Object evaluation = map("caseId", caseId, "grade", 5, "comment", "满意");
		// Refused while the case is still TO_BE_ASSIGNED.
		assertEquals("案件完结才能评价", post("/case/insertEvaluate", evaluation, token).getString("message"));
		assign(caseId, mediationOrganization(n));
		handle(caseId, "IN_PROGRESS", "MEDIATE_SUCCESS");
		assertEquals("DONE", ((JSONObject) ok(post("/case/getCaseDetail/" + caseId, null, token))).getString("caseShowStatusCode"));
		// false until the evaluation below is stored.
		assertEquals(false, ok(get("/case/isEvaluate/" + caseId, token)));
		ok(post("/case/insertEvaluate", evaluation, token));
		assertEquals("满意", ((JSONArray) ok(get("/case/evaluateList/" + caseId, token))).getJSONObject(0).getString("comment"));
		assertEquals(true, ok(get("/case/isEvaluate/" + caseId, token)));
		assertEquals(5, ((JSONObject) ok(get("/case/evaluate/" + caseId, token))).getIntValue("grade"));
	}

	@Test
	public void ocrWithoutLoginAndSpeechToTextThroughBusiness() {
		// A null token, so OCR is reached without logging in.
		JSONObject ocr = ok(get("/case/ocrRecognition?url=" + standIn + "/files/id-card.jpg", null));
		assertTrue(ocr.getString("text").contains("id-card.jpg"));

		String token = simplifiedLogin(phone(seq()), null, null).getString("authToken");
		String taskId = ((JSONObject) ok(post("/case/audioFileAsr?url=" + standIn + "/files/call.mp3", null, token))).getString("taskId");
		// The task id is read back at once, and the status is expected to be FINISHED already.
		JSONObject text = ok(post("/case/getAudioFileAsr?taskId=" + taskId, null, token));
		assertEquals("FINISHED", text.getString("status"));
	}
}
