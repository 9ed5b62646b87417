/*
 * Declares every persistence call for interface description records itself, since it does not
 * extend MyMapper; each method runs the XML statement of the same name.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.InterfaceDescLog;

public interface InterfaceDescLogMapper {

    int deleteByPrimaryKey(Integer id);

    int insert(InterfaceDescLog record);

    int insertSelective(InterfaceDescLog record);

    /**
     * Null when no row has the id.
     */
    InterfaceDescLog selectByPrimaryKey(Integer id);

    /**
     * 根据路径查询接口名称、描述
     * @param interfacePath
     * @return
     */
    InterfaceDescLog selectByPath(String interfacePath);

    int updateByPrimaryKeySelective(InterfaceDescLog record);

    int updateByPrimaryKey(InterfaceDescLog record);
}
