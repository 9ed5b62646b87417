package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.requestdto.RegisterInfoDto;
import com.dravivan.nonlitigation.business.requestdto.UserLoginRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.WeChatUserLoginPasswordDto;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;
import com.dravivan.nonlitigation.publicgateway.domain.request.WechatUserDto;

/**
 * 微信登录
 */
public interface WeChatUserService {
    /**
     * 微信用户注册登录
     *
     * @param userLoginRequestDTO
     * @return
     */
    WeChatUserInfoResponseDTO registeredLogin(UserLoginRequestDTO userLoginRequestDTO);

    /**
     * 获取微信用户手机号
     *
     * @param wechatUserDto
     * @return
     */
    APIResult getPhoneNumber(WechatUserDto wechatUserDto);

    /**
     * 获取OpenID与SessionKey
     *
     * @param code
     * @return
     */
    APIResult getOpenIDSessionkey(String code);

    /**
     * 获取用户的微信头像
     *
     * @param wechatUserDto
     * @return
     */
    APIResult getUserInformation(WechatUserDto wechatUserDto);

    /**
     * 微信登录
     *
     * @param weChatUserLoginPasswordDto
     * @return
     */
    WeChatUserInfoResponseDTO weChatUserLoginPassword(WeChatUserLoginPasswordDto weChatUserLoginPasswordDto);

    /**
     * 人脸一致性验证
     *
     * @param registerInfoDto
     * @return
     */
    APIResult faceVerification(RegisterInfoDto registerInfoDto);


    /**
     * id is the user whose area is updated; ip is the client address looked up.
     */
    APIResult getUserIp(Long id,String ip);

    /**
     * Latitude and longitude arrive as strings, so parsing and range checks fall to the
     * implementation.
     */
    APIResult getAreaCodeByLatitudeAndLongitude(Long id,String latitude,String longitude);
}
