/*
 * Reads menus: those of a user, one by id, and the full simplified list.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.MenuInfo;
import com.dravivan.nonlitigation.business.requestdto.MenuSimpleRequestDTO;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MenuInfoMapper extends MyMapper<MenuInfo> {

    List<MenuInfo> getUserMenu(@Param("userId") Long userId);

    /**
     * Null when no menu has the id; several matches raise an exception.
     */
    MenuInfo getMenuById(@Param("menuId") Long menuId);

    List<MenuSimpleRequestDTO> getMenuList();

}
