/*
 * Integration tests that call the gateway's area and mechanism endpoints as the shared region's
 * staff member and check the JSON answers. The region comes from the base class once per run, with
 * its province mechanism, staff token and codes, so both tests build on the same fixture. New
 * mechanisms and departments get names made unique by the region's number or the nanosecond clock.
 * Their ids are then read back from the database by name, because the APIs do not return them.
 */
package com.dravivan.nonlitigation.businessgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** Areas (list, tree, the areas of a user and of a role), judicial mechanisms and their departments. */
public class AreaMechanismTest extends GatewayContextTest {

	@Test
	public void areasAsListTreeAndWithinTheUsersRegion() {
		Region r = region();
		JSONArray list = ok(staff(POST, "/area/list", map("parentCode", r.prov)));
		// The first child listed under the province must be the region's city, so the answer has
		// to put that city first.
		assertEquals(r.city, list.getJSONObject(0).getString("code"));
		// the province with its thirteen cities
		JSONArray tree = ok(staff(POST, "/area/tree", map("rootCode", "root")));
		assertEquals(r.prov, tree.getJSONObject(0).getString("code"));
		assertEquals(13, tree.getJSONObject(0).getJSONArray("childAreas").size());
		// Walks province, then first city, then first district, and expects the region's district
		// there.
		assertEquals(r.area, tree.getJSONObject(0).getJSONArray("childAreas").getJSONObject(0)
				.getJSONArray("childAreas").getJSONObject(0).getString("code"));

		// the staff member's province, down to the districts
		JSONArray userAreas = ok(staff(GET, "/area/getUserAreas?menuId=3&level=3", null));
		assertEquals(r.prov, userAreas.getJSONObject(0).getString("code"));
		assertTrue(userAreas.toJSONString().contains(r.area));
		JSONObject roleAreas = ok(staff(GET, "/area/getRoleAreas?level=2", null));
		assertEquals(r.prov, roleAreas.getJSONObject("defult").getString("regionCode"));
		assertTrue(roleAreas.getJSONArray("areas").toJSONString().contains(r.city));
		// the administrator's mechanism has no area of this run
		assertTrue(!as(admin(), GET, "/area/getUserAreas?menuId=3&level=3", null).toString().contains(r.prov));
	}

	@Test
	public void mechanismsAndTheirDepartments() {
		Region r = region();
		// This answer is not passed through ok(), so regionCode is read from the top level of the
		// parsed body.
		JSONObject mechanism = (JSONObject) staff(GET, "/mechanism/mechanismDetail?id=" + r.mechanismId, null);
		assertEquals(r.prov, mechanism.getString("regionCode"));
		assertEquals(r.mechanismName, ((JSONArray) ok(staff(GET, "/mechanism/mechanismTreeList?menuId=3", null)))
				.getJSONObject(0).getString("mechanismName"));
		// a city mechanism may sit below the province's only; one mechanism per region
		assertEquals(r.mechanismId, ((JSONArray) ok(staff(GET, "/mechanism/userMechanisms?menuId=3&regionCode="
				+ r.city, null))).getJSONObject(0).getLongValue("id"));
		// Uses the region's number so that the name lookup below finds only this run's mechanism.
		String city = "司法局" + r.base;
		ok(staff(POST, "/mechanism/addOrUpdateMechanism", cityMechanism(r, null, city)));
		// id() selects max(id) for the name, which is the row just inserted.
		Long cityId = id("mechanism where mechanism_name = ?", city);
		// Sending the id turns the same call into an update. The added suffix lets the detail
		// check see that the name changed.
		ok(staff(POST, "/mechanism/addOrUpdateMechanism", cityMechanism(r, cityId, city + "局")));
		assertEquals(city + "局", ((JSONObject) staff(GET, "/mechanism/mechanismDetail?id=" + cityId, null)).getString("mechanismName"));
		// A second new mechanism for the same city under the same parent, with another name,
		// answers code 400 instead of 1000.
		assertEquals(400, ((JSONObject) staff(POST, "/mechanism/addOrUpdateMechanism", cityMechanism(r, null, city + "二"))).getIntValue("code"));

		// The nanosecond suffix keeps the later name lookups and contains checks from matching
		// rows left by earlier runs.
		String office = "办公室" + System.nanoTime();
		ok(staff(POST, "/mechanism/addOrUpdateDepartment", map("mechanismName", office,
				"currentMechanismId", r.mechanismId, "parentId", r.mechanismId, "phone", "02500000000", "enabled", "YES")));
		Long officeId = id("mechanism where mechanism_name = ?", office);
		// The section is nested under the office by giving the office's id as parentId.
		ok(staff(POST, "/mechanism/addOrUpdateDepartment", map("mechanismName", office + "科",
				"currentMechanismId", r.mechanismId, "parentId", officeId, "phone", "02500000001", "enabled", "YES")));
		Long sectionId = id("mechanism where mechanism_name = ?", office + "科");
		// Passing the section's id renames it in place, and later checks look for the new name.
		ok(staff(POST, "/mechanism/addOrUpdateDepartment", map("id", sectionId, "mechanismName", office + "二科",
				"currentMechanismId", r.mechanismId, "parentId", officeId, "phone", "02500000001", "enabled", "YES")));

		JSONObject detail = (JSONObject) staff(GET, "/mechanism/departmentDetail?id=" + sectionId, null);
		assertEquals(office + "二科", detail.getString("mechanismName"));
		assertEquals(r.mechanismName, detail.getString("currentMechanismName"));
		String tree = ok(staff(GET, "/mechanism/departmentTree?mechanismId=" + r.mechanismId, null)).toString();
		assertTrue(tree.contains(office) && tree.contains(office + "二科"));
		assertTrue(ok(staff(GET, "/mechanism/departmentSelectTree?mechanismId=" + r.mechanismId, null)).toString().contains(office));
		assertTrue(ok(staff(GET, "/user/getDeptList/" + r.mechanismId, null)).toString().contains(office + "二科"));
		// The page is filtered by the office's name and still lists the renamed section, because
		// that section's name starts with the office's name.
		assertTrue(departments(r, office).contains(office + "二科"));

		// After the delete, the same filtered page no longer lists the section.
		ok(staff(DELETE, "/mechanism/department/" + sectionId, null));
		assertTrue(!departments(r, office).contains(office + "二科"));
	}

	/**
	 * Builds the body for a city mechanism under the province mechanism. A null id creates one,
	 * and a given id updates that mechanism.
	 */
	private static Object cityMechanism(Region r, Long id, String name) {
		return map("id", id, "mechanismName", name, "provCode", r.prov, "provName", "省", "cityCode", r.city,
				"cityName", "市", "enabled", "YES", "parentId", r.mechanismId);
	}

	/**
	 * Returns up to 50 departments of the region's mechanism whose name matches, as JSON text for
	 * contains checks.
	 */
	private String departments(Region r, String name) {
		return ((JSONObject) staff(POST, "/mechanism/departmentPageList", map("pageNum", 1, "pageSize", 50,
				"currentMechanismId", r.mechanismId, "mechanismName", name))).getJSONArray("list").toJSONString();
	}
}
