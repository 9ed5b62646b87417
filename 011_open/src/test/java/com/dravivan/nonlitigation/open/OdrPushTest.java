/*
 * Tests the open program's push of cases to the ODR platform against the server at STAND_IN. The
 * first test registers a case whose evidence is an object uploaded through /cos/upload, posts the
 * case id as a form to /caseSync/caseInfoSyncToOdr, and checks the case and the file bytes that
 * the STAND_IN server then holds. The second test drives addOdrCase and updateOdrCaseStatus over
 * the injected Dubbo service. Both tests find what was pushed through odrCaseKept, which matches
 * the kept case's odrCaseId to our case's citeCaseId. System.nanoTime() suffixes keep each run's
 * values apart from rows that earlier runs left in the shared database.
 */
package com.dravivan.nonlitigation.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.FileServiceApi;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferDTO;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/** Sending cases, their files and their states to the ODR platform (the stand-in's /odr). */
public class OdrPushTest extends OpenContextTest {

	@Resource
	private CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;
	@Resource
	private CaseServiceApi caseServiceApi;
	@Resource
	private FileServiceApi fileServiceApi;
	@Resource
	private CaseProgressServiceApi caseProgressServiceApi;

	@Test
	public void caseInfoSyncToOdrSendsTheFilesThenTheCaseAndKeepsTheOdrIds() {
		long n = System.nanoTime();
		// The upload's data is the stored object's URL, which becomes the one evidence fileUrl of
		// the case.
		String url = upload("/cos/upload", "evidence" + n + ".txt", "证据" + n).getString("data");
		Long caseId = odrCaseWithFile(n, url);
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		form.add("id", caseId.toString());
		assertTrue(post("/caseSync/caseInfoSyncToOdr", form).getBooleanValue("success"));

		JSONObject odrCase = odrCaseSentFor(caseId);
		// The request's disputeDetail text arrives at ODR as disputeContent.
		assertEquals("排污纠纷" + n, odrCase.getString("disputeContent"));
		AnnexInfo file = fileServiceApi.getCaseFileByCaseId(caseId).getData().getList().get(0);
		// The push records the file id that ODR returned on our file row; without it, the lookup
		// below has no path to read.
		assertNotNull(file.getOdrFileId());
		// Reading that id back from the STAND_IN server returns the uploaded text, so the bytes
		// were sent and not only the name.
		assertEquals("证据" + n, standIn("/odr/files/" + file.getOdrFileId()));
	}

	@Test
	public void addOdrCaseHandsTheCaseToOdrAndUpdateOdrCaseStatusReportsItsState() {
		long n = System.nanoTime();
		Long caseId = odrCase(n);
		CaseTransferDTO transfer = new CaseTransferDTO();
		transfer.setCaseId(caseId);
		transfer.setMecId(1L);
		transfer.setType("ORG");
		transfer.setOperateType("1");
		transfer.setReason("转ODR" + n);
		DubboResult added = caseSyncToOdrServiceApi.addOdrCase(transfer, "1");
		assertTrue(added.getMessage(), added.isSuccess());
		JSONObject sent = odrCaseSentFor(caseId);
		assertEquals("申请人" + n, sent.getJSONArray("applyUserList").getJSONObject(0).getString("name"));
		// The transfer reason is also logged as a procedure-progress entry of the case.
		assertTrue(caseProgressServiceApi.getProgressByType(caseId, ProgressTypeEnum.PROCEDURE_PROGRESS).getData().stream()
				.anyMatch(p -> ("转ODR" + n).equals(p.getProgressContent())));

		DubboResult updated = caseSyncToOdrServiceApi.updateOdrCaseStatus(caseId, "补充" + n);
		assertTrue(updated.getMessage(), updated.isSuccess());
		JSONArray history = odrCaseKept(caseId).getJSONArray("statusHistory");
		// Status reports are appended, so the newest one is the last element.
		JSONObject last = history.getJSONObject(history.size() - 1);
		assertEquals("TO_BE_ASSIGNED", last.getString("caseStatus"));
		assertEquals("补充" + n, last.getString("extend"));
	}

	/** What the ODR stand-in keeps under the ODR id that our case now carries as its cite id. */
	private JSONObject odrCaseKept(Long caseId) {
		String odrCaseId = caseServiceApi.selectByPrimaryKey(caseId).getData().getCiteCaseId();
		for (Object kept : JSON.parseArray(standIn("/odr/cases"))) {
			// A null citeCaseId would throw NullPointerException at this equals call instead of
			// reaching the AssertionError below.
			if (odrCaseId.equals(((JSONObject) kept).getString("odrCaseId"))) {
				return (JSONObject) kept;
			}
		}
		throw new AssertionError("ODR keeps no case " + odrCaseId);
	}

	/** The case we sent for our case (its citeCaseId is our id). */
	private JSONObject odrCaseSentFor(Long caseId) {
		JSONObject sent = odrCaseKept(caseId).getJSONObject("case");
		// The sent body must cite our id as a string, which rules out matching another run's case.
		assertEquals(caseId.toString(), sent.getString("citeCaseId"));
		return sent;
	}
}
