/*
 * Uses LogExternelDataDTO as both the mapped entity and the query argument.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.requestdto.LogExternelDataDTO;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

public interface LogExternelDataMapper extends MyMapper<LogExternelDataDTO> {

    /**
     * Single-row result built into the DTO type; null when no row comes back.
     */
    LogExternelDataDTO getCount(LogExternelDataDTO logExternelData);

    List<LogExternelDataDTO> getAgoData(String originCode);

}
