/*
 * Saves login log entries; the entity reaches the SQL under logLogin, so fields are written as
 * logLogin.someField, and no row count is returned.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.LogLogin;
import com.qizhong.panda.base.MyMapper;

import org.apache.ibatis.annotations.Param;

public interface LogLoginMapper extends MyMapper<LogLogin> {

    void saveLogLogin(@Param("logLogin") LogLogin logLogin);
}
