/*
 * Returns one case by primary key, or a PARAM_ERROR result when no row has that ID.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.nonlitigation.business.api.LawCaseApi;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.domain.LawCase;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LawCaseApiImpl implements LawCaseApi {

    private static final Logger log = LoggerFactory.getLogger(LawCaseApiImpl.class);

    @Resource
    private LawCaseMapper lawCaseMapper;

    /**
     * @see com.dravivan.nonlitigation.business.api.LawCaseApi#getLawCase(java.lang.Long)
     */
    @Override
    public DubboResult<LawCase> getLawCase(Long caseId) {
        // A null caseId or a missing row both end in the null branch below.
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
        if (lawCase != null) {
            return DubboResultBuilder.success(lawCase);
        } else {
            // The error result carries no case, so callers must check the result code before
            // reading the data.
            return DubboResultBuilder.error(DubboResultCodeEnums.PARAM_ERROR);
        }
    }
}
