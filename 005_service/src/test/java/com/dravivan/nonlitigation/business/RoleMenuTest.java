/*
 * Adds a role with two menus through RoleServiceApi, finds it in the role list by its unique name,
 * and reads its detail. It then checks the role and the menus that seeded user 1 receives. The
 * menu ids are saved as 3, 1 and expected back as 1, 3, and user 1's menus are expected in the
 * order 3, 4, 1, 2, so both orders are fixed by this test.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravivan.nonlitigation.business.api.MenuServiceApi;
import com.dravivan.nonlitigation.business.api.RoleServiceApi;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.domain.MenuInfo;
import com.dravivan.nonlitigation.business.domain.Role;
import com.dravivan.nonlitigation.business.requestdto.MenuSimpleRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleQueryRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleQueryResponseDTO;
import com.github.pagehelper.PageInfo;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

/** Roles and menus: RoleMapper, RoleMenuRelationMapper and MenuInfoMapper through their services. */
public class RoleMenuTest extends BusinessContextTest {

	@Resource
	private RoleServiceApi roleServiceApi;

	@Resource
	private MenuServiceApi menuServiceApi;

	@Test
	public void addedRoleIsListedWithItsMenusAndMenuTreeIsRead() {
		RoleAddRequestDTO add = new RoleAddRequestDTO();
		add.setRoleName("角色" + System.nanoTime());
		add.setRoleTypeEnum(RoleTypeEnum.SERVICE_INSTITUTIONS);
		add.setMenuIds(Arrays.asList(3L, 1L));
		add.setUsedId(1L);
		add.setUsedName("系统管理员");
		assertTrue(roleServiceApi.roleAdd(add).isSuccess());

		@SuppressWarnings("unchecked")
		PageInfo<RoleQueryResponseDTO> page = (PageInfo<RoleQueryResponseDTO>) roleServiceApi.roleQuery(new RoleQueryRequestDTO()).getData();
		// get() throws if the new role is not on the returned page, so the page returned by
		// default must include it.
		RoleQueryResponseDTO listed = page.getList().stream().filter(r -> add.getRoleName().equals(r.getRoleName())).findFirst().get();
		// The creator name listed is the one given through setUsedName on the add request.
		assertEquals("系统管理员", listed.getCreateUserName());

		RoleAddRequestDTO detail = (RoleAddRequestDTO) roleServiceApi.roleDetail(listed.getId()).getData();
		assertEquals(add.getRoleName(), detail.getRoleName());
		assertEquals(RoleTypeEnum.SERVICE_INSTITUTIONS, detail.getRoleTypeEnum());
		assertEquals(Arrays.asList(1L, 3L), detail.getMenuIds());

		assertEquals(Arrays.asList("超级管理员"), roleServiceApi.getUserRole(1L).getData().stream().map(Role::getRoleName).collect(Collectors.toList()));
		// User 1's menu ids are compared as a list, so the order 3, 4, 1, 2 is part of the
		// expectation, not only the set of ids.
		assertEquals(Arrays.asList(3L, 4L, 1L, 2L), menuServiceApi.getUserMenu(1L).getData().stream().map(MenuInfo::getId).collect(Collectors.toList()));
		// getMenuList may return further menus; only the four seeded ids are required to be among
		// them.
		assertTrue(menuServiceApi.getMenuList().stream().map(MenuSimpleRequestDTO::getId).collect(Collectors.toList()).containsAll(Arrays.asList(1L, 2L, 3L, 4L)));
	}
}
