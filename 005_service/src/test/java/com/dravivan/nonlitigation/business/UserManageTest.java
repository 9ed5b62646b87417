/*
 * Creates a province-level mechanism, adds a staff user whose role 1 is bound to it, and follows
 * that user through the staff search, an update and the edit form. It then triggers the staff and
 * login statistics and waits for them. addUserInfo does not hand back the new id, so the id is
 * read from the user table by the unique login name. The statistics are written asynchronously, so
 * awaitProvName polls each log table until a province name appears, and both tables must carry the
 * mechanism's province name.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.requestdto.UserAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserAddRoleRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserSearchRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserUpdateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.UserSearchResponseDTO;
import com.dravivan.nonlitigation.business.service.TrackService;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The staff list and form of UserServiceApiImpl (MechanismMapper.searchUserInfo, UserRoleRelationMapper,
 * UserMapper) and the staff / login statistics written by TrackServiceImpl (LogUserMapper, LogLoginMapper).
 */
public class UserManageTest extends BusinessContextTest {

	@Resource
	private UserServiceApi userServiceApi;

	@Resource
	private MechanismMapper mechanismMapper;

	@Resource
	private TrackService trackService;

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Test
	public void addedUserIsListedEditedAndLogged() throws InterruptedException {
		long n = System.nanoTime();
		Mechanism mechanism = new Mechanism();
		mechanism.setMechanismName("司法局" + n);
		mechanism.setMechanismType("ORGANIZATIONAL");
		// Region code and province code are both P plus n, and the region level is 1, so the
		// mechanism is the province level of its own region.
		mechanism.setRegionCode("P" + n);
		mechanism.setRegionLevel("1");
		mechanism.setProvCode("P" + n);
		mechanism.setProvName("省" + n);
		mechanism.setEnabled("YES");
		mechanism.setStatus("0");
		mechanismMapper.insertSelective(mechanism);

		UserAddRoleRequestDTO role = new UserAddRoleRequestDTO();
		role.setId(1L);
		role.setRoleType(RoleTypeEnum.JUDICIAL_ADMINISTRATION.name());
		// orgId ties role 1 to the new mechanism; the search below reports that mechanism's name
		// and the role's name for the user.
		role.setOrgId(mechanism.getId());
		UserAddRequestDTO add = new UserAddRequestDTO();
		add.setLoginName("staff" + n);
		add.setUserName("张三");
		add.setMobilePhone("13900001111");
		add.setPersonnelType("STAFF_OF_THE_JUDICIAL_ADMINISTRATION");
		add.setRoleInfo(Collections.singletonList(role));
		assertTrue(userServiceApi.addUserInfo(add).isSuccess());

		// The new user sees the staff of its own mechanism: itself, with the phone in plain text.
		Long userId = jdbcTemplate.queryForObject("SELECT id FROM user WHERE login_name = ?", Long.class, add.getLoginName());
		UserSearchRequestDTO search = new UserSearchRequestDTO();
		search.setUserId(userId);
		@SuppressWarnings("unchecked")
		List<UserSearchResponseDTO> staff = ((PageInfo<UserSearchResponseDTO>) userServiceApi.searchUserInfo(search).getData()).getList();
		assertEquals(1, staff.size());
		// The phone number must come back exactly as entered, not masked.
		assertEquals("13900001111", staff.get(0).getMobilePhone());
		assertEquals(mechanism.getMechanismName(), staff.get(0).getOrgName());
		assertEquals("超级管理员", staff.get(0).getRoleName());

		UserUpdateRequestDTO update = new UserUpdateRequestDTO();
		update.setUserId(userId);
		update.setUserName("李四");
		update.setPersonnelType("LAWYER");
		// The same role entry is sent again with the update, and the form read afterwards must
		// still show the mechanism's id as org id and 1 as role id.
		update.setRoleInfo(Collections.singletonList(role));
		assertTrue(userServiceApi.updateUserInfo(update).isSuccess());
		UserAddRequestDTO form = userServiceApi.getUserInfo(userId);
		assertEquals("李四", form.getUserName());
		assertEquals(mechanism.getId(), form.getRoleInfo().get(0).getOrgId());
		assertEquals(Long.valueOf(1L), form.getRoleInfo().get(0).getId());

		// Statistics rows carry the mechanism's province; they are written asynchronously. (The
		// staff row addUserInfo asks for may run before its transaction commits, so it is asked again.)
		trackService.saveLogUser(userId);
		// recordLoginInfo takes the login name and the user type name as a plain string.
		assertTrue(userServiceApi.recordLoginInfo(add.getLoginName(), "PERSONNEL").isSuccess());
		assertEquals(mechanism.getProvName(), awaitProvName("log_user", userId));
		assertEquals(mechanism.getProvName(), awaitProvName("log_login", userId));
	}

	/**
	 * MAX(prov_name) always yields exactly one row, and that row is null when no matching row
	 * exists yet, which serves as the not-yet-written signal. The method polls up to 50 times at
	 * 100 ms and returns null after about 5 seconds, which then fails the caller's assertEquals.
	 * The table name is concatenated into the SQL, so callers pass fixed table names.
	 */
	private String awaitProvName(String table, Long userId) throws InterruptedException {
		String sql = "SELECT MAX(prov_name) FROM " + table + " WHERE user_id = ?";
		for (int i = 0; i < 50; i++) {
			String provName = jdbcTemplate.queryForObject(sql, String.class, userId);
			if (provName != null) {
				return provName;
			}
			Thread.sleep(100);
		}
		return null;
	}
}
