/*
 * Tests the open program's calls to mediation-assistant services and its callback endpoints.
 * service() builds a LittleServiceInfo whose department and case URLs point at an area path on the
 * STAND_IN server, so the area code a service carries and the data it reaches can differ. The
 * callback test moves a case from acceptance to mediation success through two HTTP posts and
 * checks its state, progress and files. The last test inserts a little_service_info row straight
 * into the database and resets its status afterwards.
 */
package com.dravivan.nonlitigation.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.FileServiceApi;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.domain.LittleServiceInfo;
import com.dravivan.nonlitigation.open.api.PeopleMediationApiService;
import com.dravivan.nonlitigation.open.dto.CaseInfo;
import com.dravivan.nonlitigation.open.dto.request.DepartmentReqeustDTO;
import com.dravivan.nonlitigation.open.dto.request.PeopleCaseRequestDTO;

import java.util.Collections;

import javax.annotation.Resource;

import org.junit.Test;

/** The people's-mediation assistant (the stand-in's /pm): its departments, the cases sent to it and its feedback. */
public class PeopleMediationAssistantTest extends OpenContextTest {

	@Resource
	private PeopleMediationApiService peopleMediationApiService;
	@Resource
	private CaseServiceApi caseServiceApi;
	@Resource
	private CaseProgressServiceApi caseProgressServiceApi;
	@Resource
	private FileServiceApi fileServiceApi;

	@Test
	public void departmentsComeFromTheAreasServiceAndAnAreaWithoutOneIsRefused() {
		DepartmentReqeustDTO query = new DepartmentReqeustDTO();
		query.setPageNum(1);
		query.setPageSize(10);
		// Here 320100 is both the service's area code and the STAND_IN path, and that path's
		// department list holds two entries.
		DubboResult found = peopleMediationApiService.getDepartments(query, service("320100", "320100"));
		assertTrue(found.getMessage(), found.isSuccess());
		// The service hands the department list back as a JSON string in data.
		JSONArray departments = JSON.parseArray((String) found.getData());
		assertEquals(2, departments.size());
		assertEquals("南京市人民调解中心", departments.getJSONObject(0).getString("deptName"));

		// An area with no departments fails, and the message names the area code.
		DubboResult refused = peopleMediationApiService.getDepartments(query, service("999999", "999999"));
		assertFalse(refused.isSuccess());
		assertTrue(refused.getMessage(), refused.getMessage().contains("999999"));
	}

	@Test
	public void committedCaseReachesTheAssistantOfItsArea() {
		long n = System.nanoTime();
		Long caseId = odrCase(n);
		CaseInfo caseInfo = new CaseInfo();
		caseInfo.setCaseId(caseId.toString());
		caseInfo.setJyqk("纠纷概况" + n);
		PeopleCaseRequestDTO request = new PeopleCaseRequestDTO();
		request.setCaseInfo(caseInfo);
		// No parties are sent; only the case id and the dispute summary jyqk are used here.
		request.setPartyInfoList(Collections.emptyList());
		DubboResult committed = peopleMediationApiService.commitPeopleMediationCase(request, service("320700", "320700"));
		assertTrue(committed.getMessage(), committed.isSuccess());
		// The reply's data is a JSON array whose first element echoes our case id as bizId.
		assertEquals(caseId.toString(), JSON.parseArray((String) committed.getData()).getJSONObject(0).getString("bizId"));
		// The STAND_IN server files the case under the area of the URL it was posted to.
		assertTrue(standIn("/pm/cases?areaCode=320700").contains("纠纷概况" + n));
	}

