/*
 * Runs grouped statistics over cases by origin, type, dispute type and organization, plus a total,
 * each driven by one StatisticRequestDTO; it does not extend MyMapper.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.StatisticCommon;
import com.dravivan.nonlitigation.business.domain.StatisticOrganization;
import com.dravivan.nonlitigation.business.requestdto.StatisticRequestDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StatisticsMapper {

    /**
     * Each query here reads the DTO's fields as param.someField and returns an empty list when
     * nothing matches.
     */
    List<StatisticCommon> getCaseOrigin(@Param("param")StatisticRequestDTO dto);

    List<StatisticCommon> getCaseType(@Param("param")StatisticRequestDTO dto);

    List<StatisticCommon> getDisputeType(@Param("param")StatisticRequestDTO dto);

    List<StatisticOrganization> getOrganization(@Param("param")StatisticRequestDTO dto);

    List<StatisticCommon> getCaseTotal(@Param("param")StatisticRequestDTO dto);
}
