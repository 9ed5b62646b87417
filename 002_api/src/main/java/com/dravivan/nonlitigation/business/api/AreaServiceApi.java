package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.Areas;
import com.dravivan.nonlitigation.business.requestdto.AreaRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeResponseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Area lookups. Every call returns a DubboResult, and lists are typed as ArrayList. level is a
 * boxed Integer, so a null value can reach the implementation and must be handled there.
 */
public interface AreaServiceApi {

    /**
   * 根据area区域code查询区域信息
   * @param areaRequestDto
   * @return
   */
   DubboResult<ArrayList<AreaResponseDTO>> list(AreaRequestDTO areaRequestDto);

  /**
   * 根据code查询区域信息
   * @param code
   * @return
   */
  DubboResult<Areas> selectByCode(String code);

  /**
   * 根据行政区划codes查询区域信息
   * @param regionCodes
   * @param level
   * @return
   */
  DubboResult<ArrayList<AreaTreeResponseDTO>> getUserAreas(List<String> regionCodes, Integer level);

  /**
   * 根据区域code查询区域数据
   * @param areaCode
   * @param level
   * @return
   */
  DubboResult<ArrayList<Areas>> selectAllByCode(String areaCode, Integer level);

  /**
   * 查询区域树
   * @return 区域树
   */
  DubboResult<ArrayList<AreaTreeDTO>> areaTree();

}