	@Test
	public void assistantAcceptanceAndResultMoveTheCase() {
		long n = System.nanoTime();
		Long caseId = odrCase(n);
		JSONObject accepted = new JSONObject();
		accepted.put("bizId", caseId.toString());
		accepted.put("code", "1");
		accepted.put("deptName", "海州区人民调解委员会" + n);
		// code "1" accepts the case, which moves mediateResult to IN_PROGRESS.
		assertTrue(post("/peopleMediation/callback/acceptStatus", accepted).getBooleanValue("success"));
		assertEquals("IN_PROGRESS", caseServiceApi.selectByPrimaryKey(caseId).getData().getMediateResult());

		JSONObject result = new JSONObject();
		result.put("bizId", caseId.toString());
		result.put("type", "01");
		result.put("operationId", "not a number");
		result.put("deptName", "海州区人民调解委员会" + n);
		// A non-numeric operationId is refused with code 9999, and the case keeps IN_PROGRESS, so
		// nothing was half-applied.
		assertEquals(9999, post("/peopleMediation/callback/caseResult", result).getIntValue("code"));
		assertEquals("IN_PROGRESS", caseServiceApi.selectByPrimaryKey(caseId).getData().getMediateResult());
		result.put("operationId", "2702");
		// Each URL in urls is attached to the case as a file; the check at the end finds it by its
		// name.
		result.put("urls", Collections.singletonList(STAND_IN + "/cos/nonlitigation-1250000000/book" + n + ".pdf"));
		assertTrue(post("/peopleMediation/callback/caseResult", result).getBooleanValue("success"));
		assertEquals("MEDIATE_SUCCESS", caseServiceApi.selectByPrimaryKey(caseId).getData().getMediateResult());
		// type "01" gives MEDIATE_SUCCESS and a case-progress entry made of the department name
		// followed by 调解成功.
		assertTrue(caseProgressServiceApi.getProgressByType(caseId, ProgressTypeEnum.CASE_PROGRESS).getData().stream()
				.anyMatch(p -> ("海州区人民调解委员会" + n + "调解成功").equals(p.getProgressContent())));
		assertTrue(fileServiceApi.getCaseFileByCaseId(caseId).getData().getList().stream()
				.anyMatch(f -> f.getFileUrl().endsWith("book" + n + ".pdf")));
	}

	/** The working services are schema.sql's (320000, 320100, 320700, 321300); the failing one is read before them. */
	@Test
	public void deptInfoStoresEachServicesDepartmentsAsMediatorsPastAFailingService() {
		long n = System.nanoTime();
		String failing = "F" + n;
		// The negative id -n sorts before the seeded rows, so the failing service is read first
		// and the later services must still be stored after it fails.
		insertService(-n, failing, "999999");
		try {
			assertTrue(get("/common/getDeptInfo").getBooleanValue("success"));
		} finally {
			// This runs even when the request throws, so the inserted row does not stay at status
			// '0'; the update is keyed by the unique area code F plus n.
			DB.update("UPDATE little_service_info SET status = '1' WHERE area_code = ?", failing);
		}
		// The failing service stores no mediators, while 320700 still gets all three of its own.
		assertEquals(Integer.valueOf(0), mediators(failing));
		assertEquals(Integer.valueOf(3), mediators("320700"));
		// The stored mediator with adminid 2702 in area 320700 carries the real name taken from
		// that service's department list.
		assertEquals("调解员冯五", DB.queryForObject("SELECT realname FROM little_mediator WHERE area_code = ? AND adminid = '2702'",
				String.class, "320700"));
	}

	private static LittleServiceInfo service(String areaCode, String standInArea) {
		LittleServiceInfo info = new LittleServiceInfo();
		info.setServiceName("小助手" + areaCode);
		info.setAreaCode(areaCode);
		// The URLs use standInArea rather than areaCode, so a service can claim one area and reach
		// another area's data.
		info.setDepartmentUrl(STAND_IN + "/pm/" + standInArea + "/departments");
		info.setMediationCaseUrl(STAND_IN + "/pm/" + standInArea + "/cases");
		return info;
	}

	/** A service row with the given id (the task reads the rows in id order). */
	private static void insertService(long id, String areaCode, String standInArea) {
		// service_code and area_code both get areaCode, and status starts at '0'.
		DB.update("INSERT INTO little_service_info (id, service_code, service_name, area_code, department_url, mediation_case_url, status)"
				+ " VALUES (?, ?, ?, ?, ?, ?, '0')", id, areaCode, "小助手" + areaCode, areaCode,
				STAND_IN + "/pm/" + standInArea + "/departments", STAND_IN + "/pm/" + standInArea + "/cases");
	}

	private static Integer mediators(String areaCode) {
		return DB.queryForObject("SELECT COUNT(*) FROM little_mediator WHERE area_code = ?", Integer.class, areaCode);
	}
}
