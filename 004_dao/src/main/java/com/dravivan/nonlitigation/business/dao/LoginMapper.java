/*
 * Records login source and module login entries; it does not extend MyMapper, so these two
 * statements are its whole interface. saveLoginInfo discards the row count, while saveModuleLogin
 * returns the int MyBatis reports.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.LoginModuleLog;
import com.dravivan.nonlitigation.business.domain.LoginSourceLog;

import org.apache.ibatis.annotations.Param;

public interface LoginMapper {

    void saveLoginInfo(@Param("loginSourceLog") LoginSourceLog loginSourceLog);

    int saveModuleLogin(@Param("loginModuleLog") LoginModuleLog loginModuleLog);

}
