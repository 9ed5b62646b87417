/*
 * Logs in as the seeded administrator and checks the returned user name, roles and menus. It then
 * inserts a personnel user with an MD5-encoded password to show that a wrong password and an
 * unknown login name are refused with the same message, while the right password succeeds. Refusal
 * arrives as an APIBusinessException rather than a failed result, and assertRefused depends on
 * that.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.exception.APIBusinessException;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.enums.UserTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.BusinessMsgUtils;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserMenuInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserRoleInfoResponseDTO;
import com.qizhong.panda.utils.Md5Encoder;

import javax.annotation.Resource;

import org.junit.Test;

/** UserServiceApiImpl.userLogin: UserMapper.getUserByLoginName, RoleMapper.getUserRole, MenuInfoMapper.getUserMenu. */
public class UserLoginTest extends BusinessContextTest {

	@Resource
	private UserServiceApi userServiceApi;

	@Resource
	private UserMapper userMapper;

	@Test
	public void administratorLogsInWithRolesAndMenus() {
		DubboResult<LoginInfoResponseDTO> result = userServiceApi.userLogin(UserTypeEnum.PERSONNEL, "admin", "Admin@123");
		assertTrue(result.getMessage(), result.isSuccess());
		LoginInfoResponseDTO info = result.getData();
		assertEquals("系统管理员", info.getUserInfo().getName());
		// Admin@123 is expected not to be reported as a default password.
		assertFalse(info.getDefaultPassWord());
		assertTrue(info.getUserRoles().stream().map(UserRoleInfoResponseDTO::getRoleName).anyMatch("超级管理员"::equals));
		// The four seeded menus; the one with the lowest index order (案件登记, id 3) opens first.
		assertEquals(4, info.getUserMenuInfo().size());
		for (UserMenuInfoResponseDTO menu : info.getUserMenuInfo()) {
			// Only the menu with id 3 may carry index flag 1 and every other menu 0; the menu name
			// serves as the assertion message so a failure shows which menu was wrong.
			assertEquals(menu.getMenuName(), menu.getId() == 3L ? 1 : 0, menu.getIndexFlag().intValue());
		}
	}

	@Test
	public void wrongPasswordAndUnknownUserAreRefused() {
		User user = new User();
		user.setLoginName("login" + System.nanoTime());
		// The row stores the Md5Encoder output, and the login below with the plain Right@123 is
		// expected to succeed against it.
		user.setPassword(Md5Encoder.encode("Right@123"));
		user.setUserName("登录测试");
		user.setUserType(UserTypeEnum.PERSONNEL.name());
		user.setEnabled("YES");
		user.setStatus("0");
		userMapper.insertSelective(user);

		assertRefused(user.getLoginName(), "Wrong@123");
		// An unknown login name must produce the same message as a wrong password, so the two
		// cases cannot be told apart from the error.
		assertRefused("nobody" + System.nanoTime(), "Right@123");
		assertTrue(userServiceApi.userLogin(UserTypeEnum.PERSONNEL, user.getLoginName(), "Right@123").isSuccess());
	}

	/**
	 * Expects userLogin to throw APIBusinessException carrying the accountOrPwdError message; a
	 * normal return reaches fail, whose AssertionError is not caught by this handler.
	 */
	private void assertRefused(String loginName, String password) {
		try {
			userServiceApi.userLogin(UserTypeEnum.PERSONNEL, loginName, password);
			fail("login of " + loginName + " was accepted");
		} catch (APIBusinessException e) {
			assertEquals(BusinessMsgUtils.get("business.valid.accountOrPwdError"), e.getMessage());
		}
	}
}
