/*
 * Declares the role service contract: listing a user's roles, querying, adding, updating and
 * viewing roles, plus a role-type map and a user's role and organization relations. Most methods
 * answer through DubboResult, while getRoleType, getRoleList and getUserRoleRelationDTO return
 * plain values. No shared state or call order is declared, and each method depends only on its own
 * id or request DTO.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.Role;
import com.dravivan.nonlitigation.business.domain.UserRoleRelation;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleQueryRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleUpdateRequestDTO;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 角色服务接口
 *
 */
public interface RoleServiceApi {

    /**
     * The payload is typed as a concrete ArrayList of Role. The user id here is a Long, but
     * getRoleList takes it as a String.
     */
    DubboResult<ArrayList<Role>> getUserRole(Long userId);

    /**
     * The DubboResult is raw, so callers must cast whatever payload the implementation returns.
     */
    public DubboResult roleQuery(RoleQueryRequestDTO roleQueryRequestDTO);

    public DubboResult roleAdd(RoleAddRequestDTO roleAddRequestDTO);

    public DubboResult roleUpdate(RoleUpdateRequestDTO roleUpdateRequestDTO);

    /**
     * 描述: 获取角色类型
     *
     * @return: java.util.Map
     */
    public Map getRoleType();

    /**
     * 描述: 获取角色列表
     *
     * @param userId
     * @return: java.util.List<com.dravivan.nonlitigation.business.domain.Role>
     */
    public List<Role> getRoleList(String userId);

    /**
     * 描述: 角色详情
     *
     * @param roleId
     * @return: com.dravivan.framework.domain.DubboResult
     */
    public DubboResult roleDetail(Long roleId);

    /**
     * 描述:通过用户id获取用户的角色和组织
     *
     * @param adminUserId
     * @return: java.util.List<com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO>
     */
    List<UserRoleRelationDTO> getUserRoleRelationDTO(Long adminUserId);



}
