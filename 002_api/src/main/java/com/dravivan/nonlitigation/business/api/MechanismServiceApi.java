package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.DepartmentRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.GetOrgIdForTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.MechanismPageRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.MechanismRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.DepartmentPageResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.DepartmentResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismResponse;
import com.dravivan.nonlitigation.business.responsedto.MechanismResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismTreeResponseDTO;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Mediation institutions, their departments and case transfer. Return types are mixed:
 * getOrgDownIds and getOrgAreaIds return a bare List<Long> with no DubboResult wrapper, while
 * every other call is wrapped and types its list payloads as ArrayList. Both bare calls take a
 * list of Long ids plus a RoleTypeEnum, but getUserMechanisms takes a mechanism id as a Long. Region
 * codes are passed as List<String> and institution ids as Long, so callers must convert between the two.
 * transfer also needs createUserId as a String. departmentPageList returns a PageInfo page inside
 * DubboResult.
 */
public interface MechanismServiceApi {

  /**
   * 根据区域code查询调解机构表
   * @param areaCode
   * @return
   */
  DubboResult<Mechanism> getMechanismByRegionCode(String areaCode);

  /**
   * 根据条件查询调解中心id
   * @param getOrgIdForTransferDTO
   * @return
   */
  DubboResult<MechanismResponse> getRelationMechanism(GetOrgIdForTransferDTO getOrgIdForTransferDTO);

  /**
   * 案件流转
   * @param caseTransferDto
   * @return
   */
  DubboResult transfer(CaseTransferDTO caseTransferDto, String createUserId);


  /**
   * 调解中心增加或修改
   */
  DubboResult addOrUpdateMechanism(MechanismRequestDTO mechanismRequestDTO);

  /**
   * 查询调委会下的信息员id
   * @param value
   * @param mediatorRole
   * @return
   */
  List<Long> getOrgDownIds(List<Long> value, RoleTypeEnum mediatorRole);

  /**
   * 增加或修改调解部门信息
   * @param departmentRequestDTO
   * @return
   */
  DubboResult addOrUpdateDepartment(DepartmentRequestDTO departmentRequestDTO);

  /**
   * 根据Id查询调解中心信息（党群服务中心）
   * @param id
   * @return
   */
  DubboResult<MechanismResponseDTO> selectMechanismDetailById(Long id);

  /**
   * 根据Id查询调解部门信息（调委会）
   * @param id
   * @return
   */
  DubboResult<DepartmentResponseDTO> selectDepartmentDetailById(Long id);

  /**
   * 查询地址机构Id
   * @param value
   * @param mediatorRole
   * @return
   */
  List<Long> getOrgAreaIds(List<Long> value, RoleTypeEnum mediatorRole);

  /**
   * 调委会树列表
   * @param regionCodes
   * @return
   */
  DubboResult<ArrayList<MechanismTreeResponseDTO>> getUserMechanism(List<String> regionCodes);

  /**
   * 获取调委会下调解部门列表
   * @param adviserId
   * @return
   */
  DubboResult<ArrayList<MechanismTreeResponseDTO>> getDepartmentTree(Long adviserId);

  /**
   * 分页获取调解部门
   * @param mechanismPageRequestDTO
   * @return
   */
  DubboResult<PageInfo<DepartmentPageResponseDTO>>
          departmentPageList(MechanismPageRequestDTO mechanismPageRequestDTO);

  /**
   * 调委会地址
   * @param regionCodes
   * @return
   */
  DubboResult<ArrayList<AreaTreeResponseDTO>> getUserAreas(List<String> regionCodes);

  /**
   * 获取绑定树列表
   * @param regionCodes
   * @param currentRegionCode
   * @param mechanismId
   * @return
   */
  DubboResult<ArrayList<MechanismResponseDTO>> getUserMechanisms(List<String> regionCodes, String currentRegionCode, Long mechanismId);

  /**
   * 获取绑定树列表
   * @param mechanismId
   * @return
   */
  DubboResult<ArrayList<MechanismTreeResponseDTO>> getDepartmentSelectTree(Long mechanismId);

  /**
   * 逻辑删除调解部门
   * @param id
   * @return
   */
  DubboResult deleteDepartment(Long id);

  /**
   * 根据pkid获取机构详情
   * @param pkId
   * @return
   */
  DubboResult<MechanismResponseDTO> getMechanismByPkId(Long pkId);

}
