/*
 * Drives the organisation endpoints from start to end as a staff caller. An organisation is saved
 * (a ten-digit contact phone gets code 1003), read back and renamed through the same save call. It
 * is then given a mediator whose login name then counts as taken, and finally deleted. The
 * organisation's name is the search key throughout, so every later step relies on the renamed
 * value set partway through.
 */
package com.dravivan.nonlitigation.businessgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.Test;

/** Service organisations of a region and their staff (/org/*). */
public class OrgTest extends GatewayContextTest {

	@Test
	public void organisationsAndTheirStaff() {
		Region r = region();
		// The nanoTime suffix makes the name unique per run, so the contains checks cannot match
		// an organisation left by an earlier run.
		String name = "调委会" + System.nanoTime();
		Map<String, Object> org = map("orgName", name, "orgType", "PEOPLE_MEDIATION_COMMITTEE", "regionLevel", "3", "regionCode", r.area,
				"serviceType", "PEOPLE_MEDIATE", "contractor", "王五", "contractorPhone", "1370000000");
		// the contact phone must have 11 digits
		assertEquals(1003, ((JSONObject) staff(POST, "/org/saveOrg", org)).getIntValue("code"));
		org.put("contractorPhone", "13700000001");
		Object id = ok(staff(POST, "/org/saveOrg", org));
		JSONObject saved = ok(staff(GET, "/org/getOrg/" + id, null));
		// Only the area code and level 3 were sent, yet the stored record carries the region's
		// city code.
		assertEquals(r.city, saved.getString("cityCode"));
		assertEquals("人民调解委员会", saved.getString("orgTypeName"));
		// With the id in the map, the next saveOrg edits this record, and the list checks below
		// expect the new name.
		org.put("id", id);
		org.put("orgName", name + "改");
		ok(staff(POST, "/org/saveOrg", org));
		name += "改";
		assertTrue(listOrg().contains(name));
		assertTrue(ok(staff(POST, "/org/listAddOrg", null)).toString().contains(name));

		// a mediator of the organisation: the name is taken afterwards
		String loginName = "tj" + System.nanoTime();
		ok(staff(GET, "/org/checkName/" + loginName, null));
		ok(staff(POST, "/org/addUser", map("userName", "赵六", "loginName", loginName, "personnelType",
				"PEOPLE_MEDIATOR", "mobilePhone", "13600000000", "orgId", id)));
		assertEquals(9999, ((JSONObject) staff(GET, "/org/checkName/" + loginName, null)).getIntValue("code"));
		// The answer of addUser is not used, so the new user's id is read from the user table by
		// login name.
		Long person = id("user where login_name = ?", loginName);
		JSONObject people = ok(staff(POST, "/org/listPer", map("orgName", name)));
		assertEquals(loginName, people.getJSONArray("list").getJSONObject(0).getString("loginName"));
		ok(staff(POST, "/org/updatePer", map("id", person, "userName", "赵七", "mobilePhone", "13600000001",
				"orgId", id, "personnelType", "LAWYER")));
		JSONObject per = ok(staff(GET, "/org/getPer/" + person, null));
		assertEquals("赵七", per.getString("userName"));
		assertEquals("律师", per.getString("personnelTypeName"));

		// the region's law office lawyer sees his own organisation
		assertEquals(r.orgName, ((JSONArray) ok(as(r.orgToken, POST, "/org/listMyOrg", null))).getJSONObject(0).getString("orgName"));
		// the staff member's areas: his province, and below it every city
		assertEquals(r.prov, ((JSONArray) ok(staff(GET, "/org/getArea/" + r.userId, null))).getJSONObject(0).getString("regionCode"));
		assertTrue(ok(staff(GET, "/org/getAreas/" + r.prov, null)).toString().contains(r.city));

		ok(staff(DELETE, "/org/delOrg/" + id, null));
		assertTrue(!listOrg().contains(name));
	}

	/**
	 * One page of up to 1000 rows, flattened to text for contains checks.
	 */
	private String listOrg() {
		return ok(staff(POST, "/org/listOrg", map("pageSize", 1000))).toString();
	}
}
