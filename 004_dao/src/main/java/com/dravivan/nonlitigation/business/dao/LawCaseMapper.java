/*
 * Declares case queries for worker and failed-case lists, associated cases, date and region
 * filters, and grouped counts by case type, status, circulation, mediation result, dispute type
 * and origin. Most take a filter map that the SQL reads as param.someKey; the exceptions are noted
 * on their methods. Case writes go through insertLawCase and updateLawCase as well as the
 * inherited MyMapper operations.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.responsedto.CaseNumDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CirculationStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeDisputeTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrOrgDTO;
import com.qizhong.panda.base.MyMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface LawCaseMapper extends MyMapper<LawCase> {

    List<LawCase> getWorkerCaseList(@Param("param") Map<String, Object> map);

    /**
     * Here param is the list of organizations itself, so the SQL iterates over param rather than
     * reading keys, giving one CaseNumDTO per result row.
     */
    List<CaseNumDTO> getCaseNumber(@Param("param") List<OdrOrgDTO> list);

    List<LawCase> getFailCaseList(@Param("param") Map<String, Object> map);

    List<LawCase> getAssociatedCaseList(@Param("param") Map<String, Object> map);

    List<CaseTypeStatisticsResponseDTO> caseTypeStatistics(@Param("param") Map<String, Object> map);

    List<CaseStatusStatisticsResponseDTO> caseStatusStatistics(@Param("param") Map<String, Object> map);

    List<CirculationStatusStatisticsResponseDTO> circulationStatusStatistics(@Param("param") Map<String, Object> map);

    List<CaseTypeStatisticsResponseDTO> getAssociatedCase(Map<String, Object> map);

    /**
     * The SQL sees the argument as caseId; the boxed Integer is null when no row comes back, and
     * several rows raise an exception.
     */
    Integer getAssociatedCaseCourt(@Param("caseId") Long otherLawCaseId);

    List<LawCase> getCaseListByDate(@Param("param") Map<String, Object> map);

    List<LawCase> regionStatistics(@Param("param") Map<String, Object> map);

    List<HomeStatisticsResponseDTO> monthMediateResultStatistics(@Param("param") Map<String, Object> map);

    List<HomeCaseTypeResponseDTO> monthCaseTypeStatistics(@Param("param") Map<String, Object> map);

    List<HomeDisputeTypeResponseDTO> monthDisputeTypeStatistics(@Param("param") Map<String, Object> map);

    /**
     * Returns a concrete ArrayList, which MyBatis builds for the result rows.
     */
    ArrayList<HomeCaseOriginResponseDTO> caseOriginStatistics(@Param("param") Map<String, Object> map);


    /**
     * This and updateLawCase read the entity's properties directly and return the affected row
     * count, zero when an update matches no row.
     */
    int insertLawCase(LawCase lawCase);

    int updateLawCase(LawCase lawCase);

    List<LawCase> filteredCase(@Param("param") Map<String, Object> map);

    /**
     * A lone unannotated String binds to whatever placeholder name the SQL uses; any number of
     * matching cases can come back.
     */
    List<LawCase> getByIdCard(String idCard);
}
