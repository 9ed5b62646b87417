/*
 * Declares one operation that takes a LawCase and returns nothing.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.nonlitigation.business.domain.LawCase;

public interface UserSmsServiceApi {

    /**
     * 获取账户详细信息进行短信通知
     *  @param lawCase
     */
    void getUserInfoToSend(LawCase lawCase);
}
