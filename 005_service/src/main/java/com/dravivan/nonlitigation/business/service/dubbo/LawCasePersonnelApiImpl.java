/*
 * Reads the parties and agents of one case through entity-based selects keyed on lawCaseId.
 * queryLawCasePersonnel loads both lists and nests each agent under every party with the same
 * userId, returning response objects. The two list methods return the raw rows of one table each.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.LawCasePersonnelApi;
import com.dravivan.nonlitigation.business.dao.LawCaseAgentPersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LawCasePersonnelMapper;
import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.responsedto.LawCaseAgentPersonnelRes;
import com.dravivan.nonlitigation.business.responsedto.LawCasePersonnelRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class LawCasePersonnelApiImpl implements LawCasePersonnelApi {

    private static final Logger log = LoggerFactory.getLogger(LawCasePersonnelApiImpl.class);

    @Resource
    private LawCasePersonnelMapper lawCasePersonnelMapper;

    @Resource
    private LawCaseAgentPersonnelMapper lawCaseAgentPersonnelMapper;

    @Override
    public DubboResult<ArrayList<LawCasePersonnelRes>> queryLawCasePersonnel(Long lawCaseId) {
        //库中查询当事人
        LawCasePersonnel queryObject = new LawCasePersonnel();
        queryObject.setLawCaseId(lawCaseId);
        // The mapper's select treats the non-null fields of the entity as equality conditions, so
        // only lawCaseId filters here.
        List<LawCasePersonnel> lawCasePersonnelList = lawCasePersonnelMapper.select(queryObject);
        //库中查询该案件代理人
        LawCaseAgentPersonnel agentQueryObject = new LawCaseAgentPersonnel();
        agentQueryObject.setLawCaseId(lawCaseId);
        // Agents are loaded before the party check, so this query runs even when the case has no
        // parties.
        List<LawCaseAgentPersonnel> lawCaseAgentPersonnelList = lawCaseAgentPersonnelMapper.select(agentQueryObject);

        // With no parties the result is success with no data rather than an empty list, and any
        // agents are discarded.
        if (CollectionUtils.isEmpty(lawCasePersonnelList)) {
            return DubboResultBuilder.success();
        }
        List<LawCasePersonnelRes> lawCasePersonnelResList = new ArrayList<LawCasePersonnelRes>();
        for (LawCasePersonnel lawCasePersonnel : lawCasePersonnelList) {
            LawCasePersonnelRes lawCasePersonnelRes = new LawCasePersonnelRes();
            // Copies same-named properties, which gives the response its userId for the agent
            // match below.
            BeanUtils.copyProperties(lawCasePersonnel, lawCasePersonnelRes);

            // Each party scans the whole agent list, so the cost grows with parties times agents.
            // Objects.equals lets an agent match several parties sharing a userId, and null
            // userIds match each other. Agents matching no party are left out.
            for (LawCaseAgentPersonnel lawCaseAgentPersonnel : lawCaseAgentPersonnelList) {
                if (Objects.equals(lawCasePersonnelRes.getUserId(), lawCaseAgentPersonnel.getUserId())) {
                    LawCaseAgentPersonnelRes lawCaseAgentPersonnelRes = new LawCaseAgentPersonnelRes();
                    BeanUtils.copyProperties(lawCaseAgentPersonnel, lawCaseAgentPersonnelRes);
                    lawCasePersonnelRes.getAgentPersonnelList().add(lawCaseAgentPersonnelRes);
                }
            }
            lawCasePersonnelResList.add(lawCasePersonnelRes);
        }
        // The party order follows the order the select returned.
        return DubboResultBuilder.success((ArrayList<LawCasePersonnelRes>) lawCasePersonnelResList);
    }

    @Override
    public DubboResult<ArrayList<LawCasePersonnel>> listLawCasePersonnel(Long lawCaseId) {
        //库中查询当事人
        LawCasePersonnel queryObject = new LawCasePersonnel();
        queryObject.setLawCaseId(lawCaseId);
        List<LawCasePersonnel> lawCasePersonnelList = lawCasePersonnelMapper.select(queryObject);
        // Unlike queryLawCasePersonnel, there are no agents and no empty check, so an empty select
        // result is returned as is.
        return DubboResultBuilder.success((ArrayList<LawCasePersonnel>) lawCasePersonnelList);
    }

    @Override
    public DubboResult<ArrayList<LawCaseAgentPersonnel>> listLawCaseAgentPersonnel(Long lawCaseId) {
        //库中查询代理人
        LawCaseAgentPersonnel queryObject = new LawCaseAgentPersonnel();
        queryObject.setLawCaseId(lawCaseId);
        // Returns every agent of the case, whether or not it belongs to a party.
        List<LawCaseAgentPersonnel> lawCaseAgentPersonnelList = lawCaseAgentPersonnelMapper.select(queryObject);

        return DubboResultBuilder.success((ArrayList<LawCaseAgentPersonnel>) lawCaseAgentPersonnelList);
    }

}
