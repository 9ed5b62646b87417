/*
 * Implements the user service over Dubbo: password login with a Redis-backed lockout, building the
 * login payload (profile, menus, roles), creating and editing back-office users and their
 * role/organization links, scoping user and organization searches to what the caller's roles
 * reach, and enabling, disabling, soft-deleting or restoring users by mechanism or department.
 * Most methods read a User row through UserMapper, change fields and write it back. The search and
 * list methods first call getUserRoleRelationDTO to learn which judicial mechanisms and service
 * organizations the caller is linked to. They then widen those ids through MechanismServiceApi
 * before querying.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.enums.ErrorCode;
import com.dravivan.nonlitigation.business.common.enums.JudgeEnum;
import com.dravivan.nonlitigation.business.common.enums.MechanismTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonnelTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.UserTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.AESUtil;
import com.dravivan.nonlitigation.business.common.utils.BeanUtil;
import com.dravivan.nonlitigation.business.common.utils.BusinessMsgUtils;
import com.dravivan.nonlitigation.business.common.utils.PassWordUtil;
import com.dravivan.nonlitigation.business.dao.LogUserMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.MenuInfoMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.RoleMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.dao.UserRoleRelationMapper;
import com.dravivan.nonlitigation.business.domain.LogLogin;
import com.dravivan.nonlitigation.business.domain.LogUser;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.MenuInfo;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.domain.Role;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.domain.UserRoleRelation;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserAddRoleRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserEnabledRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserPasswordRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserSearchRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserUpdateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleDeptResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserMenuInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserRoleInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserSearchResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UsersVO;
import com.dravivan.nonlitigation.business.service.TrackService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.base.Strings;
import com.qizhong.panda.utils.AppException;
import com.qizhong.panda.utils.Md5Encoder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 用户接口实现类
 *
 */
@Service
public class UserServiceApiImpl implements UserServiceApi {

    @Resource
    private UserMapper userMapper;

    @Resource
    private MenuInfoMapper menuInfoMapper;

    @Resource
    private RoleMapper roleMapper;

    @Resource
    private MechanismMapper mechanismMapper;

    @Resource
    private OrganizationMapper organizationMapper;

    @Resource
    private UserRoleRelationMapper userRoleRelationMapper;

    /**
     * Remote API that expands organization ids into their descendant ids and into ids of the other
     * organization kind in the same area; the search methods depend on it.
     */
    @Resource
    private MechanismServiceApi mechanismServiceApi;

    @Autowired
    private TrackService trackService;

    @Resource
    private LogUserMapper logUserMapper;

    /**
     * Holds the per-login-name failed-password counter that userLogin reads, increments and
     * clears.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Order matters: the lockout check runs before any database lookup, and the failure counter is
     * written before any assertion can throw, so every failed attempt counts, including unknown
     * login names. Trace: after four failures the stored count is 4; a fifth wrong password stores
     * 5; the next call reads 5, fails the num >= 5 check and is rejected even with the right
     * password until the key expires ten minutes after its last write.
     */
    public DubboResult<LoginInfoResponseDTO> userLogin(UserTypeEnum userType, String loginName, String password) {
        AssertUtils.assertFalse(StringUtils.isBlank(loginName), DubboResultCodeEnums.PARAM_ERROR,
                BusinessMsgUtils.get("business.valid.accountNotBlank"));
        // The value is stored as an Integer by the set calls below, so the cast assumes nothing
        // else writes this key.
        Integer num = (Integer) redisTemplate.opsForValue().get(loginName);
        if (Objects.nonNull(num)){
            AssertUtils.assertFalse(num >= 5, ErrorCode.ILLEGAL_PARAMETER,
                    BusinessMsgUtils.get("密码错超过5次,账号已被锁定请10分钟后再试"));
        }
        // Both sides are MD5 hashed, so the default-password check compares hashes of what was
        // typed, not stored data.
        String pwdMd5 = Md5Encoder.encode(password);
        String defaultPwd = Md5Encoder.encode("DEFAULT_PASSWORD_PLACEHOLDER");
        User user = userMapper.getUserByLoginName(userType.name(), loginName);
        // A missing user counts as a mismatch, which keeps the failure path the same for unknown
        // names and wrong passwords.
        boolean pwdEqual = user != null && pwdMd5.equalsIgnoreCase(user.getPassword());
        if (!pwdEqual){
            if (Objects.isNull(num)){
            // Each write resets the ten-minute expiry, so the lock window counts from the most
            // recent failure.
            redisTemplate.opsForValue().set(loginName,1,10, TimeUnit.MINUTES);
            }else{
                redisTemplate.opsForValue().set(loginName,num+1,10, TimeUnit.MINUTES);
            }
            // Only throws when the login name has no user; a user with a wrong password falls
            // through to the enabled check and then to the pwdEqual assertion.
            AssertUtils.assertNotNull(user, DubboResultCodeEnums.PARAM_ERROR,
                    BusinessMsgUtils.get("business.valid.accountOrPwdError"));
        }


        // A disabled account is reported before the password result, so a disabled user sees the
        // prohibited message even with a wrong password.
        AssertUtils.assertTrue(JudgeEnum.YES.name().equals(user.getEnabled()), DubboResultCodeEnums.PARAM_ERROR,
                BusinessMsgUtils.get("business.valid.codeHasProhibit"));
        AssertUtils.assertTrue(pwdEqual, DubboResultCodeEnums.PARAM_ERROR,
                BusinessMsgUtils.get("business.valid.accountOrPwdError"));
        LoginInfoResponseDTO loginInfo = getLoginInfo(user);
        // Flags logins that used the default password literal so the caller can prompt a change.
        if (pwdMd5.equals(defaultPwd)) {
            loginInfo.setDefaultPassWord(Boolean.TRUE);
        } else {
            loginInfo.setDefaultPassWord(Boolean.FALSE);
        }
        // A successful login clears the counter, so earlier failures no longer count toward the
        // limit of five.
        redisTemplate.delete(loginName);
        return DubboResultBuilder.success(loginInfo);
    }

