/*
 * Runs a staff account through its life cycle (add, find, read, edit, password change, login,
 * disable and delete), then checks the choice lists of the account form. A second test creates a
 * role with menus, edits it and checks the stored creator. Login names and role names carry
 * nanoTime, so the contains checks match only this run's records.
 */
package com.dravivan.nonlitigation.businessgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Staff accounts of a mechanism, and roles with their menus. */
public class UserRoleTest extends GatewayContextTest {

	@Test
	public void accountsAreAddedFoundEditedDisabledAndDeleted() {
		Region r = region();
		String loginName = "zh" + System.nanoTime();
		ok(staff(POST, "/user/addUserInfo", map("userName", "周一", "loginName", loginName, "personnelType",
				"STAFF_OF_THE_JUDICIAL_ADMINISTRATION", "mobilePhone", "13500000000", "roleInfo", Collections.singletonList(
						map("id", 1, "roleType", "JUDICIAL_ADMINISTRATION", "orgId", r.mechanismId)))));
		// The answer of addUserInfo is not used; the new id comes from the user table by login
		// name.
		Long id = id("user where login_name = ?", loginName);
		assertTrue(search(r).contains(loginName));
		JSONObject info = ok(staff(GET, "/user/getUserInfo/" + id, null));
		assertEquals(loginName, info.getString("loginName"));
		// The orgId of the role entry sent at creation, the mechanism id, is read back on the
		// account.
		assertEquals(r.mechanismId, info.getJSONArray("roleInfo").getJSONObject(0).getLongValue("orgId"));

		ok(staff(POST, "/user/updateUserInfo", map("userId", id, "userName", "周二", "personnelType", "LAWYER",
				"roleInfo", Collections.singletonList(map("id", 1, "roleType", "JUDICIAL_ADMINISTRATION", "orgId", r.mechanismId)))));
		assertEquals("周二", ((JSONObject) ok(staff(GET, "/user/getUserInfo/" + id, null))).getString("userName"));
		ok(staff(POST, "/user/updatePassword", map("id", id, "newPassword", "Abc@1234")));
		// Logging in with the new password must yield a token, which shows the change took effect
		// before the account is disabled.
		token(login(loginName, "Abc@1234", null));
		// a disabled account cannot log in; a deleted one is no longer listed
		ok(staff(POST, "/user/enabledUser", map("id", id, "enabled", "NO")));
		// Any code other than 1000 counts as a refused login.
		assertNotEquals(1000, login(loginName, "Abc@1234", null).getIntValue("code"));
		ok(staff(DELETE, "/user/deleteUser/" + id, null));
		assertTrue(!search(r).contains(loginName));

		// choices of the account form: person types, roles, the caller's mechanisms and their departments
		assertTrue(((JSONObject) ok(staff(GET, "/user/getPersonType", null))).containsKey("LAWYER"));
		assertTrue(ok(staff(GET, "/user/getRoleList", null)).toString().contains("超级管理员"));
		assertEquals(r.mechanismName, ((JSONArray) ok(staff(POST, "/user/getOrgList", map("userId", r.userId,
				"menuId", 3, "roleType", "JUDICIAL_ADMINISTRATION")))).getJSONObject(0).getString("name"));
		// With type=1 the first row must carry the region's mechanism id.
		assertEquals(r.mechanismId, ((JSONArray) staff(GET, "/user/orgAndMech?type=1", null)).getJSONObject(0).getLongValue("id"));
	}

	/**
	 * The mechanism's accounts as seen through menu 3, up to 100 rows, as text for contains
	 * checks.
	 */
	private String search(Region r) {
		return ok(staff(POST, "/user/searchUserInfo", map("userId", r.userId, "menuId", 3, "pageSize", 100))).toString();
	}

	@Test
	public void rolesCarryTheirMenus() {
		JSONArray menus = ok(get("/role/getMenuList"));
		assertEquals(4, menus.size());
		assertTrue(((JSONObject) ok(get("/role/getRoleType"))).containsKey("SERVICE_INSTITUTIONS"));

		String name = "角色" + System.nanoTime();
		ok(post("/role/roleAdd", map("roleName", name, "roleTypeEnum", "JUDICIAL_ADMINISTRATION", "menuIds", Arrays.asList(1, 2),
				"usedId", 1, "usedName", "创建人")));
		JSONObject page = ok(post("/role/roleQuery", map("currPage", 1, "pageSize", 1000)));
		assertTrue(page.getJSONArray("list").toString().contains(name));
		Long roleId = id("role where role_name = ?", name);
		// The role keeps menus 1 and 2 in the order given, serialized as [1,2].
		assertEquals("[1,2]", ((JSONObject) ok(get("/role/roleDetail/" + roleId))).getJSONArray("menuIds").toJSONString());

		ok(post("/role/roleUpdate", map("roleId", roleId, "roleName", name + "改", "roleTypeEnum", "SERVICE_INSTITUTIONS", "menuIds", Arrays.asList(3),
				"usedId", 2, "usedName", "编辑人")));
		JSONObject detail = ok(get("/role/roleDetail/" + roleId));
		assertEquals(name + "改", detail.getString("roleName"));
		// roleUpdate replaces the menu list, so [1,2] becomes [3]; its usedId 2 must not overwrite
		// creator id 1, which is read below together with the creator name.
		assertEquals("[3]", detail.getJSONArray("menuIds").toJSONString());
		// the role keeps its creator
		assertEquals("1创建人", db().queryForObject("select concat(create_user_id, create_user_name) from role where id = ?", String.class, roleId));
	}
}
