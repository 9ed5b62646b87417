/*
 * Exercises the staff endpoints of the gateway over HTTP, using helpers from
 * PublicGatewayContextTest. The first test runs the RSA login cycle. It fetches a public key, logs
 * in with a password encrypted under it and refreshes the token. An administrator then creates a
 * user and sets its password, the user changes it, and logout invalidates the token. The second
 * test covers roles, area lookups on the seeded areas, statistics, arbitration figures and module
 * login logging. Names carry seq() numbers, so each run's records can be picked out by name among
 * earlier ones.
 */
package com.dravivan.nonlitigation.publicgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.nonlitigation.businessgateway.common.utils.RsaUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.http.HttpMethod;

/** The staff side of the gateway: login with the RSA key pool, accounts, roles, areas, statistics. */
public class StaffTest extends PublicGatewayContextTest {

	@Test
	public void rsaKeyPoolLoginRefreshPasswordResetAndLogout() {
		// The key pool is set up before a public key is asked for; getPublicKey answers a POST
		// with the key string itself as the body.
		ok(get("/auth/initRSA", null));
		String publicKey = exchange(HttpMethod.POST, "/auth/getPublicKey", null, null, null).getBody();
		// The password goes encrypted under the same public key that is sent with it, which lets
		// the server pick the matching private key from its pool; the seeded admin has id 1.
		JSONObject login = JSON.parseObject(staffLogin("admin", RsaUtils.encryptedDataOnJava("Admin@123", publicKey), publicKey).getBody());
		assertEquals(1L, login.getJSONObject("loginInfo").getJSONObject("userInfo").getLongValue("id"));
		// A wrong password fails with 账号或密码错误.
		assertFails(staffLogin("admin", RsaUtils.encryptedDataOnJava("Admin@124", publicKey), publicKey), "账号或密码错误");
		// The refresh token from the login reply buys a new authToken, which the next call proves
		// usable on a token-protected endpoint.
		String refreshed = post("/auth/refreshToken", map("refreshToken", login.getString("refreshToken")), null).getString("authToken");
		ok(get("/user/getPersonType", refreshed));

		// a new staff member, given a password by the administrator, sets a new one
		String loginName = "pg" + seq();
		// The new user gets role 1 in org 1; only loginName varies between runs, the phone number
		// is fixed.
		ok(post("/user/addUserInfo", map("userName", "周八", "loginName", loginName, "personnelType", "MEDIATOR",
				"mobilePhone", "13800000000", "roleInfo", Collections.singletonList(
						map("id", 1, "roleType", "JUDICIAL_ADMINISTRATION", "orgId", 1))), admin()));
		JSONArray users = ((JSONObject) ok(post("/user/searchUserInfo", map("userId", 1, "menuId", 3, "pageSize", 100), admin())))
				.getJSONArray("list");
		// The search returns other users too, so the new one is found by loginName; get() throws
		// if it is not among the first 100.
		long id = users.stream().map(JSONObject.class::cast).filter(u -> loginName.equals(u.getString("loginName")))
				.findFirst().get().getLongValue("id");
		// The administrator sets the password in plain text, with no RSA step.
		ok(post("/user/updatePassword", map("id", id, "newPassword", "Abc@1234"), admin()));
		String token = token(staffLogin(loginName, RsaUtils.encryptedDataOnJava("Abc@1234", publicKey), publicKey));
		// resetPassword is a PUT acting on the user of the token, with the new password
		// RSA-encrypted.
		ok(call(HttpMethod.PUT, "/auth/resetPassword",
				map("password", RsaUtils.encryptedDataOnJava("Xyz#5678", publicKey), "publicKey", publicKey), token));
		// With no public key, staffLogin sends the password as is: the old password is now refused
		// and the new one works.
		assertFails(staffLogin(loginName, "Abc@1234", null), "账号或密码错误");
		token = token(staffLogin(loginName, "Xyz#5678", null));

		// After logout the same token gets code 1001, as does a call without any token.
		exchange(HttpMethod.POST, "/auth/loginOut", null, token, null);
		assertEquals(1001, get("/user/getPersonType", token).getIntValue("code"));
		assertEquals(1001, get("/user/getPersonType", null).getIntValue("code"));
		// with no secret set, resetting every password is refused, whatever key is sent
		assertEquals("publicKey不能为空", post("/auth/resetAllPassword", map("publicKey", "restPassword"), null).getString("message"));
	}

