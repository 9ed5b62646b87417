/*
 * Queries little-mediator records by search DTO, by partial name, or by department code.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LittleMediatorMapper extends MyMapper<LittleMediator> {

    List<MediatorResponseDTO> pageLittleMediatorList(MediatorQueryDTO mediatorQueryDTO);

    /**
     * The Java argument orgNames reaches the SQL as name.
     */
    List<LittleMediator> getLittleMechanismByLikeName(@Param("name") String orgNames);

    /**
     * Null when no record has the code, an exception when several do; the SQL sees the argument as
     * deptCode.
     */
    LittleMediator selectByDeptCode(@Param("deptCode") String userInfoOrgNo);
}
