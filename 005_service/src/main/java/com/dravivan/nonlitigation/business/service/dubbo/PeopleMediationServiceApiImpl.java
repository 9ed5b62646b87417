/*
 * Looks up the people-mediation record for a case. selectOne builds a probe entity with only
 * caseId set and asks PeopleMediationMapper for the one matching record.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.dubbo.config.annotation.Service;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.PeopleMediationServiceApi;
import com.dravivan.nonlitigation.business.dao.PeopleMediationMapper;
import com.dravivan.nonlitigation.business.domain.PeopleMediation;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
@Service
public class PeopleMediationServiceApiImpl implements PeopleMediationServiceApi {

	@Resource
	private PeopleMediationMapper peopleMediationMapper;

	@Override
	public DubboResult<PeopleMediation> selectOne(Long caseId) {

		PeopleMediation peopleMediationParam = new PeopleMediation();
		peopleMediationParam.setCaseId(caseId);
		PeopleMediation peopleMediation = peopleMediationMapper.selectOne(peopleMediationParam);

		// The result is wrapped as success even when no record matched and it is null.
		return DubboResultBuilder.success(peopleMediation);
	}

}
