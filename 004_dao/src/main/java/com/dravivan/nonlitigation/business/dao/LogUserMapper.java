/*
 * Saves user log entries and looks them up by user id, with or without an org type. The three
 * single-row lookups return null when nothing matches and throw when several rows match, while
 * queryExistlogUserByUserId accepts any number.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.LogUser;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LogUserMapper extends MyMapper<LogUser> {

    Long saveLogUser(@Param("logUser")LogUser logUser);

    LogUser querylogUserByUserId(@Param("userId")Long userId,@Param("orgType") String orgType);

    List<LogUser> queryExistlogUserByUserId(@Param("userId")Long userId);

    LogUser queryLogUserByUserIdORG(@Param("userId")Long userId);

    LogUser queryLogUserByUserIdSER(@Param("userId")Long userId);
}
