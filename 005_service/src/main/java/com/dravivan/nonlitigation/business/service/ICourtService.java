package com.dravivan.nonlitigation.business.service;

import com.dravivan.nonlitigation.business.domain.Mechanism;

import java.util.Set;

/**
 * 用作用于法院
 */
public interface ICourtService {



    /**
     * 获取所有子机构及附属机构列表
     *
     * @param orgIds
     * @param mecIds
     * @param caseId
     * @return Set<Mechanism>
     */
    Set<Mechanism> getMechanisms(Set<Long> orgIds, Set<Long> mecIds,Long caseId);

}
