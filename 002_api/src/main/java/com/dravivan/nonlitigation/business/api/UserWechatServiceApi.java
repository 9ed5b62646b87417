package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.requestdto.AcceptVerificationCodeDto;
import com.dravivan.nonlitigation.business.requestdto.EditPhoneDto;
import com.dravivan.nonlitigation.business.requestdto.EditUserPasswordDto;
import com.dravivan.nonlitigation.business.requestdto.SendSmsDto;
import com.dravivan.nonlitigation.business.requestdto.UserIpAdressDTO;
import com.dravivan.nonlitigation.business.requestdto.UserLoginRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.VerificationUserDto;
import com.dravivan.nonlitigation.business.requestdto.WeChatUserLoginPasswordDto;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;

import java.util.List;

/**
 * Return shapes differ by method. Some wrap results in APIResult, while others return User,
 * Integer or the login DTO directly. queryUser is documented to return null when no account
 * matches the openId, so its callers must null-check before use. insert returns a boxed Integer
 * rather than a result wrapper. The area-code methods return void, so their failures can only
 * surface as exceptions. updateUserArea takes a whole list in one call.
 */
public interface UserWechatServiceApi {

    /**
     * 描述: 判断当前微信用户是否绑定过系统账号
     *
     * @param phone
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult judgmentUserDetail(String phone);

    /**
     * 描述: 发送短信
     *
     * @param sendSmsDto
     * @param randomPassword
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult sendSms(SendSmsDto sendSmsDto, String randomPassword);

    /**
     ** 描述: 验证短信
     *
     * @param acceptVerificationCodeDto
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult acceptSms(AcceptVerificationCodeDto acceptVerificationCodeDto);

    /**
     * 描述: 修改密码
     *
     * @param editUserPasswordDto
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult editPassword(EditUserPasswordDto editUserPasswordDto);

    /**
     * 描述: 注册账户
     *
     * @param user
     * @return: java.lang.Integer
     */
    Integer insert(User user);

    /**
     * 描述: 根据手机号查询账户信息
     *
     * @param phone
     * @return: com.dravivan.nonlitigation.business.domain.User
     */
    User findUserEntityByOpenId(String phone);

    /**
     * 描述: 根据openId查询账户,如果存在就返回网页用户详情,而不存在就是null
     *
     * @param openId
     * @return: com.dravivan.nonlitigation.business.domain.User
     */
    User queryUser(String openId);

    /**
     * 描述: 验证用户信息
     *
     * @param verificationUserDto
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult verificationUser(VerificationUserDto verificationUserDto);

    /**
     * 描述: 微信用户通过手机号密码登录
     *
     * @param weChatUserLoginPasswordDto
     * @return: com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO
     */
    WeChatUserInfoResponseDTO weChatUserLoginPassword(WeChatUserLoginPasswordDto weChatUserLoginPasswordDto);

    /**
     * 描述: 验证登录和注册功能
     *
     * @param request
     * @return: com.dravivan.nonlitigation.business.domain.User
     */
    User verificationLoginRegister(UserLoginRequestDTO request);

    /**
     * 描述: 更换用户手机号
     *
     * @param editPhoneDto
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult editPhone(EditPhoneDto editPhoneDto);

    /**
     * 描述: 更新用户行政区划
     *
     * @param userIpAdress
     * @return: void
     */
    void updateUserAreaCode(UserIpAdressDTO userIpAdress);

    /**
     * 描述: 根据活跃用户的经纬度修改它的行政区划
     *
     * @param userIpAdress
     * @return: void
     */
    void updateUserAreaCodeByLatitudeAndLongitude(UserIpAdressDTO userIpAdress);

    /**
     * 描述: 丢失的用户定位与行政区划
     *
     * @param limit
     * @return: java.util.List<com.dravivan.nonlitigation.business.requestdto.UserIpAdressDTO>
     */
    List<UserIpAdressDTO> getUserAreaLost(String limit);

    /**
     * 描述: 更新用户区划
     *
     * @param userIpAdressList
     * @return: void
     */
    void updateUserArea(List<UserIpAdressDTO> userIpAdressList);
}
