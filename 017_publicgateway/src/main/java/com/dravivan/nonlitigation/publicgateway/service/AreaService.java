/*
 * Declares area lookups that take one AreaRequestDTO and return the matching areas either as a
 * flat list or nested as a tree.
 */
package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.nonlitigation.business.requestdto.AreaRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeResponseDTO;

import java.util.List;

public interface AreaService {

    List<AreaResponseDTO> list(AreaRequestDTO areaRequestDTO);

    List<AreaTreeResponseDTO> tree(AreaRequestDTO areaRequestDTO);
}
