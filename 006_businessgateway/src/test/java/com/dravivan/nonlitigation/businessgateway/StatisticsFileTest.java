/*
 * Checks the statistics, file and usage-log endpoints against data that each test creates for its
 * region. The case statistics test registers one lawyer-mediation case dated today. Its assertions
 * are lower bounds (at least one) rather than exact totals, while the menu 4 figures are compared
 * with each other. The file test round-trips the same bytes through a gateway upload, a case
 * document download and a direct storage upload. The arbitration test stores one city's figures
 * for a fixed month.
 */
package com.dravivan.nonlitigation.businessgateway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

/** Statistics (case, home and arbitration), file upload and download, and the usage log. */
public class StatisticsFileTest extends GatewayContextTest {

	@Test
	public void statisticsCountTheRegionsCases() {
		Region r = region();
		long id = assignedCase(r);
		// The range is today only, which the case created above falls into.
		String today = LocalDate.now().toString();
		Map<String, Object> range = map("startDate", today, "endDate", today, "caseType", "LAWER_MEDIATE");
		assertTrue(((JSONObject) ok(staff(POST, "/statistics/caseOrigin", range))).getIntValue("organizationRegister") >= 1);
		assertTrue(ok(staff(POST, "/statistics/caseDistribute", range)).toString().contains("\"caseTypeCode\":\"LAWER_MEDIATE\""));
		assertTrue(ok(staff(POST, "/statistics/organization", range)).toString().contains(r.orgName));
		assertTrue(ok(staff(POST, "/statistics/caseTotal", range)).toString().contains(r.city));

		// the register (menu 3) and dispatch (menu 4) pages of the mechanism
		assertTrue(count(staff(GET, "/statistics/caseStatus?menuId=3&caseStatus=REGISTERED", null), "caseStatusCount") >= 1);
		// The waiting count is summed once and reused: the case-type breakdown of the same menu
		// and status, and the home reminder, must add up to exactly this figure.
		int waiting = count(staff(GET, "/statistics/circulationStatus?menuId=4&circulationStatus=TO_BE_ACCEPTED", null),
				"circulationStatusCount");
		assertTrue(waiting >= 1);
		assertEquals(waiting, count(staff(GET, "/statistics/caseType?menuId=4&dataRange=false&circulationStatus=TO_BE_ACCEPTED",
				null), "caseTypeCount"));
		// the home reminders read the same two pages (menus 3 and 4, fixed in HomeController)
		assertTrue(count(staff(GET, "/home/caseStatus?caseStatus=REGISTERED", null), "caseStatusCount") >= 1);
		assertEquals(waiting, count(staff(GET, "/home/circulationStatus?circulationStatus=TO_BE_ACCEPTED", null),
				"circulationStatusCount"));

		// the home page of the mechanism: this month's assignments, results, progress, types, origins, bodies
		assertTrue(count(staff(GET, "/home/getLawCaseStatistics", null), "homeStatisticsCount") >= 1);
		// the case accepted by an organisation whose id is also a department's (which has no region level)
		String department = "科室" + r.base;
		ok(staff(POST, "/mechanism/addOrUpdateDepartment", map("mechanismName", department,
				"currentMechanismId", r.mechanismId, "parentId", r.mechanismId, "phone", "02500000002", "enabled", "YES")));
		// The insert-select writes one ACCEPTED progress row for each mechanism with the new
		// department's name, using that mechanism's id as operator_id, so the case counts as
		// accepted by it.
		db().update("insert into law_progress (case_id, subject_type, operator_id, progress_status, status)"
				+ " select ?, 'CASE_PROGRESS', id, 'ACCEPTED', '0' from mechanism where mechanism_name = ?", id, department);
		// The region statistics must still answer with exactly three rows after that progress row
		// is added.
		assertTrue(((JSONArray) staff(GET, "/home/getRegionStatistics", null)).size() == 3);
		assertTrue(staff(GET, "/home/getMediateResultStatistics?circulationStatus=TO_BE_ACCEPTED,IN_PROGRESS", null).toString().contains("IN_PROGRESS"));
		assertTrue(count(staff(GET, "/home/getProgressStatusStatistics?progressStatus=ASSIGN", null), "homeStatisticsCount") >= 1);
		assertTrue(staff(GET, "/home/getCaseTypeStatistics?caseType=LAWER_MEDIATE", null).toString().contains("\"caseType\":\"LAWER_MEDIATE\""));
		JSONArray origins = (JSONArray) staff(GET, "/home/getCaseOriginStatistics?year=" + today.substring(0, 4)
				+ "&caseOrigin=ORGANIZATION_REGISTER", null);
		// caseOriginCounts is indexed from January at 0, so the current month is getMonthValue() -
		// 1; in March that is index 2.
		assertTrue(origins.getJSONObject(0).getJSONArray("caseOriginCounts").getIntValue(LocalDate.now().getMonthValue() - 1) >= 1);
		assertTrue(count(staff(GET, "/home/getMechanismAndPersonnelStatistics", null), "homeStatisticsCount") >= 1);
		ok(staff(DELETE, "/case/" + id + "/info", null));
	}

