/*
 * Looks up service station records by service code, by status, or by area code.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.LittleServiceInfo;

import java.util.ArrayList;

/**
 * selectByStatus takes enable as a String and returns an ArrayList of matches. The code and area
 * lookups each return a single LittleServiceInfo; all three wrap the result in a DubboResult.
 */
public interface LittleServiceInfoServiceApi {

    /**
     * 查询服务站
     * @param infoCode
     * @return
     */
    DubboResult<LittleServiceInfo> selectByServiceCode(String infoCode);

    /**
     * 查询服务站信息列表
     * @param enable
     * @return
     */
    DubboResult<ArrayList<LittleServiceInfo>> selectByStatus(String enable);

    /**
     * 根据areaCode查询
     * @param areaCode
     * @return
     */
    DubboResult<LittleServiceInfo> selectByAreaCode(String areaCode);

}
