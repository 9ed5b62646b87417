package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryPerRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.SaveOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdatePerRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO;
import com.github.pagehelper.PageInfo;

/**
 * Organizations and their staff. orgId and perId are Integers, while getOrgById takes an Object,
 * so any type compiles there and the implementation decides what it accepts. pageMediatorList
 * returns a bare PageInfo with no DubboResult wrapper. Every other call is wrapped, mostly
 * untyped. updatePer covers both adding and updating.
 */
public interface OrgServiceApi {

  /**
   * 保存机构
   * @param param
   * @return
   */
  DubboResult saveOrg(SaveOrgRequestDTO param);

  /**
   * 根据orgId获取机构
   * @param orgId
   * @return
   */
  DubboResult getOrg(Integer orgId);

  /**
   * 删除机构
   * @param orgId
   * @return
   */
  DubboResult delOrg(Integer orgId);

  /**
   * 根据区域和机构类型获取机构列表
   * @param param
   * @return
   */
  DubboResult listOrg(QueryOrgRequestDTO param);

  /**
   * 根据机构id列表查询人员列表
   * @param param
   * @return
   */
  DubboResult listPer(QueryPerRequestDTO param);

  /**
   * 修改或添加
   * @param param
   * @return
   */
  DubboResult updatePer(UpdatePerRequestDTO param);

  /**
   * 获取人员信息
   * @param perId
   * @return
   */
  DubboResult getPer(Integer perId);

  /**
   * 校验人员名称
   * @param name
   * @return
   */
  DubboResult checkName(String name);

  /**
   * 获取服务角色列表
   * @return
   */
  DubboResult getServiceRole();

  /**
   * 调委会信息员分页
   * @param orgPageReqDTO
   * @return
   */
  PageInfo<MediatorResponseDTO> pageMediatorList(MediatorQueryDTO orgPageReqDTO);

  /**
   * 根据区域名称查询信息
   * @param areaName
   * @return
   */
  DubboResult listMyOrg(String areaName);

  /**
   * 查询区域下的机构列表
   * @param areaCode
   * @return
   */
  DubboResult listAddOrg(String areaCode);

  /**
   * 查询上级adviserId
   * @param id
   * @return
   */
  DubboResult<Organization> getOrgById(Object id);

}
