/*
 * Declares MyBatis queries for arbitration statistics, each taking a filter map that the XML
 * statement reads through the name param, as in param.someKey. getArbitrationSum maps one result
 * row to column-name keys with BigDecimal values and gives null when no row comes back; the list
 * queries give an empty list instead.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.ArbitrationStatistics;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsResponseDTO;
import com.qizhong.panda.base.MyMapper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ArbitrationStatisticsMapper extends MyMapper<ArbitrationStatistics> {

    /**
     * 获取案件费用
     *
     * @param map 筛选条件
     * @return
     */
    HashMap<String, BigDecimal> getArbitrationSum(@Param("param") Map<String, Object> map);

    /**
     * 查询当前仲裁庭之后的仲裁员
     *
     * @return
     */
    List<ArbitrationStatistics> getAfterArbitrationList(@Param("param") Map<String, Object> map);

    /**
     * 获取人员结案数统计表
     * @param params
     * @return
     */
    List<ArbitrationStatistics> getReportArbitrationList(@Param("param") Map<String, Object> params);
    /**
     * 仲裁庭实施管理列表
     *
     * @return
     */
    List<ArbitrationStatisticsResponseDTO> getArbitrationStatisticsList(@Param("param") Map<String, Object> map);
}
