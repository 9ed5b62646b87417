/*
 * Reads dictionary entries, either one by its code or every child under a parent code.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.Dictionary;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DictionaryMapper extends MyMapper<Dictionary> {
    /**
     * Null when no entry has the code; several matches raise an exception.
     */
    Dictionary getDictionaryByCode(@Param("code") String code);

    List<Dictionary> getDictionaryByParentCode(@Param("parentCode") String parentCode);
}
