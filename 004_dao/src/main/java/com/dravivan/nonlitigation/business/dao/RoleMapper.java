/*
 * Reads a user's roles, searches roles by query DTO, and loads one role's detail.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.Role;
import com.dravivan.nonlitigation.business.requestdto.RoleAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleQueryRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleQueryResponseDTO;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RoleMapper extends MyMapper<Role> {

    List<Role> getUserRole(@Param("userId") Long userId);

    /**
     * The DTO is unannotated, so the SQL reads its properties directly.
     */
    List<RoleQueryResponseDTO> roleQuery(RoleQueryRequestDTO roleQueryRequestDTO);

    /**
     * Detail comes back in the RoleAddRequestDTO shape; null when no row matches.
     */
    RoleAddRequestDTO roleDetail(@Param("roleId") Long roleId);

}
