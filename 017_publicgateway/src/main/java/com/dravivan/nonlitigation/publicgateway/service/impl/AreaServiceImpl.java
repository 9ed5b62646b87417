/*
 * Serves area lookups from the remote AreaServiceApi, either as the flat list it returns or
 * rebuilt into a tree. The tree path copies each flat record into a tree DTO. It then nests the
 * records recursively, matching each node's parentCode to its parent's code and starting from the
 * request's rootCode. Both paths stop in AssertUtils when the remote call reports failure.
 */
package com.dravivan.nonlitigation.publicgateway.service.impl;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.AreaServiceApi;
import com.dravivan.nonlitigation.business.requestdto.AreaRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeResponseDTO;
import com.dravivan.nonlitigation.open.common.enums.ErrorCode;
import com.dravivan.nonlitigation.publicgateway.service.AreaService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AreaServiceImpl implements AreaService {

    @Autowired
    AreaServiceApi areaServiceApi;

    @Override
    public List<AreaResponseDTO> list(AreaRequestDTO areaRequestDTO) {
        DubboResult<ArrayList<AreaResponseDTO>> result = areaServiceApi.list(areaRequestDTO);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        return result.getData();
    }

    @Override
    public List<AreaTreeResponseDTO> tree(AreaRequestDTO areaRequestDTO) {
        // The tree is built from the same flat query as list, so the request's filters decide
        // which areas can appear.
        DubboResult<ArrayList<AreaResponseDTO>> result = areaServiceApi.list(areaRequestDTO);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
        List<AreaResponseDTO> areaResponseDTOS = result.getData();
        ArrayList<AreaTreeResponseDTO> areaTreeResponseDTOS = new ArrayList<>();
        areaResponseDTOS.forEach(areaResponseDTO -> {
            AreaTreeResponseDTO areaTreeResponseDTO = new AreaTreeResponseDTO();
            // Copies the same-named properties; childAreas is left for translateTreeArea to fill.
            BeanUtils.copyProperties(areaResponseDTO, areaTreeResponseDTO);
            areaTreeResponseDTOS.add(areaTreeResponseDTO);
        });

        // rootCode must be non-null because it is the receiver of equals in the filter. An empty
        // remote list makes the whole result null rather than an empty tree.
        ArrayList<AreaTreeResponseDTO> treeAreas = translateTreeArea(areaTreeResponseDTOS, areaRequestDTO.getRootCode());

        return treeAreas;
    }

    private ArrayList<AreaTreeResponseDTO> translateTreeArea(ArrayList<AreaTreeResponseDTO> areaResponseDTOS, String parentCode) {

        if (areaResponseDTOS == null || areaResponseDTOS.size() < 1) {
            return null;
        }
        // Each call scans the whole list, so the build is quadratic in the number of areas, and a
        // parent-link cycle would recurse forever. Example: A (parent R) and B (parent A) rooted
        // at R give [A[B[]]], with leaves holding empty lists.
        List<AreaTreeResponseDTO> childAreas = areaResponseDTOS.stream().filter(areaResponseDTO -> parentCode.equals(areaResponseDTO.getParentCode())).collect(Collectors.toList());
        childAreas.forEach(areaResponseDTO -> areaResponseDTO.setChildAreas(translateTreeArea(areaResponseDTOS, areaResponseDTO.getCode())));

        return (ArrayList) childAreas;
    }
}
