package com.dravivan.nonlitigation.businessgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * businessgateway on a random HTTP port, through its security chain and advices, calling the running
 * business and open over Dubbo; it exports CaseHandleApi on a Dubbo port of its own.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BusinessGatewayApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class GatewayContextTest {

	static {
		if (System.getProperty("dubbo.protocol.port") == null) {
			System.setProperty("dubbo.protocol.port", "20981");
		}
	}

	private static String adminToken;

	private static JdbcTemplate db;

	private static Region region;

	@Autowired
	protected TestRestTemplate rest;

	@Value("${business-db.url}")
	private String dbUrl;

	@Value("${business-db.username}")
	private String dbUser;

	@Value("${business-db.password}")
	private String dbPassword;

	/** business's database: ids the APIs do not return. */
	protected JdbcTemplate db() {
		if (db == null) {
			db = new JdbcTemplate(new DriverManagerDataSource(dbUrl, dbUser, dbPassword));
		}
		return db;
	}

	protected Long id(String fromWhere, Object... args) {
		return db().queryForObject("select max(id) from " + fromWhere, Long.class, args);
	}

	/** The administrator's token (one login per run). */
	protected String admin() {
		if (adminToken == null) {
			adminToken = token(login("admin", "Admin@123", null));
		}
		return adminToken;
	}

	/**
	 * schema.sql's province Jiangsu with its first city (Nanjing) and that city's first district
	 * (Xuanwu); a judicial mechanism of the province made in this run, with a staff member of the
	 * super-administrator role (menus 1-4), and a law office in the district with a lawyer; both
	 * logged in. Made once per run through the API; a region takes one mechanism, so a run wants the
	 * fresh database of .ci/services.
	 */
	protected Region region() {
		if (region == null) {
			Region r = new Region();
			r.base = String.valueOf(10000000 + System.nanoTime() % 90000000);
			r.prov = "320000";
			r.city = "320100";
			r.area = "320102";
			r.mechanismName = "司法厅" + r.base;
			ok(post("/mechanism/addOrUpdateMechanism", map("mechanismName", r.mechanismName, "provCode", r.prov,
					"provName", "省" + r.base, "enabled", "YES", "parentId", 0)));
			r.mechanismId = id("mechanism where mechanism_name = ?", r.mechanismName);
			ok(post("/user/addUserInfo", map("userName", "李四", "loginName", "sf" + r.base, "personnelType",
					"STAFF_OF_THE_JUDICIAL_ADMINISTRATION", "mobilePhone", "13900000000", "roleInfo", Collections.singletonList(
							map("id", 1, "roleType", "JUDICIAL_ADMINISTRATION", "orgId", r.mechanismId)))));
			r.userId = id("user where login_name = ?", "sf" + r.base);
			r.token = login(r.userId, "sf" + r.base);

			r.orgName = "律所" + r.base;
			r.orgId = ((Number) ok(as(r.token, POST, "/org/saveOrg", map("orgName", r.orgName, "orgType",
					"LAW_OFFICE", "regionLevel", "3", "regionCode", r.area, "serviceType", "LAWER_MEDIATE",
					"contractor", "王五", "contractorPhone", "13700000000")))).longValue();
			ok(as(r.token, POST, "/org/addUser", map("userName", "赵六", "loginName", "ls" + r.base,
					"personnelType", "LAWYER", "mobilePhone", "13600000000", "orgId", r.orgId)));
			r.orgUserId = id("user where login_name = ?", "ls" + r.base);
			r.orgToken = login(r.orgUserId, "ls" + r.base);
			region = r;
		}
		return region;
	}

	/** The administrator sets a new user's password, who then logs in. */
	private String login(long userId, String loginName) {
		ok(post("/user/updatePassword", map("id", userId, "newPassword", "Abc@1234")));
		return token(login(loginName, "Abc@1234", null));
	}

	protected static class Region {
		public String base, prov, city, area, mechanismName, orgName, token, orgToken;
		public long mechanismId, userId, orgId, orgUserId;
	}

	/** POST /auth/userLoginByLoginName; without a public key the password goes as plain text. */
	protected JSONObject login(String loginName, String password, String publicKey) {
		return JSON.parseObject(call(POST, "/auth/userLoginByLoginName", map("userType", "PERSONNEL",
				"loginName", loginName, "password", password, "publicKey", publicKey), null, null));
	}

	/** The access token of a login answer (a LoginTokenResponseDTO; a refused login is an APIResult). */
	protected static String token(JSONObject login) {
		assertNotNull(login.toJSONString(), login.getString("authToken"));
		return login.getString("authToken");
	}

	/** A call to /businessGateway + path, with the token (if any) and extra headers. */
	protected ResponseEntity<String> exchange(HttpMethod method, String path, Object body, String token, HttpHeaders extra) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
		headers.set("cType", "PC");
		if (token != null) {
			headers.set("JWTToken", token);
		}
		if (extra != null) {
			headers.putAll(extra);
		}
		Object entity = body instanceof String || body == null ? body : JSON.toJSONString(body);
		return rest.exchange("/businessGateway" + path, method, new HttpEntity<>(entity, headers), String.class);
	}

	protected String call(HttpMethod method, String path, Object body, String token, HttpHeaders extra) {
		return exchange(method, path, body, token, extra).getBody();
	}

	/** A call with the given token, its JSON answer parsed (an object, an array, or null). */
	protected Object as(String token, HttpMethod method, String path, Object body) {
		return JSON.parse(call(method, path, body, token, null));
	}

	/** A call as the region's staff member. */
	protected Object staff(HttpMethod method, String path, Object body) {
		return as(region().token, method, path, body);
	}

	protected JSONObject post(String path, Object body) {
		return (JSONObject) as(admin(), POST, path, body);
	}

	protected Object get(String path) {
		return as(admin(), GET, path, null);
	}

	/** The data of a successful APIResult. */
	@SuppressWarnings("unchecked")
	protected static <T> T ok(Object result) {
		assertEquals(String.valueOf(result), 1000, ((JSONObject) result).getIntValue("code"));
		return (T) ((JSONObject) result).get("data");
	}

	protected static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}
