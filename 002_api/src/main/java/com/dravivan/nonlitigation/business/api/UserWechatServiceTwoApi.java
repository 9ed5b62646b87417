package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.requestdto.RegisterInfoDto;
import com.dravivan.nonlitigation.business.requestdto.UserSimplifyLoginRequestDTO;

/**
 * All methods return APIResult with no declared payload type, so callers read the result without
 * compile-time typing.
 */
public interface UserWechatServiceTwoApi {

    /**
     * 描述: 一键登录接口业务层
     *
     * @param userSimplifyLoginRequestDTO
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult simplifyRegisteredLogin(UserSimplifyLoginRequestDTO userSimplifyLoginRequestDTO);

    /**
     * 描述: 验证用户是否存在于知产系统
     *
     * @param userSimplifyLoginRequestDTO
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult checkRegisteredStatus(UserSimplifyLoginRequestDTO userSimplifyLoginRequestDTO);

    /**
     * 描述: 测试两条链接访问的一键登录
     *
     * @param userSimplifyLoginRequestDTO
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult simplifyLogin(UserSimplifyLoginRequestDTO userSimplifyLoginRequestDTO);

    /**
     * 描述: 一键登录功能
     *
     * @param userSimplifyLoginRequestDTO
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult simplifyRegistered(UserSimplifyLoginRequestDTO userSimplifyLoginRequestDTO);

    /**
     * 描述: 修改当前用户的人脸识别状态
     *
     * @param registerInfo
     * @param userId
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult editFacialVerify(RegisterInfoDto registerInfo, Long userId);

    /**
     * 描述: 验证当前用户是否已完达到人脸识别(当前默认0 - 未达到,1 - 达到,2 - 未验证)
     *
     * @param registerInfo
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult checkFaceVerification(RegisterInfoDto registerInfo);

    /**
     * This is the only method here keyed by a Long user id. The others take the login DTO,
     * RegisterInfoDto or an openId.
     */
    APIResult selectUserData(Long userId);

    /**
     * 描述: 获取远程用户的身份证号
     *
     * @param openId
     * @return: com.dravivan.framework.domain.APIResult
     */
    APIResult getIdCard(String openId);
}
