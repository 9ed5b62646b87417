/*
 * Tests the statistics endpoints that the ODR platform reads. The court-transfer test compares
 * today's count before and after registering one case. The report test saves one month of
 * arbitration figures under a city code unique to the run and reads one day back. The org and
 * person test saves an org through Dubbo, links a mediator through direct inserts, lists both
 * pages and then checks that a missing page number is refused.
 */
package com.dravivan.nonlitigation.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.ArbitrationStatisticsServiceApi;
import com.dravivan.nonlitigation.business.api.OrgServiceApi;
import com.dravivan.nonlitigation.business.common.enums.OrgTypeEnum;
import com.dravivan.nonlitigation.business.requestdto.ArbitrationStatisticsRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.SaveOrgRequestDTO;

import javax.annotation.Resource;

import org.junit.Test;

/** The statistics the ODR platform reads. */
public class StatisticsTest extends OpenContextTest {

	@Resource
	private ArbitrationStatisticsServiceApi arbitrationStatisticsServiceApi;
	@Resource
	private OrgServiceApi orgServiceApi;

	@Test
	public void courtTransferCountsTheDaysCourtGuidedCasesByTypeAndArea() {
		// Today's date comes from the database's clock rather than the JVM's, in yyyy-MM-dd form.
		String date = DB.queryForObject("SELECT DATE_FORMAT(CURDATE(), '%Y-%m-%d')", String.class);
		// When no matching row exists yet, pollutionCases gives an empty object and getIntValue
		// reads 0.
		int before = pollutionCases(date).getIntValue("totalCount");
		odrCase(System.nanoTime());
		JSONObject after = pollutionCases(date);
		assertEquals(before + 1, after.getIntValue("totalCount"));
		// 320102 is the areaCode of the registered case's disputeLocation.
		assertEquals("320102", after.getString("areaCode"));
	}

	@Test
	public void reportStatisticalSpreadsTheMonthsCasesOverItsDays() {
		// A per-run city code keeps this month's row apart from the rows of other runs; %
		// 100000000 caps it at eight digits.
		String city = "A" + System.nanoTime() % 100000000;
		ArbitrationStatisticsRequestDTO month = new ArbitrationStatisticsRequestDTO();
		month.setCityCode(city);
		month.setArbitrationName("仲裁委" + city);
		month.setRegisterTime("2024-02");
		month.setAcceptCaseCivil(58L);
		month.setAcceptCaseCommercial(0L);
		month.setTargetAmountCivil(100.0);
		month.setTargetAmountCommercial(0.0);
		DubboResult saved = arbitrationStatisticsServiceApi.saveArbitrationStatistics(month);
		assertTrue(saved.getMessage(), saved.isSuccess());

		// Rows for other cities come back too, so the report is picked by cityCode; get() fails
		// the test when that row is missing.
		JSONObject report = JSON.parseArray(rest.getForObject("/open/statistics/reportStatistical/2024-02-10", String.class))
				.stream().map(r -> (JSONObject) r).filter(r -> city.equals(r.getString("cityCode"))).findFirst().get();
		assertEquals(58, report.getIntValue("acceptCaseCivilMonth"));
		// February 2024 has 29 days, so 58 civil cases give 58 / 29 = 2 per day, and 0 commercial
		// cases give 0.
		assertEquals(2, report.getIntValue("acceptCaseCivilDay"));
		assertEquals(0, report.getIntValue("acceptCaseCommercialDay"));
	}

	@Test
	public void orgAndPersonListsShowTheOrganizationsOfACityWithTheirMediators() {
		String city = "C" + System.nanoTime() % 100000000;
		SaveOrgRequestDTO org = new SaveOrgRequestDTO();
		org.setOrgName("调委会" + city);
		org.setOrgType(OrgTypeEnum.PEOPLE_MEDIATION_COMMITTEE);
		org.setServiceType("PEOPLE_MEDIATE");
		org.setRegionLevel("2");
		org.setRegionCode(city);
		Long orgId = Long.valueOf(orgServiceApi.saveOrg(org).getData().toString());
		DB.update("INSERT INTO user (user_name, mobile_phone, user_type, personnel_type, enabled, status)"
				+ " VALUES (?, '13800000000', 'PERSONNEL', 'PEOPLE_MEDIATOR', 'YES', '0')", "调解员" + city);
		// Links the user just inserted to the new org by its name, which the city suffix makes
		// unique.
		DB.update("INSERT INTO user_role_relation (user_id, org_id, org_type, status)"
				+ " SELECT id, ?, 'SERVICE_ORG', '0' FROM user WHERE user_name = ?", orgId, "调解员" + city);

		JSONObject page = JSON.parseObject("{'pageNum':1,'pageSize':10,'cityCode':'" + city + "'}");
		// The org list sits two data levels down in the reply.
		JSONArray orgs = post("/statistics/orgList", page).getJSONObject("data").getJSONObject("data").getJSONArray("orgs");
		assertEquals(1, orgs.size());
		assertEquals("人民调解委员会", orgs.getJSONObject(0).getString("orgType"));
		assertEquals("人民调解", orgs.getJSONObject(0).getString("mediateType"));
		// The single role relation row gives one mediator.
		assertEquals(1, orgs.getJSONObject(0).getIntValue("mediatorNum"));
		JSONArray persons = post("/statistics/personList", page).getJSONObject("data").getJSONObject("data").getJSONArray("persons");
		assertEquals("调解员" + city, persons.getJSONObject(0).getString("userName"));
		assertEquals("人民调解员", persons.getJSONObject(0).getString("role"));

		page.remove("pageNum");
		JSONObject refused = post("/statistics/personList", page);
		// Without pageNum, the request is refused with code 1003 and the message 页码不能为空.
		assertEquals(1003, refused.getIntValue("code"));
		assertEquals("页码不能为空", refused.getString("message"));
	}

	private JSONObject pollutionCases(String date) {
		JSONObject found = post("/statistics/courtTransfer", JSON.parseObject("{'date':'" + date + "'}"));
		// Picks the people's-mediation, environmental-pollution row; orElse gives an empty object
		// when the day has no such row.
		return found.getJSONObject("data").getJSONArray("list").stream().map(r -> (JSONObject) r)
				.filter(r -> "PEOPLE_MEDIATE".equals(r.getString("caseTypeCode")) && "ENVIRONMENTAL_POLLUTION".equals(r.getString("disputeTypeCode")))
				.findFirst().orElse(new JSONObject());
	}
}
