/*
 * Lists the parties of a case, optionally narrowed to one case person.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LawCasePersonnelMapper extends MyMapper<LawCasePersonnel> {

    List<LawCasePersonnel> getLawCasePersonnelByCaseId(Long caseId);

    /**
     * The SQL sees lawcaseId as caseId and personId as casePersonId.
     */
    List<LawCasePersonnel> getLawCasePersonnelByCaseIdAndCasePersonId(@Param("caseId") Long lawcaseId, @Param("casePersonId") Long personId);
}
