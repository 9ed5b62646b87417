/*
 * Reads and writes message records, singly or as a batch.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.MsgInfo;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MsgInfoMapper extends MyMapper<MsgInfo> {

    /**
     * A single-row result, so the SQL must return at most one row or MyBatis throws.
     */
    MsgInfo selectFirstOne();

    Integer updateMsgInfo(MsgInfo msgInfo);

    List<MsgInfo> seletList();

    int insertMsgInfo(MsgInfo msgInfo);

    /**
     * The list is bound as list for the batch insert.
     */
    int insertBatchMsg(@Param("list") List<MsgInfo> list);
}