	@Test
	public void arbitrationFiguresPerCityAndMonth() {
		Region r = region();
		// The month is fixed at 2020-01 while the name and city vary by region, so each region
		// gets its own record for that month.
		Map<String, Object> figures = map("arbitrationName", "仲裁委" + r.base, "cityCode", r.city, "registerTime", "2020-01",
				"acceptCaseCivil", 3, "acceptCaseCommercial", 4, "targetAmountCivil", 1.5, "targetAmountCommercial", 2.5);
		ok(staff(POST, "/arbitration/saveArbitration", figures));
		// one record per city and month; amounts are kept in yuan (given in millions)
		assertEquals(400, ((JSONObject) staff(POST, "/arbitration/saveArbitration", figures)).getIntValue("code"));
		JSONObject saved = (JSONObject) staff(GET, "/arbitration/getArbitrantionByCodeAndTime?registerTime=2020-01&cityCode=" + r.city, null);
		// Worked example: targetAmountCivil 1.5 is read back as 1.5 × 1,000,000 = 1500000.
		assertEquals(1500000, saved.getIntValue("targetAmountCivil"));
		assertEquals(3, ((JSONArray) staff(GET, "/arbitration/getArbitrationStatistics?registerTime=2020-01&cityCode="
				+ r.city, null)).getJSONObject(0).getIntValue("acceptCaseCivil"));
		assertEquals(r.city, ((JSONArray) staff(GET, "/arbitration/listArbitration?dataRange=true&provCode=" + r.prov, null))
				.getJSONObject(0).getString("cityCode"));
		// The report takes a full date; 2020-01-15 finds the record saved for month 2020-01.
		assertTrue(staff(GET, "/arbitration/reportStatistical/2020-01-15", null).toString().contains(r.city));
	}

	@Test
	public void filesUploadedAndDownloaded() {
		Region r = region();
		// The nanoTime suffix makes the content unique, so the byte comparisons below cannot pass
		// on a file stored by another run.
		byte[] bytes = ("协议内容" + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		headers.set("JWTToken", r.token);
		LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// ByteArrayResource reports no file name by default; overriding getFilename gives the
		// multipart part a filename, which a file part needs.
		form.add("file", new ByteArrayResource(bytes) {
			@Override
			public String getFilename() {
				return "协议.txt";
			}
		});
		// The upload goes through rest.exchange with hand-built headers carrying the token in
		// JWTToken; the first entry of the answer's array holds the stored file's address.
		String url = ((JSONArray) ok(JSON.parse(rest.exchange("/businessGateway/file/upload", POST,
				new HttpEntity<>(form, headers), String.class).getBody()))).getJSONObject(0).getString("fileUrl");
		// A plain RestTemplate fetches the returned absolute address directly, without the
		// gateway.
		assertArrayEquals(bytes, new RestTemplate().getForObject(url, byte[].class));

		// a case document with that address is downloaded through the gateway
		long id = assignedCase(r);
		ok(staff(POST, "/case/addInstrument", map("caseId", id, "fileType", "DOCUMENT_MATERIAL",
				"fileSign", "MEDIATION_BOOK", "fileSuffix", "txt", "filePath", url, "fileName", "协议")));
		Long fileId = id("file_info where case_id = ?", id);
		// The multipart content type is dropped but the token header is kept, so the same headers
		// serve the GET download.
		headers.remove(HttpHeaders.CONTENT_TYPE);
		assertArrayEquals(bytes, rest.exchange("/businessGateway/file/downloadFile/" + fileId, GET,
				new HttpEntity<>(headers), byte[].class).getBody());

		// a client uploads straight to storage with the handed-out address
		JSONObject credential = JSON.parseObject((String) ok(staff(GET, "/file/upload/cos", null)));
		// uploadUrl is used with a plain PUT and no token; the same bytes must then be readable at
		// fileUrl.
		new RestTemplate().put(credential.getString("uploadUrl"), bytes);
		assertArrayEquals(bytes, new RestTemplate().getForObject(credential.getString("fileUrl"), byte[].class));
	}

	@Test
	public void usageIsLogged() {
		Region r = region();
		String module = "模块" + System.nanoTime();
		// The call's answer is ignored; the stored row's prov_code must match the caller's
		// province, which the request never sends.
		call(POST, "/logUsage/add", map("parentModuleName", "案件", "moduleName", module, "isMain", 1), r.token, null);
		assertEquals(r.prov, db().queryForObject("select prov_code from log_usage where user_id = ? and module_name = ?",
				String.class, r.userId, module));
	}

	/** The sum of a count over the rows of a statistic. */
	private static int count(Object list, String field) {
		// Rows [{x:2},{x:3}] for field x sum to 5; a row without the field counts as 0 through
		// getIntValue.
		return ((JSONArray) list).stream().mapToInt(row -> ((JSONObject) row).getIntValue(field)).sum();
	}

	/** A lawyer-mediation case registered by the mechanism and assigned to the law office. */
	private long assignedCase(Region r) {
		// Registered by the mechanism and assigned to the region's organisation, with one
		// applicant, one respondent and no agents; the answer's data is the new case id as a
		// number.
		return ((Number) ok(staff(POST, "/case/addCase", map("mediationType", "LAWER_MEDIATE", "disputeType", "CONTRACT",
				"commitType", "2", "operationType", "2", "registerOrgId", "" + r.mechanismId, "inputMechanismType", "MECHANISM",
				"assignmentOrgId", "" + r.orgId, "assignmentOrgName", r.orgName, "disputeDetail", "欠款",
				"disputeLocation", map("provinceCode", r.prov, "cityCode", r.city, "areaCode", r.area),
				"applicationAndAgentInfo", Collections.singletonList(map("personCategory", "APPLICANT", "personType", "NATURAL",
						"name", "甲", "agentList", Collections.emptyList())),
				"respondentAndAgentInfo", Collections.singletonList(map("personCategory", "RESPONDENT", "personType", "NATURAL",
						"name", "乙", "agentList", Collections.emptyList())))))).longValue();
	}
}
