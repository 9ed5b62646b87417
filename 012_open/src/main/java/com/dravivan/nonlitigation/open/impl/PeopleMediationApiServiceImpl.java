/*
 * Exposes the people-mediation calls as a Dubbo service and adapts their results. Each method
 * passes its arguments straight to PeopleMediationService and treats the returned
 * ExtraResponseEntity as successful only when its code equals "SUCCESS". On success it returns a
 * DubboResult built from the body serialized to a JSON string; any other code yields an error
 * result carrying the entity's message.
 */
package com.dravivan.nonlitigation.open.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.alibaba.fastjson.JSON;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.domain.LittleServiceInfo;
import com.dravivan.nonlitigation.open.api.PeopleMediationApiService;
import com.dravivan.nonlitigation.open.common.base.ExtraResponseEntity;
import com.dravivan.nonlitigation.open.dto.DepartmentInfo;
import com.dravivan.nonlitigation.open.dto.request.DepartmentReqeustDTO;
import com.dravivan.nonlitigation.open.dto.request.PeopleCaseRequestDTO;
import com.dravivan.nonlitigation.open.mybatis.PeopleMediationService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Registered both as a Spring bean, so PeopleMediationService can be injected into it, and as an
 * exported Dubbo service through the Alibaba Dubbo annotation.
 */
@Component
@Service
public class PeopleMediationApiServiceImpl implements PeopleMediationApiService {

    private static final Logger log = LoggerFactory.getLogger(PeopleMediationApiServiceImpl.class);

    @Resource
    private PeopleMediationService peopleMediationService;

    @Override
    public DubboResult getDepartments(DepartmentReqeustDTO departmentReqeustDTO, LittleServiceInfo littleServiceInfo) {
        ExtraResponseEntity<DepartmentInfo, Object> responseEntity = peopleMediationService.getDepartments(departmentReqeustDTO, littleServiceInfo);
        log.info("拉取列表结果状态：{}", responseEntity.getCode());
        // Comparing with the literal first keeps a null code on the error path rather than
        // throwing.
        if ("SUCCESS".equals(responseEntity.getCode())) {
            return DubboResultBuilder.success(JSON.toJSONString(responseEntity.getBody()));
        }
        log.error("（小助手）错误：{}", responseEntity.getMessage());
        return DubboResultBuilder.error(responseEntity.getMessage());
    }

    @Override
    public DubboResult commitPeopleMediationCase(PeopleCaseRequestDTO peopleCaseRequestDTO, LittleServiceInfo littleServiceInfo) {
        ExtraResponseEntity responseEntity = peopleMediationService.commitPeopleMediationCase(peopleCaseRequestDTO, littleServiceInfo);
        // Logs the whole entity through its toString, not just the code as getDepartments does.
        log.info("提交结果参数：{}", responseEntity);
        if ("SUCCESS".equals(responseEntity.getCode())) {
            return DubboResultBuilder.success(JSON.toJSONString(responseEntity.getBody()));
        }
        log.error("（小助手）错误：{}", responseEntity.getMessage());
        return DubboResultBuilder.error(responseEntity.getMessage());
    }

}
