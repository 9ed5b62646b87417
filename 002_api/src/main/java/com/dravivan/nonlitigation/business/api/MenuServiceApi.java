/*
 * Reads menus, either those of one user or the full list.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.MenuInfo;
import com.dravivan.nonlitigation.business.requestdto.MenuSimpleRequestDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * getUserMenu wraps an ArrayList of MenuInfo in a DubboResult. getMenuList returns a bare List of
 * MenuSimpleRequestDTO with no wrapper.
 */
public interface MenuServiceApi {

  /**
   * 根据用户ID获取对应菜单
   * @param userId
   * @return
   */
  DubboResult<ArrayList<MenuInfo>> getUserMenu(Long userId);

  /**
   * 查询所有菜单
   * @return
   */
  List<MenuSimpleRequestDTO> getMenuList();

}
