/*
 * Declares two APIResult operations: fetching a graphic verification code and resolving a user
 * from a ticket.
 */
package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.framework.domain.APIResult;

public interface SjfWebService {

    /**
     * 获取图形验证码
     */
    APIResult getGraphicVerificationCode();

    /**
     * 通过ticket获取用户信息
     *
     * @param uuid 用户的唯一的ticket
     */
    APIResult getTokenUser(String uuid);
}