	@Test
	public void rolesAreasStatisticsArbitrationAndModuleLog() {
		long n = seq();
		String roleName = "pg角色" + n;
		// The role gets menus 3 and 4 and is found back by its unique name in the first 100 roles.
		ok(post("/role/roleAdd", map("roleName", roleName, "roleTypeEnum", "SERVICE_INSTITUTIONS", "menuIds", Arrays.asList(3, 4)), admin()));
		JSONObject role = ((JSONObject) ok(post("/role/roleQuery", map("pageSize", 100), admin()))).getJSONArray("list").stream()
				.map(JSONObject.class::cast).filter(r -> roleName.equals(r.getString("roleName"))).findFirst().get();
		JSONObject detail = ok(get("/role/roleDetail/" + role.getLongValue("id"), admin()));
		// roleDetail returns the menu ids in the order they were given.
		assertEquals("[3,4]", detail.getJSONArray("menuIds").toJSONString());
		// The seeded data has exactly four menus and at least three roles.
		assertEquals(4, ((JSONArray) ok(get("/role/getMenuList", admin()))).size());
		assertTrue(((JSONArray) ok(get("/user/getRoleList", admin()))).size() >= 3);

		// schema.sql's areas: Jiangsu, its first city (Nanjing) and that city's first district (Xuanwu)
		String prov = "320000", city = "320100", district = "320102";
		// area/list gives the children of a parent code, so the province's first child is the
		// city.
		assertEquals(city, ((JSONArray) ok(post("/area/list", map("parentCode", prov), admin()))).getJSONObject(0).getString("code"));
		// The tree's first node holds the district as its first child, so the nodes start below
		// the root province.
		JSONObject tree = ((JSONArray) ok(post("/area/tree", map("rootCode", prov), admin()))).getJSONObject(0);
		assertEquals(district, tree.getJSONArray("childAreas").getJSONObject(0).getString("code"));
		// Level 2 role areas give the default region 000000 under the key spelled defult.
		assertEquals("000000", ((JSONObject) ok(get("/area/getRoleAreas?level=2", admin()))).getJSONObject("defult").getString("regionCode"));

		// A period wide enough to take in any seeded case; caseOrigin, organization and caseTotal
		// are only checked to succeed.
		Object period = map("startDate", "2020-01-01", "endDate", "2030-12-31");
		ok(post("/statistics/caseOrigin", period, admin()));
		// caseDistribute returns eight entries for the period.
		assertEquals(8, ((JSONObject) ok(post("/statistics/caseDistribute", period, admin()))).getJSONArray("list").size());
		ok(post("/statistics/organization", period, admin()));
		ok(post("/statistics/caseTotal", period, admin()));

		// arbitration figures of the city: amounts are kept in units of 10^-6 of what is entered
		Object figures = map("arbitrationName", "测试", "cityCode", city, "registerTime", "2024-06", "acceptCaseCivil", 3,
				"acceptCaseCommercial", 2, "targetAmountCivil", 1.5, "targetAmountCommercial", 0.5);
		ok(post("/arbitration/saveArbitration", figures, admin()));
		// Saving the same figures a second time is refused.
		assertFails(exchange(HttpMethod.POST, "/arbitration/saveArbitration", figures, admin(), null), "已存在该数据");
		JSONObject saved = get("/arbitration/getArbitrantionByCodeAndTime?cityCode=" + city + "&registerTime=2024-06", admin());
		assertEquals(3, saved.getIntValue("acceptCaseCivil"));
		// 1.5 entered for targetAmountCivil comes back as 1.5 × 10^6 = 1500000.
		assertEquals(1500000, saved.getIntValue("targetAmountCivil"));
		// one arbitration commission per city of the province, named after the city
		assertEquals("南京", getList("/arbitration/listArbitration?dataRange=true&provCode=" + prov, admin()).getJSONObject(0)
				.getString("arbitrationName"));

		// The module name is the last path segment; the count is read straight from
		// login_module_log for user 1, the admin.
		ok(get("/module/saveModuleLogin/pg" + n, admin()));
		assertEquals(Integer.valueOf(1), db().queryForObject("select count(*) from login_module_log where module_name = ? and user_id = 1",
				Integer.class, "pg" + n));
	}
}
