/*
 * MyBatis statements for reading and updating user records, each bound to an SQL statement through
 * its method name. The methods share no state and need no call order. @Param values set the names
 * the statements use for their arguments, so a DTO passed as "dto" is read through the dto.
 * prefix. Methods inherited from MyMapper apply to User rows.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.requestdto.EditUserDto;
import com.dravivan.nonlitigation.business.requestdto.EditUserPasswordDto;
import com.dravivan.nonlitigation.business.requestdto.UserIpAdressDTO;
import com.dravivan.nonlitigation.business.requestdto.UserRegisteredDTO;
import com.dravivan.nonlitigation.business.requestdto.VerificationUserDto;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserMapper extends MyMapper<User> {

	/**
	 * For a single-User return, MyBatis gives null when no row matches and throws
	 * TooManyResultsException when the statement yields more than one row.
	 */
	User getUserByLoginName(@Param(value = "userType") String userType,@Param(value = "loginName") String loginName);

	User getUserById(@Param(value = "userId") Long userId);

	User getUserByPhone(@Param(value = "userType") String userType,@Param(value = "phone") String phone);

	User getUserByIdcard(@Param(value = "userType") String userType,@Param(value = "idcard") String idcard);
	
	/**
	 * 
	 * 用户名跟手机
	 * @return
	 */
	List<User> getUserByUserNameAndPhone(@Param(value = "userType") String userType,@Param(value = "phone") String phone);
	
	List<User> getUserByRoleId(@Param(value = "roleId") String roleId);
	
	
	/**
	 * 
	 * 根据密码更新所有账号
	 * @return
	 */
	Integer updateAll(@Param(value = "password") String password);
	
	/**
	 * An Integer result is the affected-row count when the statement is an update or insert, so 0
	 * means no row matched.
	 */
	Integer getUser(@Param("dto") UserRegisteredDTO userRegisteredDto);
	
	Integer editPassword(@Param("dto") EditUserPasswordDto dto);

	Integer editPasswordById(@Param("password") String password, @Param("userId") String userId);

	Integer updateUser(@Param("user") User user);

	/**
	 * The result is null when no user matches the openId.
	 */
	User queryUser(@Param("openId")String openId);

	/**
	 * 查询用户ID为空地区信息
	 * @return
	 */
	List<User> queryUserToUpdateArea();
	
	User queryPhoneUser(@Param("loginName") String loginName);

	User getDetailUser(@Param("phone")String phone);

	Integer editUser(@Param("dto")EditUserDto userDto);
	
	User verificationUser(@Param("dto")VerificationUserDto dto);
	
	Integer updateUserDetail(@Param("dto")User dto);
	
	Integer updateUserDetailById(@Param("dto")User dto);

	Integer updateAccordingIdCard(@Param("dto")User user);

	Integer updateAccordingPhone(@Param("dto")User dto);

	/**
	 * 添加一个用户
	 * 
	 * @param user
	 * @return
	 */
	public Long insertUser(User user);

	/**
	 * 通过用户ID查询机构类型
	 * @param id
	 * @return
	 */
    String queryOrgTypeByUserId(@Param("id") Long id);

	/**
	 * 根据电话号码查询用户id 并更新user 表
	 * @param user
	 * @return
	 */
    Long updateUserId(@Param("dto") User user);

	String getAreaCodeByUserId(Long userId);

	void updateAreaCodeByUserId( UserIpAdressDTO userIpAdressDTO);

	UserIpAdressDTO getUserIpAddressById(Long userId);



	List<String> selectUserInfoToSend(@Param("orgId") Long orgId);

	List<UserIpAdressDTO> getUserAreaLost(Integer limit);

	/**
	 * An unannotated List argument is exposed to the statement under the name list or collection,
	 * which is typically iterated for a batch update.
	 */
	void updateUserArea(List<UserIpAdressDTO> userIpAdressDTOS);

}
