package com.dravivan.nonlitigation.open;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The open program on a random HTTP port and its own Dubbo port, calling the running business
 * (Dubbo, MariaDB database nonlitigation) and the stand-in server of the outside services.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = OpenApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class OpenContextTest {

	static {
		if (System.getProperty("dubbo.protocol.port") == null) {
			System.setProperty("dubbo.protocol.port", "20982");
		}
		System.setProperty("dubbo.application.qos.enable", "false");
	}

	protected static final String STAND_IN = "http://127.0.0.1:8900";

	/** business's database, for the rows no API writes. */
	protected static final JdbcTemplate DB = new JdbcTemplate(new DriverManagerDataSource(
			"jdbc:mariadb://127.0.0.1:3306/nonlitigation?useUnicode=true&characterEncoding=utf8", "root", ""));

	@Autowired
	protected TestRestTemplate rest;

	protected JSONObject get(String path) {
		return JSON.parseObject(rest.getForObject("/open" + path, String.class));
	}

	protected JSONObject post(String path, Object body) {
		return JSON.parseObject(rest.postForObject("/open" + path, body, String.class));
	}

	protected String standIn(String path) {
		return rest.getRestTemplate().getForObject(STAND_IN + path, String.class);
	}

	/** Posts a file to path (/cos/upload, to object storage, or /cos/upload/odr); the answer. */
	protected JSONObject upload(String path, String name, String content) {
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		form.add("file", new ByteArrayResource(content.getBytes(StandardCharsets.UTF_8)) {
			@Override
			public String getFilename() {
				return name;
			}
		});
		return post(path, form);
	}

	/** A case whose evidence file is a stored object; its id. */
	protected Long odrCaseWithFile(long n, String fileUrl) {
		JSONObject added = post("/peopleMediation/odrAddCase", odrCaseRequest(n, fileUrl));
		assertTrue(added.toJSONString(), added.getBooleanValue("success"));
		return added.getJSONObject("data").getLong("caseId");
	}

	/**
	 * What the ODR platform sends to /peopleMediation/odrAddCase: a people's-mediation contract case
	 * guided by a court, handed to the mechanism of region 000000 (schema.sql's seed), with one party
	 * on each side and one evidence file at fileUrl.
	 */
	protected JSONObject odrCaseRequest(long n, String fileUrl) {
		String phone = String.valueOf(n % 100000000);
		return JSON.parseObject("{'citeCaseId':'ODR" + n + "','caseOrigin':'COURT_GUIDE','transferAgencyCode':'000000',"
				+ "'registerOrg':'ODR平台','registerUserName':'登记员','mediationType':'PEOPLE_MEDIATE','caseType':'PEOPLE_MEDIATE',"
				+ "'disputeType':'ENVIRONMENTAL_POLLUTION','disputeDetail':'排污纠纷" + n + "','applicantAppeal':'停止排污',"
				+ "'disputeLocation':{'provinceCode':'320000','provinceName':'江苏省','cityCode':'320100','cityName':'南京市',"
				+ "'areaCode':'320102','areaName':'玄武区'},"
				+ "'disputeDetailInfo':{'caseAssess':'NORMAL','personLoss':'MATERIAL_DAMAGE','involvedPersonNum':2,"
				+ "'disputeLevel':'UNSOPHISTICATED_DISPUTE','deadPersonNum':0,'caseOrigin':'COURT_GUIDE',"
				+ "'preventIntensification':'NOTHING','disputeArea':'AREA_UNDER_JURISDICTION'},"
				+ "'applicationAndAgentInfo':[{'name':'申请人" + n + "','phone':'138" + phone + "','personType':'NATURAL','odrId':'A" + n + "','agentList':[]}],"
				+ "'respondentAndAgentInfo':[{'name':'被申请人" + n + "','phone':'139" + phone + "','personType':'NATURAL','odrId':'R" + n + "','agentList':[]}],"
				+ "'evidenceList':[{'fileName':'evidence.txt','fileUrl':'" + fileUrl + "','fileSign':'EVIDENCE_INVENTORY'}]}");
	}

	/** A case registered as the ODR platform does; its id. */
	protected Long odrCase(long n) {
		return odrCaseWithFile(n, STAND_IN + "/cos/nonlitigation-1250000000/none.txt");
	}
}