    /**
     * Stores the MD5 hash of the given password with no strength check; updatePassword is the path
     * that enforces length and strength rules.
     */
    public DubboResult resetPassword(Long userId,String password) {
        User user= userMapper.selectByPrimaryKey(userId);
        AssertUtils.assertNotNull(user, DubboResultCodeEnums.INTERNAL_ERROR,
                BusinessMsgUtils.get("business.valid.userNotBlank"));
        user.setPassword(Md5Encoder.encode(password));
        userMapper.updateByPrimaryKeySelective(user);
        return DubboResultBuilder.success();
    }

    /**
     * Hands the hash of the default password literal to userMapper.updateAll; which rows change is
     * decided by that mapper statement.
     */
    public DubboResult resetAllPassword() {
        userMapper.updateAll(Md5Encoder.encode("DEFAULT_PASSWORD_PLACEHOLDER"));
        return DubboResultBuilder.success();
    }

    public DubboResult<User> getUserById(Long userId) {
        User user = userMapper.getUserById(userId);
        return DubboResultBuilder.success(user);
    }

    public DubboResult<UsersVO> queryUserToUpdateArea() {
        List<User> users = userMapper.queryUserToUpdateArea();
        UsersVO usersVO = new UsersVO();
        usersVO.setUsers(users);
        return DubboResultBuilder.success(usersVO);
    }

    public DubboResult<User> getUserByPhone(UserTypeEnum userType, String phone) {
        User user = userMapper.getUserByPhone(userType.name(), phone);
        return DubboResultBuilder.success(user);
    }

    public DubboResult<User> getUserByIdcard(UserTypeEnum userType, String idcard) {
        User user = userMapper.getUserByIdcard(userType.name(), idcard);
        return DubboResultBuilder.success(user);
    }

    /**
     * Upserts keyed on user type plus id card: the lookup runs with the id card as received,
     * before the line below swaps it for its encrypted form.
     */
    public DubboResult<User> addUser(User userInfo) {
        User user = userMapper.getUserByIdcard(userInfo.getUserType(), userInfo.getIdCard());
        // Id card and phone are stored encrypted with AESUtil.ecpEncrypt, so the returned userInfo
        // carries the encrypted values, not the inputs.
        userInfo.setIdCard(AESUtil.ecpEncrypt(userInfo.getIdCard(), "AES_KEY_PLACEHOLDER"));
        userInfo.setMobilePhone(AESUtil.ecpEncrypt(userInfo.getMobilePhone(), "AES_KEY_PLACEHOLDER"));
        if (user == null) {
            userMapper.insertSelective(userInfo);
        } else {
            // Reusing the found id turns the write into an update; the selective update leaves
            // columns that are null on userInfo unchanged.
            userInfo.setId(user.getId());
            userMapper.updateByPrimaryKeySelective(userInfo);

        }
        return DubboResultBuilder.success(userInfo);
    }

    /**
     * Builds the login payload from the user row as loaded, then adds the menu list and role list,
     * each of which runs its own query by user id.
     */
    public LoginInfoResponseDTO getLoginInfo(User user) {

        UserInfoResponseDTO userInfo = new UserInfoResponseDTO();
        userInfo.setId(user.getId());
        userInfo.setPhone(user.getMobilePhone());
        userInfo.setName(user.getUserName());
        userInfo.setUserType(user.getUserType());
        userInfo.setPortraitUrl(user.getHeadPortraitUrl());
        userInfo.setCardType(user.getCardType());
        userInfo.setIdCard(user.getIdCard());
        userInfo.setIsRealName(user.getIsRealName());
        userInfo.setIsFacialVerify(user.getIsFacialVerify());

        LoginInfoResponseDTO loginInfo = new LoginInfoResponseDTO();
        loginInfo.setUserInfo(userInfo);

        loginInfo.setUserMenuInfo(getUserMenu(user.getId()));
        loginInfo.setUserRoles(getUserRole(user.getId()));

        return loginInfo;
    }

