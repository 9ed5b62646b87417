/*
 * Returns the menu ids linked to a role; the single unannotated Long binds to any placeholder
 * name.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.RoleMenuRelation;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

public interface RoleMenuRelationMapper extends MyMapper<RoleMenuRelation> {

    List<Long> getMenuIdsByRoleId (Long roleId);

}
