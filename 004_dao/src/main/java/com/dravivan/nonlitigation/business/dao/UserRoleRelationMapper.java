/*
 * MyBatis queries over user-role relations, plus person and organisation-type lookups. Basic
 * UserRoleRelation methods come from MyMapper. Each method stands alone, with no shared state.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.UserRoleRelation;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.OdrPresonRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserAddRoleRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrPersonDTO;
import com.dravivan.nonlitigation.business.responsedto.UserOrgTypeVO;
import com.qizhong.panda.base.MyMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface UserRoleRelationMapper extends MyMapper<UserRoleRelation> {

	List<UserRoleRelationDTO> getUserRoleRelationDTO(@Param("userId") Long id, @Param("menuId") Long menuId);

	List<UserRoleRelationDTO> getUserRoleRelationDTOByUserId(@Param("userId") Long id);
	
	/**
	 * The SQL may refer to the single unannotated userId by any name.
	 */
	List<UserAddRoleRequestDTO> getUserInfo(Long userId);

    List<OdrPersonDTO> getPersonByCityCodeAndType(@Param("dto") OdrPresonRequestDTO odrPersonDto);

	/**
	 * Map entries are reached through the param prefix, so a key k is read as param.k.
	 */
	List<UserRoleRelation> personnelStatistics(@Param("param") Map<String, Object> param);

	/**
	 * Unlike the Long user IDs elsewhere, this method takes an Integer, so a Long ID must fit the
	 * Integer range before it is passed.
	 */
	UserOrgTypeVO queryOrgType(@Param("userId") Integer userId);
}
