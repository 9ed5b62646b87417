/*
 * Declares the account service contract: login, password reset and update, lookups by id, phone or
 * id card, creation, deletion, enabling, role and organization queries, and bulk changes by
 * mechanism or department. Most methods return DubboResult, some typed and some raw.
 * getUniqueUser, getPersonType, getUserRoleRelationDTO, getOrgList, getDeptList and getUserInfo
 * return plain values instead. Only getUniqueUser declares the checked AppException. No shared
 * state or required call order is declared.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.common.enums.JudgeEnum;
import com.dravivan.nonlitigation.business.common.enums.UserTypeEnum;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.RoleOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserEnabledRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserPasswordRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserSearchRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserUpdateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.LoginInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleDeptResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.RoleOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UsersVO;
import com.github.pagehelper.PageInfo;
import com.qizhong.panda.utils.AppException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账户服务接口
 *
 */
public interface UserServiceApi {

    /**
     * The account type is passed as a UserTypeEnum along with the name and password. A successful
     * result is typed to carry a LoginInfoResponseDTO.
     */
    public DubboResult<LoginInfoResponseDTO> userLogin(UserTypeEnum userType, String loginName, String password);

    /**
     * Takes the target user's id and the new password string, and returns an untyped result.
     */
    public DubboResult resetPassword(Long userId, String password);

    /**
     * Takes no parameters, so callers cannot limit the reset to particular users.
     */
    public DubboResult resetAllPassword();

    /**
     * The result is typed to carry the User found for the given Long id.
     */
    public DubboResult<User> getUserById(Long userId);

    /**
     * Takes no parameters and is typed to return a UsersVO payload.
     */
    public DubboResult<UsersVO> queryUserToUpdateArea();

    /**
     * Callers must supply the user type as well as the phone number.
     */
    public DubboResult<User> getUserByPhone(UserTypeEnum userType, String phone);

    /**
     * This has the same shape as the phone lookup, with the id card number in place of the phone.
     */
    public DubboResult<User> getUserByIdcard(UserTypeEnum userType, String idcard);

    /**
     * Takes a whole User object, and the result is typed to hand back a User.
     */
    public DubboResult<User> addUser(User user);

    /**
     * Returns the User directly instead of wrapped in a result. Failures arrive as the checked
     * AppException, which callers must catch or declare.
     */
    public User getUniqueUser(String account, String phone, String idCard) throws AppException;

    /**
     * Deletes by a single Long id and returns an untyped result.
     */
    public DubboResult deleteUser(Long userId);

    /**
     * Takes a UserEnabledRequestDTO and returns an untyped result.
     */
    public DubboResult enabledUser(UserEnabledRequestDTO userUpdateRequestDTO);

    /**
     * 描述: 更新密码
     *
     * @param userPasswordRequestDTO
     * @return: com.dravivan.framework.domain.DubboResult
     */
    public DubboResult updatePassword(UserPasswordRequestDTO userPasswordRequestDTO);

    /**
     * 描述:获取人员类型
     *
     * @return: java.util.Map
     */
    public Map getPersonType();

    /**
     * 描述: 查询用户的角色和组织信息
     *
     * @param userId
     * @param menuId
     * @return: java.util.List<com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO>
     */
    List<UserRoleRelationDTO> getUserRoleRelationDTO(Long userId, Long menuId);

    /**
     * 描述: 添加用户
     *
     * @param userAddRequestDTO
     * @return: com.dravivan.framework.domain.DubboResult
     */
    public DubboResult addUserInfo(UserAddRequestDTO userAddRequestDTO);

    /**
     * 描述: 更新用户
     *
     * @param userUpdateRequestDTO
     * @return: com.dravivan.framework.domain.DubboResult
     */
    public DubboResult updateUserInfo(UserUpdateRequestDTO userUpdateRequestDTO);

    /**
     * 描述: 查询用户
     *
     * @param userSearchRequestDTO
     * @return: com.dravivan.framework.domain.DubboResult
     */
    public DubboResult searchUserInfo(UserSearchRequestDTO userSearchRequestDTO);

    /**
     * 描述: 根据用户编号获取机构列表,如果机构名称不为空就模糊查询
     *
     * @param roleOrgRequestDTO
     * @return: java.util.List<com.dravivan.nonlitigation.business.responsedto.RoleOrgResponseDTO>
     */
    public List<RoleOrgResponseDTO> getOrgList(RoleOrgRequestDTO roleOrgRequestDTO);

    /**
     * 描述: 根据组织id获取部门信息,
     *
     * @param userId
     * @return: java.util.List<com.dravivan.nonlitigation.business.responsedto.RoleDeptResponseDTO>
     */
    public List<RoleDeptResponseDTO> getDeptList(Long userId);

    /**
     * 描述: 从账户 角色关系表中获取角色
     *
     * @param userId
     * @return: com.dravivan.nonlitigation.business.requestdto.UserAddRequestDTO
     */
    public UserAddRequestDTO getUserInfo(Long userId);

    /**
     * 描述: 根据每个机构查询用户信息,并查询出组织后面的机构
     *
     * @param userId
     * @param type
     * @return: com.dravivan.framework.domain.DubboResult<java.util.ArrayList<com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO>>
     */
    public DubboResult<ArrayList<MechanismAndOrgResponseDTO>> getUserOrgAndMech(Long userId, String type);

    /**
     * Acts on a single mechanism id, with a JudgeEnum flag passed alongside it.
     */
    DubboResult stopOrStartByMechanism(Long mechanismId, JudgeEnum isOpen);

    /**
     * Takes a list of department ids, so one call covers several departments under the same
     * JudgeEnum flag.
     */
    DubboResult stopOrStartByDepartments(List<Long> departmentIds, JudgeEnum judgeEnum);

    /**
     * Has the same list-plus-JudgeEnum shape as the stop-or-start call, applied to the same kind
     * of department id list.
     */
    DubboResult delOrRestoreByDepartments(List<Long> departmentIds, JudgeEnum judgeEnum);

    /**
     * 记录账户登录信息
     *
     * @param userName
     * @param userType
     */
    public DubboResult recordLoginInfo(String userName, String userType);




}
