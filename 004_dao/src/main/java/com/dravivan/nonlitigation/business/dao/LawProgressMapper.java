/*
 * Reads case progress entries by case and type, by status or admin-count filters, by case, and the
 * single transfer entry for an organization and case. The two Set queries take no arguments and
 * return distinct Long values, since repeats collapse in the set.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.qizhong.panda.base.MyMapper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface LawProgressMapper extends MyMapper<LawProgress> {

    /**
     * Both arguments are named, so the SQL uses caseId and type.
     */
    List<LawProgress> getProgressByType(@Param("caseId") Long caseId, @Param("type")String type);

    /**
     * A single-row return yields null on no match and throws on several.
     */
    LawProgress getTransferInfo(@Param("orgId") Long orgId, @Param("caseId") Long caseId);

    /**
     * This and the other map queries here read filter keys as param.someKey.
     */
    List<LawProgress> getProgressByStatus(@Param("param") Map<String, Object> map);

    List<LawProgress> getProgressByAdminCount(@Param("param") Map<String, Object> map);

    Set<Long> getAllOrganization();

    Set<Long> getAllMechanism();

    List<LawProgress> getProgressByCaseId(@Param("param") Map<String, Object> map);
}
