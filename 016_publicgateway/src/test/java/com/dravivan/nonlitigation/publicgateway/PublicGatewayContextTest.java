package com.dravivan.nonlitigation.publicgateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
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
 * publicgateway on a random HTTP port, through its security filter chain and controllers, calling
 * the running business and open over Dubbo and the stand-in server of the outside services.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = PublicGatewayApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class PublicGatewayContextTest {

	static {
		if (System.getProperty("dubbo.protocol.port") == null) {
			System.setProperty("dubbo.protocol.port", "20983");
		}
	}

	/** Unique numbers for phones, id cards and names; the database is shared across runs. */
	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);

	private static String adminToken;

	private static JdbcTemplate db;

	@Autowired
	protected TestRestTemplate rest;

	@Autowired
	protected StringRedisTemplate redis;

	@Value("${stand-in}")
	protected String standIn;

	@Value("${business-db.url}")
	private String dbUrl;

	@Value("${business-db.username}")
	private String dbUser;

	@Value("${business-db.password}")
	private String dbPassword;

	protected static long seq() {
		return SEQ.incrementAndGet();
	}

	protected static String phone(long n) {
		return "13" + String.valueOf(n).substring(7);
	}

	protected static String idCard(long n) {
		return "3201" + String.valueOf(n).substring(2);
	}

	/** business's database, for rows no publicgateway API creates and for what no API shows */
	protected JdbcTemplate db() {
		if (db == null) {
			db = new JdbcTemplate(new DriverManagerDataSource(dbUrl, dbUser, dbPassword));
		}
		return db;
	}

	/** A call to /publicGateway + path with the token (if any) and extra headers. */
	protected ResponseEntity<String> exchange(HttpMethod method, String path, Object body, String token, HttpHeaders extra) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
		// a web client: each login gets a client type of its own, so logins do not end each other's tokens
		headers.set("cType", "PC");
		if (token != null) {
			headers.set("JWTToken", token);
		}
		if (extra != null) {
			headers.putAll(extra);
		}
		String entity = body == null ? null : JSON.toJSONString(body);
		return rest.exchange("/publicGateway" + path, method, new HttpEntity<>(entity, headers), String.class);
	}

	protected JSONObject call(HttpMethod method, String path, Object body, String token) {
		return JSON.parseObject(exchange(method, path, body, token, null).getBody());
	}

	protected JSONObject post(String path, Object body, String token) {
		return call(HttpMethod.POST, path, body, token);
	}

	protected JSONObject get(String path, String token) {
		return call(HttpMethod.GET, path, null, token);
	}

	protected JSONArray getList(String path, String token) {
		return JSON.parseArray(exchange(HttpMethod.GET, path, null, token, null).getBody());
	}

	/** The data of a successful APIResult. */
	@SuppressWarnings("unchecked")
	protected static <T> T ok(JSONObject result) {
		assertEquals(result.toJSONString(), 1000, result.getIntValue("code"));
		return (T) result.get("data");
	}

	/** An error answer (HTTP 500, Spring's error body) whose message names the business error. */
	protected static void assertFails(ResponseEntity<String> response, String message) {
		assertEquals(response.getBody(), 500, response.getStatusCodeValue());
		assertTrue(response.getBody(), JSON.parseObject(response.getBody()).getString("message").contains(message));
	}

	protected static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** The staff login answer; without a public key the password goes as plain text. */
	protected ResponseEntity<String> staffLogin(String loginName, String password, String publicKey) {
		return exchange(HttpMethod.POST, "/auth/userLoginByLoginName",
				map("userType", "PERSONNEL", "loginName", loginName, "password", password, "publicKey", publicKey), null, null);
	}

	protected static String token(ResponseEntity<String> login) {
		String token = JSON.parseObject(login.getBody()).getString("authToken");
		assertNotNull(login.getBody(), token);
		return token;
	}

	/** The administrator's access token (one login per run). */
	protected String admin() {
		if (adminToken == null) {
			adminToken = token(staffLogin("admin", "Admin@123", null));
		}
		return adminToken;
	}

	/** The mini-program's one-step login by phone: its tokens and user (registered on first use). */
	protected JSONObject simplifiedLogin(String phone, String openId, HttpHeaders extra) {
		return ok(JSON.parseObject(exchange(HttpMethod.POST, "/wechatUser/oauth/simplifyRegisteredLogin",
				map("mobilePhone", phone, "openId", openId), null, extra).getBody()));
	}

	/** What the mini-program's face check hands back for this person (the WeChat stand-in). */
	protected String verifyResult(String name, String idCard) {
		return JSON.parseObject(rest.postForObject(standIn + "/wechat/face/verify", map("name", name, "idCard", idCard),
				String.class)).getString("verify_result");
	}

	/** The code of the last SMS sent to the phone (the SMS stand-in keeps what was sent). */
	protected String smsCode(String phone) {
		JSONArray messages = JSON.parseArray(rest.getForObject(standIn + "/sms/messages?phone=" + phone, String.class));
		Matcher code = Pattern.compile("\\d{6}").matcher(messages.getJSONObject(messages.size() - 1).getString("content"));
		assertTrue(code.find());
		return code.group();
	}

	/** An applicant's case as the mini-program submits it, in the area of the seeded mechanism (000000). */
	protected Map<String, Object> wxCase(long n) {
		Object applicant = map("personCategory", "APPLICANT", "personType", "NATURAL", "name", "申请人", "idCard", idCard(n), "phone", phone(n));
		Object respondent = map("personCategory", "RESPONDENT", "personType", "NATURAL", "name", "被申请人", "phone", phone(n + 1));
		Object evidence = map("fileName", "证据.jpg", "fileUrl", standIn + "/cos/b/e.jpg", "fileSign", "OTHER", "fileType", "EVIDENCE_INVENTORY");
		return map("caseType", "LAWER_MEDIATE", "disputeType", "NEIGHBORHOOD", "disputeDetail", "邻里纠纷" + n,
				"applicantAppeal", "停止噪音", "applicationAndAgentInfo", Collections.singletonList(applicant),
				"respondentAndAgentInfo", Collections.singletonList(respondent),
				"disputeLocation", map("provinceCode", "000000", "address", "某路1号"), "evidenceList", Collections.singletonList(evidence));
	}

	/** A mediation organization (no publicgateway API creates one) under the seeded mechanism's region. */
	protected long mediationOrganization(long n) {
		db().update("insert into organization (org_name, org_type, region_code, region_level, prov_code, contractor_phone) "
				+ "values (?, 'LAW_OFFICE', '000000', '1', '000000', ?)", "调解组织" + n, phone(n));
		return db().queryForObject("select id from organization where org_name = ?", Long.class, "调解组织" + n);
	}

	/** Staff assign a case to the organization. */
	protected void assign(long caseId, long orgId) {
		ok(post("/case/assign", map("caseId", caseId, "caseTypeCode", "LAWER_MEDIATE", "mechanismId", String.valueOf(orgId),
				"mechanismName", "调解组织", "reason", "分派"), admin()));
	}

	/** The organization handles the case with the given results, in order. */
	protected void handle(long caseId, String... results) {
		for (String result : results) {
			ok(call(HttpMethod.PUT, "/handle/caseHandle/" + caseId, map("caseId", caseId, "caseResult", result, "remark", result), admin()));
		}
	}

	protected static String other(String code) {
		return "000000".equals(code) ? "111111" : "000000";
	}
}
