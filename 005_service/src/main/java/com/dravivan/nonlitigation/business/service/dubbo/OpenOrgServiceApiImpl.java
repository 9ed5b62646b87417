/*
 * Answers paged queries for organisations and for staff, turning raw mapper rows into display
 * DTOs. listOrg pages the organisation query and converts the rows. It unpacks each organisation's
 * JSON address, turns type codes into display names through enums, and attaches done and
 * in-progress case counts fetched in one query for the whole page. listPer pages the staff query
 * and replaces each role code with its enum value. Both return a VO with the page rows and the
 * PageInfo total, which is zero for an empty page.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.OpenOrgServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OrgTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonnelTypeEnum;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.dao.UserRoleRelationMapper;
import com.dravivan.nonlitigation.business.requestdto.OdrOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.OdrPresonRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseNumDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrOrgDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrOrgVO;
import com.dravivan.nonlitigation.business.responsedto.OdrPersonDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrPersonVO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.qizhong.panda.utils.BeanConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class OpenOrgServiceApiImpl implements OpenOrgServiceApi {

	@Resource
	OrganizationMapper organizationMapper;

	@Resource
	UserRoleRelationMapper userRoleRelationMapper;

	@Resource
	UserMapper userMapper;

	@Resource
	LawCaseMapper lawCaseMapper;

	@Override
	public DubboResult listOrg(OdrOrgRequestDTO requestDTO) {
		//业务
		PageHelper.startPage(requestDTO.getPageNum(), requestDTO.getPageSize());
		//获取机数据
		List<OdrOrgDTO> oldList = organizationMapper.getOrgByCityCodeAndType(requestDTO);

		// PageInfo reads, from the list PageHelper returned, the total of all matching rows, not
		// just this page's rows.
		PageInfo<String> pageInfo = new PageInfo(oldList);
		long total = 0;
		List<OdrOrgResponseDTO> dtos = new ArrayList<>();
		if (!CollectionUtils.isEmpty(oldList)) {
			//获取总数
			total = pageInfo.getTotal();
			//转换实体
			dtos = BeanConvertUtils.copyList(oldList, OdrOrgResponseDTO.class);
			//获取机构案件数量
			List<CaseNumDTO> caseNumber = lawCaseMapper.getCaseNumber(oldList);
			Map<Long, List<CaseNumDTO>> groupBy = new HashMap<>();
			if (!CollectionUtils.isEmpty(caseNumber)) {
				// Groups the count rows by organisation id, so each DTO below finds its own rows
				// through getId.
				groupBy = caseNumber.stream().collect(Collectors.groupingBy(CaseNumDTO::getId));
			}
			//业务处理
			for (OdrOrgResponseDTO odrOrgResponseDTO : dtos) {
				//获取机构地址
				String address = odrOrgResponseDTO.getAddress();
				//json数据转对象
				if (StringUtils.isNotBlank(address)) {
					// The address column holds JSON. It is parsed into the same DTO type so
					// setAddressInfo can copy its fields; malformed JSON makes fastjson throw,
					// which fails the whole request.
					OdrOrgResponseDTO addressDto = JSONObject.parseObject(address, OdrOrgResponseDTO.class);
					//设置地址详细信息
					this.setAddressInfo(odrOrgResponseDTO, addressDto);
				}
				//获取机构类型
				if (StringUtils.isNotBlank(odrOrgResponseDTO.getOrgTypeCode())) {
					// valueOf throws IllegalArgumentException for a code that is not the name of
					// an OrgTypeEnum constant.
					odrOrgResponseDTO.setOrgType(OrgTypeEnum.valueOf(odrOrgResponseDTO.getOrgTypeCode()).getValue());
				}
				//获取机构受理类型名称
				if (StringUtils.isNotBlank(odrOrgResponseDTO.getMediateTypeCode())) {
					String serviceType = odrOrgResponseDTO.getMediateTypeCode();
					// The code is a comma-separated list of CaseTypeEnum names. Each name is
					// mapped to its value, and the joined text is stored as the mediate type.
					String[] split = serviceType.split(",");
					StringBuilder serviceTypeName = new StringBuilder();

					for (String s : split) {
						serviceTypeName.append(CaseTypeEnum.valueOf(s).getValue());
						serviceTypeName.append(",");
					}
					// Drops the comma appended after the last value. For two codes X and Y, the
					// builder holds X's value, comma, Y's value, comma, and ends as X's value,
					// comma, Y's value.
					serviceTypeName.deleteCharAt(serviceTypeName.length() - 1);
					odrOrgResponseDTO.setMediateType(serviceTypeName.toString());
				}
				//设置机构案件数量
				List<CaseNumDTO> caseNumDTOS = groupBy.get(odrOrgResponseDTO.getId());
				if (CollectionUtils.isEmpty(caseNumDTOS)) {
					odrOrgResponseDTO.setNotEndCaseNum(0);
					odrOrgResponseDTO.setEndCaseNum(0);
				} else {
					//转map
					Map<String, Integer> collect = caseNumDTOS.stream().collect(Collectors.toMap(CaseNumDTO::getCaseStatus, CaseNumDTO::getNum));
					// For example, rows DONE=3 and IN_PROGRESS=2 give endCaseNum 3 and
					// notEndCaseNum 2; a status with no row counts as 0.
					odrOrgResponseDTO.setEndCaseNum(collect.get("DONE") == null ? 0 : collect.get("DONE"));
					odrOrgResponseDTO.setNotEndCaseNum(collect.get("IN_PROGRESS") == null ? 0 : collect.get("IN_PROGRESS"));
				}
			}
		}
		//返回数据
		OdrOrgVO vo = new OdrOrgVO();
		vo.setOrgs(dtos);
		vo.setTotals(total);
		return DubboResultBuilder.success(vo);
	}

	/**
	 * Copies the parsed address fields over the DTO's own, and a null parse result leaves the DTO
	 * unchanged. The address field ends up holding the inner address text instead of the JSON.
	 */
	private void setAddressInfo(OdrOrgResponseDTO odrOrgResponseDTO, OdrOrgResponseDTO addressDto) {
		if (Objects.nonNull(addressDto)) {
			odrOrgResponseDTO.setCityCode(addressDto.getCityCode());
			odrOrgResponseDTO.setCityName(addressDto.getCityName());
			odrOrgResponseDTO.setStreetCode(addressDto.getStreetCode());
			odrOrgResponseDTO.setStreetName(addressDto.getStreetName());
			odrOrgResponseDTO.setAreaCode(addressDto.getAreaCode());
			odrOrgResponseDTO.setAreaName(addressDto.getAreaName());
			odrOrgResponseDTO.setAddress(addressDto.getAddress());
		}
	}

	@Override
	public DubboResult listPer(OdrPresonRequestDTO requestDTO) {
		//业务
		PageHelper.startPage(requestDTO.getPageNum(), requestDTO.getPageSize());
		List<OdrPersonDTO> oldList = userRoleRelationMapper.getPersonByCityCodeAndType(requestDTO);

		PageInfo<String> pageInfo = new PageInfo(oldList);
		long total = 0;
		if (!CollectionUtils.isEmpty(oldList)) {
			total = pageInfo.getTotal();
			for (OdrPersonDTO odrPersonDTO : oldList) {
				// The role code is replaced in place by the PersonnelTypeEnum value, so the
				// returned rows carry display text. A code that is not a constant name throws
				// IllegalArgumentException.
				odrPersonDTO.setRole(PersonnelTypeEnum.valueOf(odrPersonDTO.getRole()).getValue());
			}
		}
		OdrPersonVO vo = new OdrPersonVO();
		vo.setPersons(oldList);
		vo.setTotals(total);
		return DubboResultBuilder.success(vo);
	}


}
