/*
 * Declares area lookups that return either a flat list matching a request or the same data
 * arranged as a parent-child tree.
 */
package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.nonlitigation.business.requestdto.AreaRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeResponseDTO;

import java.util.List;

/**
 * In the shown implementation, the tree form starts from the request's root code.
 */
public interface AreaService {

    /**
     * 区划列表
     * @param areaRequestDTO
     * @return
     */
    List<AreaResponseDTO> list(AreaRequestDTO areaRequestDTO);

    /**
     * 区划树状列表
     * @param areaRequestDTO
     * @return
     */
    List<AreaTreeResponseDTO> tree(AreaRequestDTO areaRequestDTO);
}
