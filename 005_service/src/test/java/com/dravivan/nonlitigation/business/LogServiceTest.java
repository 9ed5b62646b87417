/*
 * Exercises the logging services against the database. A module login and a source login are saved
 * and then counted by user name. An operate log is inserted and must receive a generated id. An
 * interface description is looked up by its path. An organization statistic is written
 * asynchronously, so the test polls for it. Every row is keyed on a name built from
 * System.nanoTime, so a rerun on the same database finds only its own rows, and the count helper
 * reads the tables directly through JdbcTemplate rather than through the services under test.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravivan.nonlitigation.business.api.LogInfoServiceApi;
import com.dravivan.nonlitigation.business.api.LoginServiceApi;
import com.dravivan.nonlitigation.business.dao.InterfaceDescLogMapper;
import com.dravivan.nonlitigation.business.domain.InterfaceDescLog;
import com.dravivan.nonlitigation.business.domain.LogOrg;
import com.dravivan.nonlitigation.business.domain.OperateLog;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;
import com.dravivan.nonlitigation.business.service.TrackService;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** The log inserts: LoginMapper, OperateLogMapper, InterfaceDescLogMapper and LogOrgMapper through their services. */
public class LogServiceTest extends BusinessContextTest {

	@Resource
	private LoginServiceApi loginServiceApi;

	@Resource
	private LogInfoServiceApi logInfoServiceApi;

	@Resource
	private TrackService trackService;

	@Resource
	private InterfaceDescLogMapper interfaceDescLogMapper;

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Test
	public void logsAreWrittenAndInterfaceIsFoundByPath() throws InterruptedException {
		// The nanoTime suffix makes the user name unique per run, so the counts of exactly 1 below
		// hold even when earlier runs left rows behind.
		String name = "user" + System.nanoTime();
		assertTrue(loginServiceApi.saveModuleLogin("案件登记", name, 7).isSuccess());
		WeChatUserInfoResponseDTO user = new WeChatUserInfoResponseDTO();
		// Id 7 matches the user id given to saveModuleLogin above; the name set here is what both
		// count queries filter on.
		user.setId(7L);
		user.setUserName(name);
		loginServiceApi.saveLoginInfo(user, "WECHAT");
		// Exactly one row each is expected; a second row for the same name and module or login
		// type fails the assertion.
		assertEquals(Integer.valueOf(1), count("login_module_log WHERE user_name = ? AND module_name = '案件登记'", name));
		assertEquals(Integer.valueOf(1), count("login_source_log WHERE user_name = ? AND login_type = 'WECHAT'", name));

		OperateLog operateLog = new OperateLog();
		// An empty OperateLog is enough here, because the assertion only checks that the insert
		// writes the generated key back onto the passed object.
		logInfoServiceApi.addLogInfo(operateLog);
		assertNotNull(operateLog.getId());

		InterfaceDescLog desc = new InterfaceDescLog();
		desc.setInterfacePath("/case/" + name);
		desc.setInterfaceName("案件列表");
		interfaceDescLogMapper.insert(desc);
		assertEquals("案件列表", logInfoServiceApi.selectByPath(desc.getInterfacePath()).getInterfaceName());
		// A path that was never inserted yields null from selectByPath rather than an exception.
		assertNull(logInfoServiceApi.selectByPath("/none/" + name));

		// Organization statistics: written asynchronously, and only with a province name.
		LogOrg logOrg = new LogOrg();
		logOrg.setProvCode(name);
		logOrg.setProvName("省");
		trackService.saveLogOrg(logOrg);
		// Polls up to 50 times at 100 ms, giving the asynchronous insert about 5 seconds, and
		// stops as soon as the row is visible.
		for (int i = 0; i < 50 && count("log_org WHERE prov_code = ?", name) == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(Integer.valueOf(1), count("log_org WHERE prov_code = ?", name));
	}

	/**
	 * Appends the given table and WHERE fragment to SELECT COUNT(*) and binds value to its
	 * placeholder, so each fragment must contain exactly one ?.
	 */
	private Integer count(String from, String value) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + from, Integer.class, value);
	}
}
