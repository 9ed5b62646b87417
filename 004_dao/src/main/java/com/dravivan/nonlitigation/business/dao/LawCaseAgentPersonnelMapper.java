/*
 * Reads agent details for a case, narrowed by user id or by record id, and updates an agent record
 * by person id.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LawCaseAgentPersonnelMapper extends MyMapper<LawCaseAgentPersonnel> {

    List<AgentInfo> getAgentInfoList(@Param("caseId") Long caseId, @Param("userId") Long userId);

    List<AgentInfo> getAgentInfoListAndId(@Param("caseId") Long caseId, @Param("id") Long id);

    /**
     * The SQL reads the person's properties directly; the int is the number of rows updated, zero
     * when nothing matched.
     */
    int updateByPersonId(LawCaseAgentPersonnel person);

}
