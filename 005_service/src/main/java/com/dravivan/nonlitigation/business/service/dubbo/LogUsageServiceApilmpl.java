/*
 * Writes usage-log rows. Each public entry point builds a LogUsage from the caller's data, adds
 * the organisation address found for the user, stamps the current time and inserts the row through
 * LogUsageMapper. The @Async methods run on Spring's task executor when they are called through
 * the bean proxy, so callers don't wait for the insert and never see its failures, which are
 * printed and dropped. getAddressVO is the shared lookup: it reads the user's organisation type
 * and id, then picks the mapper that supplies province, city and area. copyAddress then puts that
 * address onto the row.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.nonlitigation.business.api.LogUsageServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.MechanismTypeEnum;
import com.dravivan.nonlitigation.business.dao.LogUsageMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.UserRoleRelationMapper;
import com.dravivan.nonlitigation.business.domain.LogUsage;
import com.dravivan.nonlitigation.business.requestdto.LogUsageDto;
import com.dravivan.nonlitigation.business.responsedto.AddressVO;
import com.dravivan.nonlitigation.business.responsedto.UserOrgTypeVO;
import com.dravivan.nonlitigation.business.responsedto.UserUsageLogDto;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Component
@Service
public class LogUsageServiceApilmpl implements LogUsageServiceApi {
	private static final Logger log = LoggerFactory.getLogger(LogUsageServiceApilmpl.class);

	/**
	 * Supplies the address for users whose org type is ORGANIZATIONAL.
	 */
	@Autowired
	private MechanismMapper mechanismMapper;
	/**
	 * Supplies the address for users whose org type is SERVICE_ORG.
	 */
	@Autowired
	private OrganizationMapper organizationMapper;
	@Autowired
	private LogUsageMapper logUsageMapper;
	/**
	 * Gives each user's org type and org id, the first step of getAddressVO.
	 */
	@Autowired
	private UserRoleRelationMapper userRoleRelationMapper;

	@Async
	@Override
	public void addLogUsage(LogUsageDto logUsageDto, Integer userId, String userName) {
		try {
			// The address is looked up first so it can be copied onto the row before the insert. A
			// null result means the user has no matching organisation.
			AddressVO organizationInfo = this.getAddressVO(userId);


			LogUsage logUsage = new LogUsage();
			// A missing parent module is stored as an empty string. The other entry points copy
			// the DTO's status through as it is.
			logUsage.setParentModuleName(logUsageDto.getParentModuleName()==null?"":logUsageDto.getParentModuleName());
			logUsage.setModuleName(logUsageDto.getModuleName());
			logUsage.setUsername(userName);
			logUsage.setUserId(userId);
			logUsage.setIsMain(logUsageDto.getIsMain());
			copyAddress(organizationInfo,logUsage);
			logUsage.setAccessTime(new Date());
			logUsageMapper.insert(logUsage);
		} catch (BeansException e) {
			e.printStackTrace();
		}
	}

	@Async
	@Override
	public void caseAsync(UserUsageLogDto userUsageLogDto) {
		try {
			// userId arrives as text and is parsed twice, here and again for setUserId. A
			// non-numeric value throws NumberFormatException before any row is built; the catch
			// below prints it.
			AddressVO organizationInfo = getAddressVO(Integer.valueOf(userUsageLogDto.getUserId()));
			LogUsage logUsage = new LogUsage();
			// In caseAsync, mechanismAsync, systemAsync and caseHandle, the DTO's status goes into
			// the parent module column.
			logUsage.setParentModuleName(userUsageLogDto.getStatus());
			logUsage.setModuleName(userUsageLogDto.getModule());
			logUsage.setUsername(userUsageLogDto.getUsername());
			logUsage.setUserId(Integer.valueOf(userUsageLogDto.getUserId()));
			copyAddress(organizationInfo,logUsage);
			logUsage.setAccessTime(new Date());
			logUsage.setIsMain(userUsageLogDto.getIsMain());
			logUsageMapper.insert(logUsage);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (BeansException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps and result as caseAsync; only the order of setIsMain and copyAddress differs.
	 */
	@Async
	@Override
	public void mechanismAsync(UserUsageLogDto userUsageLogDto) {
		try {
			AddressVO organizationInfo = this.getAddressVO(Integer.valueOf(userUsageLogDto.getUserId()));

			LogUsage logUsage = new LogUsage();
			logUsage.setParentModuleName(userUsageLogDto.getStatus());
			logUsage.setModuleName(userUsageLogDto.getModule());
			logUsage.setUsername(userUsageLogDto.getUsername());
			logUsage.setUserId(Integer.valueOf(userUsageLogDto.getUserId()));
			logUsage.setIsMain(userUsageLogDto.getIsMain());
			copyAddress(organizationInfo,logUsage);
			logUsage.setAccessTime(new Date());
			logUsageMapper.insert(logUsage);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (BeansException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same effect as mechanismAsync, exposed as its own LogUsageServiceApi entry point.
	 */
	@Async
	@Override
	public void systemAsync(UserUsageLogDto userUsageLogDto) {
		try {
			AddressVO organizationInfo = this.getAddressVO(Integer.valueOf(userUsageLogDto.getUserId()));

			LogUsage logUsage = new LogUsage();
			logUsage.setParentModuleName(userUsageLogDto.getStatus());
			logUsage.setModuleName(userUsageLogDto.getModule());
			logUsage.setUsername(userUsageLogDto.getUsername());
			logUsage.setUserId(Integer.valueOf(userUsageLogDto.getUserId()));
			logUsage.setIsMain(userUsageLogDto.getIsMain());

			copyAddress(organizationInfo,logUsage);
			logUsage.setAccessTime(new Date());
			logUsageMapper.insert(logUsage);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (BeansException e) {
			e.printStackTrace();
		}
	}

	@Async
	@Override
	public void caseHandle(CaseResultEnum code,UserUsageLogDto userUsageLogDto) {
		try {
			// The module name comes from the enum constant's name mapped through
			// CaseResultEnum.getName, not from the DTO's module field.
			String name = CaseResultEnum.getName(code.name());

			AddressVO organizationInfo = this.getAddressVO(Integer.valueOf(userUsageLogDto.getUserId()));

			LogUsage logUsage = new LogUsage();
			logUsage.setParentModuleName(userUsageLogDto.getStatus());
			logUsage.setModuleName(name);
			logUsage.setUsername(userUsageLogDto.getUsername());
			logUsage.setUserId(Integer.valueOf(userUsageLogDto.getUserId()));
			logUsage.setIsMain(userUsageLogDto.getIsMain());
			copyAddress(organizationInfo,logUsage);
			logUsage.setAccessTime(new Date());
			logUsageMapper.insert(logUsage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the user has no org-type row, or when the type is neither ORGANIZATIONAL
	 * nor SERVICE_ORG. Each type reads from its own mapper, and one type can match only one of the
	 * two checks.
	 */
	public AddressVO getAddressVO(Integer userId) {
		AddressVO organizationInfo =null;
		UserOrgTypeVO userOrgTypeVO = userRoleRelationMapper.queryOrgType(userId);
		// ObjectUtils.isEmpty on a plain object like this VO amounts to a null check.
		if (!ObjectUtils.isEmpty(userOrgTypeVO) && userOrgTypeVO.getOrgType().equals(MechanismTypeEnum.ORGANIZATIONAL.name())){
			organizationInfo = mechanismMapper.queryProvCityArea(userOrgTypeVO.getOrgId());
		}
		if (!ObjectUtils.isEmpty(userOrgTypeVO) && userOrgTypeVO.getOrgType().equals(MechanismTypeEnum.SERVICE_ORG.name())){
			organizationInfo = organizationMapper.queryProvCityArea(userOrgTypeVO.getOrgId());
		}
		return organizationInfo;
	}

	/** Copies the user's address onto the log row; a user without one (getAddressVO gave null) leaves it empty. */
	private static void copyAddress(AddressVO organizationInfo, LogUsage logUsage) {
		if (organizationInfo != null) {
			BeanUtils.copyProperties(organizationInfo,logUsage);
		}
	}

}
