package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.requestdto.OrgUserAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryPerRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.SaveOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdatePerRequestDTO;

/**
 * Administration of organisations and their staff accounts. Every method reports its outcome as an
 * APIResult.
 */
public interface OrgService {

    /**
     * 新增/编辑组织机构
     * @Link com.dravivan.nonlitigation.business.requestdto.SaveOrgRequestDTO
     * @param requestDTO
     * @return
     */
    APIResult saveOrg(SaveOrgRequestDTO requestDTO);

    /**
     * Organisation and person ids are Integer in this interface.
     */
    APIResult getOrg(Integer id);

    /**
     * 删除
     * @param id
     * @return
     */
    APIResult delOrg(Integer id);

    /**
     * 获取组织机构列表
     *
     * @param queryOrgRequestDTOS
     * @return
     */
    APIResult listOrg(QueryOrgRequestDTO queryOrgRequestDTOS);

    /**
     * 获取人员列表
     * @param queryPerRequestDTO
     * @return
     */
    APIResult listPer(QueryPerRequestDTO queryPerRequestDTO);

    /**
     * 修改账号禁用、启用
     * @param queryPerRequestDTO
     * @return
     */
    APIResult updatePer(UpdatePerRequestDTO queryPerRequestDTO);

    /**
     * The user id is a String here, unlike the Long user ids in the other services.
     */
    APIResult getArea(String userId);

    /**
     * 获取人员
     * @param id
     * @return
     */
    APIResult getPer(Integer id);

    /**
     * 校验用户名是否可用
     * @param userName
     * @return
     */
    APIResult checkName(String userName);

    /**
     * 新增人员
     * @param orgUserAddRequestDTO
     * @return
     */
    APIResult addUser(OrgUserAddRequestDTO orgUserAddRequestDTO);

    /**
     * Looks areas up by name, not by code.
     */
    APIResult getAreas(String name);

    /**
     * Takes no arguments, so any narrowing to a user has to come from outside the parameter list.
     */
    APIResult listMyOrg();

    /**
     * Takes no arguments, like listMyOrg.
     */
    APIResult listAddOrg();

}
