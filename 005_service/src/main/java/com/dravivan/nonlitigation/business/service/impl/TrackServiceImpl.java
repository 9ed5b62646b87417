/*
 * Records location-tagged tracking logs for organizations, users and logins, each method annotated
 * @Async. For users and logins it asks the user-role relation for the user's organization type and
 * id. It then takes the province/city/area/street address and the existing user log from either
 * the mechanism tables (ORGANIZATIONAL) or the organization tables (SERVICE_ORG). A record is
 * written only when a province code and name are present, so entries without a resolvable location
 * are dropped without an error.
 */
package com.dravivan.nonlitigation.business.service.impl;

import com.dravivan.nonlitigation.business.common.enums.MechanismTypeEnum;
import com.dravivan.nonlitigation.business.dao.LogLoginMapper;
import com.dravivan.nonlitigation.business.dao.LogOrgMapper;
import com.dravivan.nonlitigation.business.dao.LogUserMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.UserRoleRelationMapper;
import com.dravivan.nonlitigation.business.domain.LogLogin;
import com.dravivan.nonlitigation.business.domain.LogOrg;
import com.dravivan.nonlitigation.business.domain.LogUser;
import com.dravivan.nonlitigation.business.responsedto.AddressVO;
import com.dravivan.nonlitigation.business.responsedto.UserOrgTypeVO;
import com.dravivan.nonlitigation.business.service.TrackService;
import com.qizhong.panda.utils.BeanConvertUtils;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class TrackServiceImpl implements TrackService {
    
    private static final Logger log = LoggerFactory.getLogger(TrackServiceImpl.class);
    
    @Resource
    private LogOrgMapper logOrgMapper;
    
    
    @Resource
    private LogUserMapper logUserMapper;
    
    @Resource
    private LogLoginMapper logLoginMapper;
    
    /**
     * Resolves a user id to the user's organization type and organization id, which picks the
     * address source used below.
     */
    @Resource
    private UserRoleRelationMapper userRoleRelationMapper;
    
    @Resource
    private MechanismMapper mechanismMapper;
    
    @Resource
    private OrganizationMapper organizationMapper;
    
    /*
     * 保存机构
     */
    @Async
    @Override
    public Long saveLogOrg(LogOrg logOrg) {
        // Skips the insert unless both province code and name are non-blank; the id is still
        // returned, read from logOrg after the call.
        if (!StringUtils.isBlank(logOrg.getProvCode()) && !StringUtils.isBlank(logOrg.getProvName())) {
            logOrgMapper.saveLogOrg(logOrg);
        }
        return logOrg.getId();
    }

    /*
     * 保存用户信息
     */
    @Async
    @Override
    public Long saveLogUser(Long userId) {
        AddressVO addressVO = null;
        LogUser logUser =  null;
        // The Long id is passed as an int via its decimal text, so it must lie within int range or
        // parseInt throws NumberFormatException.
        UserOrgTypeVO userOrgTypeVO = userRoleRelationMapper.queryOrgType(Integer.parseInt(userId+""));
        log.info("用户ID: {}", userId);
        log.info("机构类型: {}", userOrgTypeVO == null ? null : userOrgTypeVO.getOrgType());
        // The two type checks are independent; a type matching neither enum name leaves addressVO
        // and logUser null, so nothing is saved and null is returned.
        if (!ObjectUtils.isEmpty(userOrgTypeVO)) {
            if (userOrgTypeVO.getOrgType().equals(MechanismTypeEnum.ORGANIZATIONAL.name())) {
                addressVO = mechanismMapper.queryProvCityArea(userOrgTypeVO.getOrgId());
                logUser =  logUserMapper.queryLogUserByUserIdORG(userId);
            }
        }
        if (!ObjectUtils.isEmpty(userOrgTypeVO)) {
            if (userOrgTypeVO.getOrgType().equals(MechanismTypeEnum.SERVICE_ORG.name())) {
                addressVO = organizationMapper.queryProvCityArea(userOrgTypeVO.getOrgId());
                logUser =  logUserMapper.queryLogUserByUserIdSER(userId);
            }
        }
        // Overwrites all eight location fields on the loaded user log with the organization's
        // current address before saving.
        if (!ObjectUtils.isEmpty(addressVO) && !ObjectUtils.isEmpty(logUser)) {

            logUser.setProvCode(addressVO.getProvCode());
            logUser.setProvName(addressVO.getProvName());
            logUser.setCityCode(addressVO.getCityCode());
            logUser.setCityName(addressVO.getCityName());
            logUser.setAreaCode(addressVO.getAreaCode());
            logUser.setAreaName(addressVO.getAreaName());
            logUser.setStreetCode(addressVO.getStreetCode());
            logUser.setStreetName(addressVO.getStreetName());
        }
        // Saved only when the province, either just copied or already on the log, is present.
        if (!ObjectUtils.isEmpty(logUser) && !StringUtils.isBlank(logUser.getProvCode())
                && !StringUtils.isBlank(logUser.getProvName())) {
            logUserMapper.saveLogUser(logUser);
        }
        return logUser == null ? null : logUser.getId();
    }

    /*
     * 保存登录日志
     */
    @Async
    @Override
    public void saveLogLogin(LogLogin logLogin,String orgType) {
         Long userId = logLogin.getUserId();
         AddressVO addressVO = null;
         LogUser logUser =  null;
         UserOrgTypeVO userOrgTypeVO = userRoleRelationMapper.queryOrgType(Integer.parseInt(userId+""));
         log.info("用户ID: {}", userId);
         log.info("机构类型: {}", userOrgTypeVO == null ? null : userOrgTypeVO.getOrgType());
         if (!ObjectUtils.isEmpty(userOrgTypeVO)) {
             if (userOrgTypeVO.getOrgType().equals(MechanismTypeEnum.ORGANIZATIONAL.name())) {
                 addressVO = mechanismMapper.queryProvCityArea(userOrgTypeVO.getOrgId());
                 logUser =  logUserMapper.queryLogUserByUserIdORG(userId);
                 
             }
         }
         if (!ObjectUtils.isEmpty(userOrgTypeVO)) {
             if (userOrgTypeVO.getOrgType().equals(MechanismTypeEnum.SERVICE_ORG.name())) {
                 addressVO = organizationMapper.queryProvCityArea(userOrgTypeVO.getOrgId());
                 logUser =  logUserMapper.queryLogUserByUserIdSER(userId);
             }
         }
        
        // When an address is found, logLogin is replaced by a fresh LogLogin copied from the
        // address, so fields the caller set are not carried over, apart from the user id kept in
        // userId above.
        if (!ObjectUtils.isEmpty(addressVO) && !ObjectUtils.isEmpty(logLogin)) {
        
        	
        	logLogin = BeanConvertUtils.copyBean(addressVO, LogLogin.class);
       }
        // Without a found address the caller's own province fields decide; user name and last
        // login time come from the user log, so a login is saved only for users that have one.
        if (!ObjectUtils.isEmpty(logUser) && !StringUtils.isBlank(logLogin.getProvCode())
                && !StringUtils.isBlank(logLogin.getProvName())) {
        	logLogin.setUserId(userId);
        	logLogin.setUserName(logUser.getUserName());
        	logLogin.setLastLoginTime(logUser.getLastLoginTime());
            logLoginMapper.saveLogLogin(logLogin);
        }
    }

}