    /**
     * 获取用户角色
     *
     * @param userId
     * @return
     */
    public List<UserRoleInfoResponseDTO> getUserRole(Long userId) {

        // On any copy failure the list is returned as it stands at that point instead of raising,
        // so a caller may see fewer roles rather than an error.
        List<UserRoleInfoResponseDTO> userRoleInfoDTOS = new ArrayList<UserRoleInfoResponseDTO>();
        //获取用户所有角色
        List<Role> roles = roleMapper.getUserRole(userId);
        try {
            BeanUtil.copyProperties(roles, userRoleInfoDTOS, UserRoleInfoResponseDTO.class);
        } catch (Exception e) {
            return userRoleInfoDTOS;
        }

        return userRoleInfoDTOS;
    }

    /**
     * 获取用户菜单
     * @param userId
     * @return
     */
    public List<UserMenuInfoResponseDTO> getUserMenu(Long userId) {
        // Besides copying the menus, marks exactly one of them as the entry menu through
        // indexFlag.
        List<UserMenuInfoResponseDTO> userMenuInfoDTOS = new ArrayList<>();
        //获取用户所有菜单
        List<MenuInfo> menuInfos = menuInfoMapper.getUserMenu(userId);
        try {
            BeanUtil.copyProperties(menuInfos, userMenuInfoDTOS, UserMenuInfoResponseDTO.class);
        } catch (Exception e) {
            return userMenuInfoDTOS;
        }
        // 按照识别序号选择第一个执行的菜单
        Integer min = 100;
        // Picks the menu with the smallest indexOrder below 100; the strict < keeps the first of
        // equal values. Example: orders 5, 2, 2 select the first menu with 2. Menus with null or
        // order >= 100 are never chosen, and if none qualifies minId stays -1, so every flag is 0
        // unless a menu has id -1.
        Long minId = -1L;
        for(UserMenuInfoResponseDTO item : userMenuInfoDTOS){
            if ( item.getIndexOrder() != null && item.getIndexOrder() < min) {
                min = item.getIndexOrder();
                minId = item.getId();
            }
        }
        // Matching is by id, so if two entries share the chosen id both get flag 1.
        for(UserMenuInfoResponseDTO item : userMenuInfoDTOS){
            if(Objects.equals(item.getId(), minId)) {
                item.setIndexFlag(1);
            }else{
                item.setIndexFlag(0);
            }
        }
        return userMenuInfoDTOS;
    }


