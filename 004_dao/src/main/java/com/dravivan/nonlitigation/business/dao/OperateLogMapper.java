/*
 * Declares its own key-based insert, select, update and delete for operate logs instead of
 * extending MyMapper; selectByPrimaryKey returns null when no row has the id.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.OperateLog;

public interface OperateLogMapper  {

    int deleteByPrimaryKey(Integer id);

    int insert(OperateLog record);

    int insertSelective(OperateLog record);

    OperateLog selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(OperateLog record);

    int updateByPrimaryKey(OperateLog record);

}
