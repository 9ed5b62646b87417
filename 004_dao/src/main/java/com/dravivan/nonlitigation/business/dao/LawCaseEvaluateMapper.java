/*
 * Adds no queries and relies wholly on the operations inherited from MyMapper.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.LawCaseEvaluate;
import com.qizhong.panda.base.MyMapper;

public interface LawCaseEvaluateMapper extends MyMapper<LawCaseEvaluate> {
}
