/*
 * Looks up regions by code list, by single code, by condition map and by province, and also
 * returns an arbitration list and an unfiltered list of AreaTreeDTO rows.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.Areas;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeDTO;
import com.qizhong.panda.base.MyMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface AreasMapper extends MyMapper<Areas> {
    /**
     * The list is exposed to the SQL under the name list, for use in a foreach.
     */
    List<String> getRegionCodes(@Param("list") List<String> list);

    /**
     * Single-row result: null when no region has this code, an exception when several do.
     */
    String getRegionFullName(@Param("code") String code);

    List<Areas> getAreasByCondition(@Param("param") Map<String, Object> map);

    List<Areas> getAreasByProvinceCode(@Param("param") Map<String, Object> map);

    List<ArbitrationResponseDTO> getArbitrationList(@Param("param") Map<String, Object> map);

    ArrayList<AreaTreeDTO> getAreaList();
}
