/*
 * Serves menu data from MenuInfoMapper: the menus for a given user, wrapped in a DubboResult, and
 * the full menu list returned bare.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.MenuServiceApi;
import com.dravivan.nonlitigation.business.dao.MenuInfoMapper;
import com.dravivan.nonlitigation.business.domain.MenuInfo;
import com.dravivan.nonlitigation.business.requestdto.MenuSimpleRequestDTO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MenuServiceApiImpl implements MenuServiceApi {

    @Resource
    private MenuInfoMapper menuInfoMapper;

    @Override
    public DubboResult<ArrayList<MenuInfo>> getUserMenu(Long userId) {
        List<MenuInfo> menuInfos = menuInfoMapper.getUserMenu(userId);
        // The cast requires the mapper to hand back an ArrayList; any other List type would throw
        // ClassCastException here.
        return DubboResultBuilder.success((ArrayList<MenuInfo>) menuInfos);
    }

    @Override
    public List<MenuSimpleRequestDTO> getMenuList() {
        return menuInfoMapper.getMenuList();
    }

}
