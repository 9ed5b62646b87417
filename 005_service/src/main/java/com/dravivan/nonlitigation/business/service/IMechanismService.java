package com.dravivan.nonlitigation.business.service;

import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.requestdto.DepartmentRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.MechanismRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.DepartmentResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismTreeResponseDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 调解组织/部门
 *
 */
public interface IMechanismService {

	/**
	 * 新增或修改调解组织
	 *
	 */
	void addOrUpdateMechanism(MechanismRequestDTO mechanismRequestDTO);

	/**
	 * 新增或修改部门
	 *
	 */
	void addOrUpdateDepartment(DepartmentRequestDTO departmentRequestDTO);

	/**
	 * 根据id获取调解组织/机构
	 *
	 */
	Mechanism selectById(Long id);


	/**
	 * 根据id列表获取调解组织/机构
	 */
	List<Mechanism> getMechanismList(List<Long> ids);

	/**
	 * 根据regionCode获取机构树
	 *
	 */
	List<MechanismTreeResponseDTO> selectByRegionCode(String regionCode);

	/**
	 * 根据当前的机构Id，查找该机构下的人
	 */
	List<Mechanism> selectByCurrentMechanismId(Long mechanismId);

	/**
	 * 根据条件查找人员的集合
	 */
	List<Mechanism> selectByConditions(Map<String,Object> conditionsMap);

	/**
	 * 根据子机构id获取到父机构以及父机构的父机构
	 */
	ArrayList<Mechanism> getMechanismListById(Long id);

	/**
	 * 获取某一个地区所有的IDs
	 */
	List<Long> getMechanismDown(List<Long> ids);

	/**
	 * 根据地区和机构名称模糊搜索
	 * @param regionCodes
	 * @param mechanismId
	 * @return
	 */
	List<Mechanism> selectByRegionCodes(List<String> regionCodes,Long mechanismId);

	/**
	 * 递归获取子机构列表
	 * @param parentIds
	 * @return
	 */
	List<Mechanism>  getChildMechanismList(String parentIds);

	/**
	 * 批量删除部门
	 */
	void batchDeleteDepartment(List<Mechanism> mechanismList);

	/**
	 * 机构部门列表
	 * @param parentId
	 * @return
	 */
	List<Mechanism> selectByParentId(Long parentId,String mechanismType);

	/**
	 * 修改机构信息，排除已有的机构
	 */
	void updateMechanism(Mechanism mechanism);

	/**
	 * 删除机构
	 */
	void deleteDepartment(Long id);

	/**
	 *  新增机构名称 校验
	 *
	 * @param mechanismName 机构名称
	 * @return 机构列表
	 */
	List<Mechanism> selectByMechanismName(String mechanismName, Long id);
	/**
	 *  新增部门名称 校验
	 *
	 * @param departmentName 部门名称
	 * @param id 排除的部门id
	 * @param parentId 上级机构id
	 * @return 机构列表
	 */
	List<Mechanism> selectByDepartmentName(String departmentName, Long id,Long parentId);

	/**
	 * 部门详情
	 * @param departmentId
	 * @return
	 */
	DepartmentResponseDTO selectMechanismDetailById(Long departmentId);
}
