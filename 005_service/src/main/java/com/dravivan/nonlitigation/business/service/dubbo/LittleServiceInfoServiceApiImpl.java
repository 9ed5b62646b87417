/*
 * Looks up service records through LittleServiceInfoMapper with tk.mybatis Examples. By service
 * code or area code, only status "0" rows are searched. By status, all rows with the given status
 * are returned.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.LittleServiceInfoServiceApi;
import com.dravivan.nonlitigation.business.dao.LittleServiceInfoMapper;
import com.dravivan.nonlitigation.business.domain.LittleServiceInfo;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class LittleServiceInfoServiceApiImpl implements LittleServiceInfoServiceApi {

    private static final Logger log = LoggerFactory.getLogger(LittleServiceInfoServiceApiImpl.class);

    @Resource
    public LittleServiceInfoMapper littleServiceInfoMapper;

    @Override
    public DubboResult<LittleServiceInfo> selectByServiceCode(String serviceCode) {
        Example example = new Example(LittleServiceInfo.class);
        // selectOneByExample yields null when nothing matches, which is wrapped as success, and it
        // throws when more than one row matches.
        example.createCriteria().andEqualTo("serviceCode", serviceCode).andEqualTo("status","0");
        LittleServiceInfo littleServiceInfo = littleServiceInfoMapper.selectOneByExample(example);
        return DubboResultBuilder.success(littleServiceInfo);
    }

    @Override
    public DubboResult<ArrayList<LittleServiceInfo>> selectByStatus(String status) {
        Example example = new Example(LittleServiceInfo.class);
        example.createCriteria().andEqualTo("status", status);
        // Returns every row with the given status; a null status becomes an is-null condition in
        // the Example.
        ArrayList<LittleServiceInfo> littleServiceInfos = (ArrayList<LittleServiceInfo>) littleServiceInfoMapper.selectByExample(example);
        return DubboResultBuilder.success(littleServiceInfos);
    }

    @Override
    public DubboResult<LittleServiceInfo> selectByAreaCode(String areaCode) {
        Example example = new Example(LittleServiceInfo.class);
        // Same as selectByServiceCode but keyed on areaCode, so two status "0" rows for one area
        // make this call throw.
        example.createCriteria().andEqualTo("areaCode", areaCode).andEqualTo("status","0");
        LittleServiceInfo littleServiceInfo = littleServiceInfoMapper.selectOneByExample(example);
        return DubboResultBuilder.success(littleServiceInfo);
    }
}
