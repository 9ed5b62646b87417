/*
 * Serves role management over Dubbo: reading a user's roles, paged role search, creating and
 * editing roles with their menu links, listing active roles by the caller's admin status, and role
 * detail. roleAdd and roleUpdate each write the role row and then its role-menu relation rows
 * inside one Spring transaction, so a failure part way rolls back the whole change. roleUpdate
 * replaces menu links by deleting every relation for the role and inserting the requested set
 * again. User-to-role relations come from UserServiceApi in getRoleList and straight from
 * UserRoleRelationMapper in getUserRoleRelationDTO.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.RoleServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.dao.RoleMapper;
import com.dravivan.nonlitigation.business.dao.RoleMenuRelationMapper;
import com.dravivan.nonlitigation.business.dao.UserRoleRelationMapper;
import com.dravivan.nonlitigation.business.domain.Role;
import com.dravivan.nonlitigation.business.domain.RoleMenuRelation;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleQueryRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleUpdateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleQueryResponseDTO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RoleServiceApiImpl implements RoleServiceApi {
    @Resource
    private RoleMapper roleMapper;
    @Resource
    private RoleMenuRelationMapper roleMenuRelationMapper;
    @Resource
    private UserServiceApi userServiceApi;
    @Resource
    private UserRoleRelationMapper userRoleRelationMapper;

    @Override
    public DubboResult<ArrayList<Role>> getUserRole(Long userId) {
        List<Role> roles = this.roleMapper.getUserRole(userId);
        // The cast requires the mapper to hand back an ArrayList instance; any other List type
        // throws ClassCastException here.
        return DubboResultBuilder.success((ArrayList<Role>) roles);
    }

    @Override
    public DubboResult roleQuery(RoleQueryRequestDTO roleQueryDTO) {
        // With count set to true, PageHelper pages only the first query run inside
        // doSelectPageInfo and also runs a count query, so the PageInfo holds both the page rows
        // and the total.
        PageInfo<RoleQueryResponseDTO> pageInfo = PageHelper.startPage(roleQueryDTO.getCurrPage(), roleQueryDTO.getPageSize(), true)
                .doSelectPageInfo(() -> roleMapper.roleQuery(roleQueryDTO));
        return DubboResultBuilder.success(pageInfo);
    }

    @Transactional
    @Override
    public DubboResult roleAdd(RoleAddRequestDTO roleAddRequestDTO) {
        Role role = new Role();
        role.setRoleName(roleAddRequestDTO.getRoleName());
        role.setStatus("0");
        // The lookup object holds only the name and status "0" at this point, so other active
        // roles with the same name are found whatever their type; a match fails the call with
        // INTERNAL_ERROR before anything is written.
        AssertUtils.assertTrue(roleMapper.select(role).size() <= 0, DubboResultCodeEnums.INTERNAL_ERROR, "角色名重复");
        role.setRoleType(roleAddRequestDTO.getRoleTypeEnum().name());
        role.setCreateUserId(roleAddRequestDTO.getUsedId());
        role.setCreateUserName(roleAddRequestDTO.getUsedName());
        role.setAdminFlag(0);
        role.setDefaultFlag(0);
        // The relation loop below reads role.getId(), so this insert must leave the generated key
        // on the object.
        roleMapper.insertSelective(role);

        // Each menu id becomes its own relation row; duplicate ids in the request are inserted
        // twice.
        for (Long item : roleAddRequestDTO.getMenuIds()) {
            RoleMenuRelation roleMenuRelation = new RoleMenuRelation();
            roleMenuRelation.setRoleId(role.getId());
            roleMenuRelation.setMenuId(item);
            roleMenuRelationMapper.insertSelective(roleMenuRelation);
        }

        return DubboResultBuilder.success();
    }

    @Transactional
    @Override
    public DubboResult roleUpdate(RoleUpdateRequestDTO roleUpdateRequestDTO) {
        RoleMenuRelation roleMenuRelation = new RoleMenuRelation();
        roleMenuRelation.setRoleId(roleUpdateRequestDTO.getRoleId());
        // Removes every existing menu link for the role before the requested ones are inserted, so
        // the final set equals menuIds exactly.
        roleMenuRelationMapper.delete(roleMenuRelation);
        // An unknown roleId gives null here and the next line throws, which rolls back the
        // relation delete above.
        Role role = roleMapper.selectByPrimaryKey(roleUpdateRequestDTO.getRoleId());
        role.setRoleName(roleUpdateRequestDTO.getRoleName());
        role.setRoleType(roleUpdateRequestDTO.getRoleTypeEnum().name());
        // Every update resets adminFlag to 0, whatever the stored value was.
        role.setAdminFlag(0);
        roleMapper.updateByPrimaryKey(role);

        for (Long item : roleUpdateRequestDTO.getMenuIds()) {
            RoleMenuRelation roleMenuRelation2 = new RoleMenuRelation();
            roleMenuRelation2.setRoleId(role.getId());
            roleMenuRelation2.setMenuId(item);
            roleMenuRelationMapper.insertSelective(roleMenuRelation2);
        }

        return DubboResultBuilder.success();
    }

    @Override
    public Map getRoleType() {
        return RoleTypeEnum.getMap();
    }

    @Override
    public List<Role> getRoleList(String userId) {
        // Long.parseLong throws NumberFormatException for a non-numeric userId.
        List<UserRoleRelationDTO> userRoleRelationDTO = this.userServiceApi.getUserRoleRelationDTO(Long.parseLong(userId), null);
        Role role = new Role();
        role.setStatus("0");

        Boolean flag = false;
        // The flag becomes true if any of the user's role relations has adminFlag 1.
        for (UserRoleRelationDTO item : userRoleRelationDTO) {
            if (item.getAdminFlag().toString().equals("1")) {
                flag = true;
            }
        }
        // Users without an admin relation only see roles with adminFlag 0; admins get all active
        // roles.
        if (!flag) {
            role.setAdminFlag(0);
        }
        return this.roleMapper.select(role);
    }

    @Override
    public DubboResult roleDetail(Long roleId) {
        // The mapper returns the role as a RoleAddRequestDTO, whose menu ids are then filled from
        // the relation table.
        RoleAddRequestDTO roleAddRequestDTO = this.roleMapper.roleDetail(roleId);
        List<Long> menuIdsByRoleId = this.roleMenuRelationMapper.getMenuIdsByRoleId(roleId);
        roleAddRequestDTO.setMenuIds(menuIdsByRoleId);
        return DubboResultBuilder.success(roleAddRequestDTO);
    }

    @Override
    public List<UserRoleRelationDTO> getUserRoleRelationDTO(Long userId) {
        List<UserRoleRelationDTO> userRoleRelationDTO = this.userRoleRelationMapper.getUserRoleRelationDTOByUserId(userId);
        return userRoleRelationDTO;
    }
}