    /**
     * @param phone 手机号
     * @return
     * @throws AppException
     */
    @Override
    public User getUniqueUser(String userType, String phone, String userName) throws AppException {
        // Returns null instead of querying when user type or phone is null or renders as an empty
        // string.
        if (hasEmptyValue(userType, phone)) {
            return null;
        }
        List<User> userList = userMapper.getUserByUserNameAndPhone(userType, phone);
        // With no userName the first user for the phone wins; otherwise the first whose name
        // matches exactly. No match returns null.
        for (User item : userList) {
            if (StringUtils.isEmpty(userName) || userName.equals(item.getUserName())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Soft delete: the row stays and only its status becomes "1"; other queries here treat status
     * "0" as the live state.
     */
    public DubboResult deleteUser(Long userId) {
        User user = userMapper.selectByPrimaryKey(userId);
        AssertUtils.assertNotNull(user, DubboResultCodeEnums.PARAM_ERROR,
                BusinessMsgUtils.get("business.valid.userNotBlank"));
        user.setStatus("1");
        userMapper.updateByPrimaryKeySelective(user);
        return DubboResultBuilder.success();
    }

    /**
     * Writes whatever enabled value the request carries; the lookup result is used directly, so an
     * unknown id ends in a NullPointerException.
     */
    public DubboResult enabledUser(UserEnabledRequestDTO userEnabledRequestDTO) {
        User user = userMapper.selectByPrimaryKey(userEnabledRequestDTO.getId());
        user.setEnabled(userEnabledRequestDTO.getEnabled());
        userMapper.updateByPrimaryKeySelective(user);
        return DubboResultBuilder.success();
    }

    public DubboResult updatePassword(UserPasswordRequestDTO userPasswordRequestDTO) {
        // Both bounds are inclusive: lengths 6 and 14 pass, 5 and 15 are rejected. No old-password
        // check is done here.
        AssertUtils.assertTrue(userPasswordRequestDTO.getNewPassword().length() >= 6 && userPasswordRequestDTO.getNewPassword().length() <= 14,DubboResultCodeEnums.PARAM_ERROR
                ,"密码长度必须大于6小于14");
        AssertUtils.assertTrue(PassWordUtil.isStrongPassword(userPasswordRequestDTO.getNewPassword()),DubboResultCodeEnums.PARAM_ERROR
                ,"密码必须包含数字和大小写字母");
        User user = userMapper.selectByPrimaryKey(userPasswordRequestDTO.getId());
        // Stored as an MD5 hash, the same form userLogin compares against.
        user.setPassword(Md5Encoder.encode(userPasswordRequestDTO.getNewPassword()));
        userMapper.updateByPrimaryKeySelective(user);
        return DubboResultBuilder.success();
    }

    /**
     * Exposes the personnel type map from PersonnelTypeEnum as is.
     */
    public Map getPersonType() {
        return PersonnelTypeEnum.getMap();
    }

    @Override
    public List<UserRoleRelationDTO> getUserRoleRelationDTO(Long userId,Long menuId) {
        // Loads the user's role links for one menu, then fills region fields from the linked row:
        // judicial administration links read a Mechanism, service institution links read an
        // Organization, other role types keep the mapper's values.
        List<UserRoleRelationDTO> userRoleRelationDTO = userRoleRelationMapper.getUserRoleRelationDTO(userId, menuId);
        //补充对应机构的行政区划信息
        for(UserRoleRelationDTO item : userRoleRelationDTO) {
            // getRoleType() is called without a null check, so a link with no role type raises a
            // NullPointerException.
            if (item.getRoleType().equals(RoleTypeEnum.JUDICIAL_ADMINISTRATION.name())) {
                Mechanism mechanism = mechanismMapper.selectByPrimaryKey(item.getOrgId());
                item.setRegionCode(mechanism.getRegionCode());
                item.setRegionLevel(mechanism.getRegionLevel());
                item.setProvCode(mechanism.getProvCode());
                item.setCityCode(mechanism.getCityCode());
                item.setAreaCode(mechanism.getAreaCode());
                item.setStreetCode(mechanism.getStreetCode());
            } else if (item.getRoleType().equals(RoleTypeEnum.SERVICE_INSTITUTIONS.name())) {
                Organization organization = organizationMapper.selectByPrimaryKey(item.getOrgId());
                item.setRegionCode(organization.getRegionCode());
                item.setRegionLevel(organization.getRegionLevel());
                item.setProvCode(organization.getProvCode());
                item.setCityCode(organization.getCityCode());
                item.setAreaCode(organization.getAreaCode());
                item.setStreetCode(organization.getStreetCode());
            }
        }
        return userRoleRelationDTO;
    }

    /**
     * The transaction groups the user insert with the relation inserts, so a runtime failure in
     * any of them rolls back all of them.
     */
    @Transactional
    public DubboResult addUserInfo(UserAddRequestDTO userAddRequestDTO) {
        // Duplicate check covers only live users (status "0"); a soft-deleted user's login name
        // can be taken again.
        User repeat = new User();
        repeat.setLoginName(userAddRequestDTO.getLoginName());
        repeat.setStatus("0");
        List<User> select = userMapper.select(repeat);
        AssertUtils.assertTrue(select.size() <= 0,DubboResultCodeEnums.INTERNAL_ERROR
                ,"用户名重复");
        /**
         * 用户表增加一行数据
         */
        com.dravivan.nonlitigation.business.domain.User user = new com.dravivan.nonlitigation.business.domain.User();
        // New users are always the PERSONNEL type, enabled, with the default password; userLogin
        // later flags them with defaultPassWord true.
        user.setLoginName(userAddRequestDTO.getLoginName());
        user.setMobilePhone(AESUtil.ecpEncrypt(userAddRequestDTO.getMobilePhone(),"AES_KEY_PLACEHOLDER"));
        user.setUserType(UserTypeEnum.PERSONNEL.name());
        user.setUserName(userAddRequestDTO.getUserName());
        user.setPassword(Md5Encoder.encode("DEFAULT_PASSWORD_PLACEHOLDER"));
        user.setStatus("0");
        user.setPersonnelType(userAddRequestDTO.getPersonnelType());
        user.setEnabled(JudgeEnum.YES.name());
        // insertSelective must fill the generated id on user, because each relation row below
        // takes user.getId().
        userMapper.insertSelective(user);
        /**
         * 因为用户有多个角色，故需要对用户添加指定机构
         */
        UserRoleRelation userRoleRelationFirst = null;
        int index = 0;
        // One relation row per requested role; an empty roleInfo list creates a user with no
        // links.
        for(UserAddRoleRequestDTO item : userAddRequestDTO.getRoleInfo()){
            /**
             * 用户机构角色中间表添加一行数据
             */
            UserRoleRelation userRoleRelation = new UserRoleRelation();
            userRoleRelation.setUserId(user.getId());
            userRoleRelation.setRoleId(item.getId());
            userRoleRelation.setOrgId(item.getOrgId());
            userRoleRelation.setDeptIds(item.getDeptIds());
            // orgType derives from the role type: service institution roles map to SERVICE_ORG;
            // judicial administration roles map to DEPARTMENT when department ids are given, else
            // ORGANIZATIONAL. Any other role type leaves orgType unset.
            if(item.getRoleType().equals(RoleTypeEnum.SERVICE_INSTITUTIONS.name())){
                userRoleRelation.setOrgType(MechanismTypeEnum.SERVICE_ORG.name());
            } else if(item.getRoleType().equals(RoleTypeEnum.JUDICIAL_ADMINISTRATION.name())){
                if(Strings.isNullOrEmpty(item.getDeptIds())){
                    userRoleRelation.setOrgType(MechanismTypeEnum.ORGANIZATIONAL.name());
                } else {
                    userRoleRelation.setOrgType(MechanismTypeEnum.DEPARTMENT.name());
                }
            }

            // Keeps the first relation so it can be passed along to saveLogUserByOrgType.
            if (index == 0){
                userRoleRelationFirst = userRoleRelation;
            }

            index ++;
            userRoleRelationMapper.insertSelective(userRoleRelation);
        }

        // Runs after all inserts, inside the same transaction.
        saveLogUserByOrgType(user, userRoleRelationFirst);
        return DubboResultBuilder.success();
    }

    /**
     * Adds a log-user record through TrackService only when none exists for the user id, so
     * calling it twice for one user creates one record.
     */
    private void saveLogUserByOrgType(com.dravivan.nonlitigation.business.domain.User user,
                                      UserRoleRelation userRoleRelation) {
        //查询是否用户表已经存在用户
        List<LogUser> logUserList = logUserMapper.queryExistlogUserByUserId(user.getId());
        if (logUserList.isEmpty()) {
            trackService.saveLogUser(user.getId());
        }

    }

    /**
     * Replaces the user's role links wholesale: delete every relation for the user, then insert
     * the requested ones; the transaction keeps a failure from leaving the user with no links.
     */
    @Transactional
    public DubboResult updateUserInfo(UserUpdateRequestDTO userUpdateRequestDTO) {
        /**
         * 用户表修改对应信息
         */
        User user = userMapper.selectByPrimaryKey(userUpdateRequestDTO.getUserId());
        user.setUserName(userUpdateRequestDTO.getUserName());
        user.setPersonnelType(userUpdateRequestDTO.getPersonnelType());
        // Only name and personnel type are changed; login name, phone and password stay as stored.
        userMapper.updateByPrimaryKeySelective(user);
        /**
         * 用户机构角色中间表删除该用户的关联行
         */
        UserRoleRelation delete  = new UserRoleRelation();
        delete.setUserId(userUpdateRequestDTO.getUserId());
        // The delete is keyed on user id alone, so all of the user's links go, whatever their
        // status.
        userRoleRelationMapper.delete(delete);
        /**
         * 因为用户有多个角色，故需要对用户添加指定机构
         */
        for(UserAddRoleRequestDTO item : userUpdateRequestDTO.getRoleInfo()){
            /**
             * 用户角色中间表添加一行数据
             */
            UserRoleRelation userRoleRelation = new UserRoleRelation();
            userRoleRelation.setUserId(user.getId());
            userRoleRelation.setRoleId(item.getId());
            userRoleRelation.setOrgId(item.getOrgId());
            userRoleRelation.setDeptIds(item.getDeptIds());

            // Same orgType rule as addUserInfo: SERVICE_ORG for service institutions, DEPARTMENT
            // or ORGANIZATIONAL for judicial administration depending on department ids.
            if(item.getRoleType().equals(RoleTypeEnum.SERVICE_INSTITUTIONS.name())){
                userRoleRelation.setOrgType(MechanismTypeEnum.SERVICE_ORG.name());
            } else if(item.getRoleType().equals(RoleTypeEnum.JUDICIAL_ADMINISTRATION.name())){
                if(Strings.isNullOrEmpty(item.getDeptIds())){
                    userRoleRelation.setOrgType(MechanismTypeEnum.ORGANIZATIONAL.name());
                } else {
                    userRoleRelation.setOrgType(MechanismTypeEnum.DEPARTMENT.name());
                }
            }
            userRoleRelationMapper.insertSelective(userRoleRelation);
        }

        return DubboResultBuilder.success();
    }

    /**
     * Scopes the user search to the caller's reach: collect the mechanism and organization ids the
     * caller is linked to for the menu, expand them, run a paged query, then turn each row's
     * department ids into names.
     */
    public DubboResult searchUserInfo(UserSearchRequestDTO userSearchRequestDTO) {
        List<UserRoleRelationDTO> userRoleRelationDTO = getUserRoleRelationDTO(userSearchRequestDTO.getUserId(),userSearchRequestDTO.getMenuId());

        // Sets drop duplicate ids when the caller holds several roles on the same organization.
        Set orgIds = new HashSet<Long>();
        Set mecIds = new HashSet<Long>();
        for(UserRoleRelationDTO item : userRoleRelationDTO){
            if(item.getRoleType().equals(RoleTypeEnum.JUDICIAL_ADMINISTRATION.name())){
                mecIds.add(item.getOrgId());
            } else if(item.getRoleType().equals(RoleTypeEnum.SERVICE_INSTITUTIONS.name())){
                orgIds.add(item.getOrgId());
            }
        }
        // Each list gets its own descendants, then the ids of the other kind found in its area, so
        // a judicial user also reaches service organizations in its region and the reverse.
        List<Long> orgDownIds = mechanismServiceApi.getOrgDownIds(new ArrayList<>(orgIds), RoleTypeEnum.SERVICE_INSTITUTIONS);
        List<Long> mecDownIds = mechanismServiceApi.getOrgDownIds(new ArrayList<>(mecIds), RoleTypeEnum.JUDICIAL_ADMINISTRATION);
        mecDownIds.addAll(mechanismServiceApi.getOrgAreaIds(new ArrayList<>(orgIds), RoleTypeEnum.SERVICE_INSTITUTIONS));
        orgDownIds.addAll(mechanismServiceApi.getOrgAreaIds(new ArrayList<>(mecIds), RoleTypeEnum.JUDICIAL_ADMINISTRATION));
        // A -1 entry keeps the lists given to the query from being empty; it matches no row unless
        // some id is -1.
        if(orgDownIds.size() == 0){
            orgDownIds.add(-1L);
        }
        if(mecDownIds.size() == 0){
            mecDownIds.add(-1L);
        }
        // PageHelper.startPage applies paging, with a total count, to the query run inside
        // doSelectPageInfo.
        PageInfo<UserSearchResponseDTO> pageInfo = PageHelper.startPage(userSearchRequestDTO.getCurrPage(), userSearchRequestDTO.getPageSize(),true).doSelectPageInfo(
                () -> mechanismMapper.searchUserInfo(orgDownIds,mecDownIds,userSearchRequestDTO));

        List<UserSearchResponseDTO> list = pageInfo.getList();
        // deptIds holds segments split by ";", each a comma path ending in the department id.
        // Example: "1,5;2,7" looks up ids 5 and 7 and sets deptName to their two names joined by a
        // comma.
        for(UserSearchResponseDTO item : list){
            if(!Strings.isNullOrEmpty(item.getDeptIds())){
                String[] split = item.getDeptIds().split(";");
                List<String> deptNames = new LinkedList<>();
                for(String i : split){
                    if(!Strings.isNullOrEmpty(i)){
                        // Only the last element of each path is used; the earlier ids are
                        // ancestors.
                        String deptId = i.split(",")[i.split(",").length - 1];
                        Mechanism mechanism = mechanismMapper.selectByPrimaryKey(deptId);
                        // A department id with no mechanism row contributes an empty name, so the
                        // name count still matches the segment count.
                        String deptName = mechanism == null ? "" : mechanism.getMechanismName();
                        deptNames.add(deptName);
                    }
                }
                String join = StringUtils.join(deptNames, ",");
                item.setDeptName(join);
            }
        }
        // Builds the returned page from the same list whose deptName fields were just filled.
        PageInfo<UserSearchResponseDTO> ret = new PageInfo<>(list);
        return DubboResultBuilder.success(ret);
    }

    /**
     * Lists the organizations the caller may pick for one role type, using the same id expansion
     * as searchUserInfo.
     */
    public List<RoleOrgResponseDTO> getOrgList(RoleOrgRequestDTO roleOrgRequestDTO) {
        List<UserRoleRelationDTO> userRoleRelationDTO = getUserRoleRelationDTO(roleOrgRequestDTO.getUserId(),roleOrgRequestDTO.getMenuId());
        Set orgIds = new HashSet<Long>();
        Set mecIds = new HashSet<Long>();
        for(UserRoleRelationDTO item : userRoleRelationDTO){
            if(item.getRoleType().equals(RoleTypeEnum.JUDICIAL_ADMINISTRATION.name())){
                mecIds.add(item.getOrgId());
            } else if(item.getRoleType().equals(RoleTypeEnum.SERVICE_INSTITUTIONS.name())){
                orgIds.add(item.getOrgId());
            }
        }
        List<Long> orgDownIds = mechanismServiceApi.getOrgDownIds(new ArrayList<>(orgIds), RoleTypeEnum.SERVICE_INSTITUTIONS);
        List<Long> mecDownIds = mechanismServiceApi.getOrgDownIds(new ArrayList<>(mecIds), RoleTypeEnum.JUDICIAL_ADMINISTRATION);

        // Area ids go to the other kind: service organization ids yield mechanism ids, and
        // mechanism ids yield organization ids.
        List<Long> mecAreaIds = mechanismServiceApi.getOrgAreaIds(new ArrayList<>(orgIds), RoleTypeEnum.SERVICE_INSTITUTIONS);
        List<Long> orgAreaIds = mechanismServiceApi.getOrgAreaIds(new ArrayList<>(mecIds), RoleTypeEnum.JUDICIAL_ADMINISTRATION);
        List<RoleOrgResponseDTO> ret = new ArrayList<>();
        // Service institutions: descendants of the caller's own organizations plus organizations
        // in the area of its mechanisms, limited to status "0".
        if(roleOrgRequestDTO.getRoleType().equals(RoleTypeEnum.SERVICE_INSTITUTIONS.name())){
            Set<Long> temp = new HashSet<>();
            temp.addAll(orgDownIds);
            temp.addAll(orgAreaIds);
            // -1 keeps the IN list from being empty when the caller reaches nothing, so the select
            // returns no rows.
            if(temp.size() == 0){
                temp.add(-1L);
            }
            Example example = new Example(Organization.class);
            example.createCriteria().andIn("id", temp).andEqualTo("status","0");
            List<Organization> organizations = organizationMapper.selectByExample(example);
            for(Organization item : organizations) {
                RoleOrgResponseDTO roleOrgResponseDTO = new RoleOrgResponseDTO();
                roleOrgResponseDTO.setId(item.getId());
                roleOrgResponseDTO.setName(item.getOrgName());
                ret.add(roleOrgResponseDTO);
            }
        } else if(roleOrgRequestDTO.getRoleType().equals(RoleTypeEnum.JUDICIAL_ADMINISTRATION.name())) {
            Set<Long> temp = new HashSet<>();
            temp.addAll(mecDownIds);
            temp.addAll(mecAreaIds);
            if(temp.size() == 0){
                temp.add(-1L);
            }
            Example example = new Example(Mechanism.class);
            // Mechanisms must also be enabled ("YES"), a filter the organization branch does not
            // apply.
            example.createCriteria().andIn("id", temp).andEqualTo("status","0").andEqualTo("enabled","YES");
            List<Mechanism> mechanisms = mechanismMapper.selectByExample(example);
            for(Mechanism item : mechanisms) {
                RoleOrgResponseDTO roleOrgResponseDTO = new RoleOrgResponseDTO();
                roleOrgResponseDTO.setId(item.getId());
                roleOrgResponseDTO.setName(item.getMechanismName());
                ret.add(roleOrgResponseDTO);
            }
        } else {
            // Role types other than the two handled ones return null, not an empty list.
            return null;
        }
        return ret;
    }

    /**
     * Builds the department tree under a parent: each live department child is expanded
     * recursively before it is added. Recursion depth equals tree depth, and a parentId cycle
     * would not end.
     */
    public List<RoleDeptResponseDTO> getDeptList(Long id) {
        List<RoleDeptResponseDTO> ret = new ArrayList<>();
        Mechanism mechanism = new Mechanism();
        mechanism.setMechanismType(MechanismTypeEnum.DEPARTMENT.name());
        mechanism.setParentId(id);
        mechanism.setStatus("0");
        List<Mechanism> select = mechanismMapper.select(mechanism);
        for(Mechanism item : select){
            RoleDeptResponseDTO roleDeptResponseDTO = new RoleDeptResponseDTO();
            roleDeptResponseDTO.setRoleDeptResponseDTO(getDeptList(item.getId()));
            roleDeptResponseDTO.setId(item.getId());
            roleDeptResponseDTO.setName(item.getMechanismName());
            ret.add(roleDeptResponseDTO);
        }
        return ret;
    }

    /**
     * Loads a user back into the add-request shape for editing; an unknown id ends in a
     * NullPointerException.
     */
    public UserAddRequestDTO getUserInfo(Long id) {
        User user = userMapper.selectByPrimaryKey(id);
        UserAddRequestDTO userAddRequestDTO = new UserAddRequestDTO();
        userAddRequestDTO.setLoginName(user.getLoginName());
        userAddRequestDTO.setUserName(user.getUserName());
        // The phone is passed on as read through the mapper, without any decryption step here.
        userAddRequestDTO.setMobilePhone(user.getMobilePhone());
        userAddRequestDTO.setPersonnelType(user.getPersonnelType());
        List<UserAddRoleRequestDTO> roleInfo = userRoleRelationMapper.getUserInfo(id);
        userAddRequestDTO.setRoleInfo(roleInfo);
        return userAddRequestDTO;
    }

    /**
     * Returns the user's mechanisms, plus their organizations unless type is "1"; a null type
     * includes both.
     */
    public DubboResult<ArrayList<MechanismAndOrgResponseDTO>> getUserOrgAndMech(Long userId,String type) {
        List<MechanismAndOrgResponseDTO> mechanismAndOrgs = new ArrayList<>();
        List<Mechanism> mechanisms = mechanismMapper.getUserMechanism(userId,null);
        for (Mechanism mechanism : mechanisms) {
            mechanismAndOrgs.add(MechanismAndOrgResponseDTO.convertToMechanismAndOrg(mechanism));
        }
        if(!"1".equals(type)){
            List<Organization> organizations = organizationMapper.getUserOrganization(userId, null);
            for (Organization organization : organizations) {
                mechanismAndOrgs.add(MechanismAndOrgResponseDTO.convertToMechanismAndOrg(organization));
            }
        }
        return DubboResultBuilder.success((ArrayList) mechanismAndOrgs);
    }

    /**
     * Every relation linked to the mechanism is selected whatever its status, and each linked
     * user's enabled flag is set to the enum's name.
     */
    @Override
    public DubboResult stopOrStartByMechanism(Long mechanismId,JudgeEnum judgeEnum) {
        Example example = new Example(UserRoleRelation.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("orgId",mechanismId);
        List<UserRoleRelation> userRoleRelations = userRoleRelationMapper.selectByExample(example);
        updateUsers(userRoleRelations,judgeEnum);
        return DubboResultBuilder.success();
    }

    @Override
    public DubboResult stopOrStartByDepartments(List<Long> departmentIds,JudgeEnum judgeEnum) {
        // Null or empty department lists succeed without any query.
        if(departmentIds == null || departmentIds.size() < 1){
           return DubboResultBuilder.success();
        }
        departmentIds.forEach(departmentId -> {
            Example example = new Example(UserRoleRelation.class);
            Example.Criteria criteria = example.createCriteria();
            // FIND_IN_SET matches department ids in the comma-separated dept_ids column, so a
            // relation listing several departments is found for each of them.
            criteria.andCondition("FIND_IN_SET("+departmentId+",dept_ids)");
            // Picks the opposite status: key "1" selects relations with status "0"; any other key
            // selects status "1".
            criteria.andEqualTo("status",judgeEnum.getKey().equals("1")?"0":"1");
            List<UserRoleRelation> userRoleRelations = userRoleRelationMapper.selectByExample(example);
            updateUsers(userRoleRelations,judgeEnum);
        });
        return DubboResultBuilder.success();
    }

    /**
     * updateByPrimaryKey writes every column of the loaded row, not only enabled. A user linked
     * through several relations is loaded and written once per relation.
     */
    private void updateUsers(List<UserRoleRelation> userRoleRelations,JudgeEnum judgeEnum){
        if(userRoleRelations!=null&&userRoleRelations.size()>0){
            userRoleRelations.stream().forEach(userRoleRelation -> {
                User user = userMapper.getUserById(userRoleRelation.getUserId());
                if(user!=null){
                    user.setEnabled(judgeEnum.name());
                    userMapper.updateByPrimaryKey(user);
                }
            });
        }
    }

    /**
     * Soft-deletes or restores by department: status on both the user and each matched relation
     * becomes the enum's key, with matching done as in stopOrStartByDepartments.
     */
    @Override
    public DubboResult delOrRestoreByDepartments(List<Long> departmentIds, JudgeEnum judgeEnum) {
        if(departmentIds == null || departmentIds.size() < 1){
            return DubboResultBuilder.success();
        }
        departmentIds.forEach(departmentId -> {
            Example example = new Example(UserRoleRelation.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andCondition("FIND_IN_SET("+departmentId+",dept_ids)");
            criteria.andEqualTo("status",judgeEnum.getKey().equals("1")?"0":"1");
            List<UserRoleRelation> userRoleRelations = userRoleRelationMapper.selectByExample(example);
            if(userRoleRelations!=null&&userRoleRelations.size()>0){
                userRoleRelations.stream().forEach(userRoleRelation -> {
                    User user = userMapper.getUserById(userRoleRelation.getUserId());
                    if(user!=null){
                        // The user's status follows its last matched relation; a user linked to
                        // several departments is written once per relation.
                        user.setStatus(judgeEnum.getKey());
                        userMapper.updateByPrimaryKey(user);
                    }
                    // The relation is updated even when its user row is missing.
                    userRoleRelation.setStatus(judgeEnum.getKey());
                    userRoleRelationMapper.updateByPrimaryKey(userRoleRelation);
                });
            }
        });
        return DubboResultBuilder.success();
    }

    /**
     * Records a successful login: checks that the user exists and is enabled, stamps the last
     * login time, then saves a login log with the user's organization type.
     */
    public DubboResult recordLoginInfo(String userName,String userType) {
        User user = userMapper.getUserByLoginName(userType, userName);
        AssertUtils.assertNotNull(user, DubboResultCodeEnums.PARAM_ERROR,
                BusinessMsgUtils.get("business.valid.userNotBlank"));
        AssertUtils.assertTrue(JudgeEnum.YES.name().equals(user.getEnabled()), DubboResultCodeEnums.PARAM_ERROR,
                BusinessMsgUtils.get("business.valid.codeHasProhibit"));
        // Phone and id card are passed through AESUtil.ecpEncrypt before the selective update
        // writes the row back.
        user.setMobilePhone(AESUtil.ecpEncrypt(user.getMobilePhone(), "AES_KEY_PLACEHOLDER"));
        user.setIdCard(AESUtil.ecpEncrypt(user.getIdCard(), "AES_KEY_PLACEHOLDER"));
        user.setLastLoginTime(new Date());
        userMapper.updateByPrimaryKeySelective(user);
        //添加登录记录
        LogLogin logLogin = new LogLogin();
        logLogin.setUserId(user.getId());
        // The organization type is looked up by user id and handed to TrackService with the log
        // entry.
        String orgType = userMapper.queryOrgTypeByUserId(user.getId());
        trackService.saveLogLogin(logLogin, orgType);
        return DubboResultBuilder.success();
    }


    /**
     * 是否有空值
     *
     * @param args
     * @return
     */
    public boolean hasEmptyValue(Object... args) {
        // Checks each argument in order and stops at the first null or value whose toString() is
        // empty; no arguments returns false.
        for (Object obj : args) {
            if (Objects.isNull(obj) || StringUtils.isEmpty(obj.toString())) {
                return true;
            }
        }
        return false;
    }

}
