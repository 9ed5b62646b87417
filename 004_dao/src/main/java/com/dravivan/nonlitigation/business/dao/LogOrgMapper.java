/*
 * Saves organization log entries, read by the SQL as logOrg.someField, and hands back the
 * statement's result as a Long.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.LogOrg;
import com.qizhong.panda.base.MyMapper;

import org.apache.ibatis.annotations.Param;

public interface LogOrgMapper extends MyMapper<LogOrg> {

    Long saveLogOrg(@Param("logOrg")LogOrg logOrg);
}
