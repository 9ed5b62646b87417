/*
 * Serves area lists and trees from the remote AreaServiceApi. Both methods fetch the same flat
 * list and assert that the remote call succeeded. The tree method copies each row into a tree
 * node, then links the nodes recursively by matching parent codes, starting from the request's
 * root code.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.AreaServiceApi;
import com.dravivan.nonlitigation.business.requestdto.AreaRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.service.AreaService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AreaServiceImpl implements AreaService {

    @Autowired AreaServiceApi areaServiceApi;

    @Override
    public List<AreaResponseDTO> list(AreaRequestDTO areaRequestDTO) {
        DubboResult<ArrayList<AreaResponseDTO>> result = areaServiceApi.list(areaRequestDTO);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED,result.getMessage());
        return result.getData();
    }

    @Override
    public List<AreaTreeResponseDTO> tree(AreaRequestDTO areaRequestDTO) {
        // The tree is built from this flat list, so the filters in the request decide which nodes
        // can appear in it.
        DubboResult<ArrayList<AreaResponseDTO>> result = areaServiceApi.list(areaRequestDTO);
        AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED,result.getMessage());
        List<AreaResponseDTO> areaResponseDTOS = result.getData();
        ArrayList<AreaTreeResponseDTO> areaTreeResponseDTOS = new ArrayList<>();
        areaResponseDTOS.forEach(areaResponseDTO -> {
            AreaTreeResponseDTO areaTreeResponseDTO = new AreaTreeResponseDTO();
            // Copies same-named properties only. childAreas stays unset here and is filled in
            // later by translateTreeArea.
            BeanUtils.copyProperties(areaResponseDTO,areaTreeResponseDTO);
            areaTreeResponseDTOS.add(areaTreeResponseDTO);
        });
        // The root code picks the top level: only nodes whose parentCode equals it become
        // first-level entries.
        ArrayList<AreaTreeResponseDTO> treeAreas = translateTreeArea(areaTreeResponseDTOS,areaRequestDTO.getRootCode());
        return treeAreas;
    }

    /**
     * 生成区域树状结构
     * @param areaResponseDTOS
     * @param parentCode
     * @return
     */
    private ArrayList<AreaTreeResponseDTO> translateTreeArea(ArrayList<AreaTreeResponseDTO> areaResponseDTOS,String parentCode){
        // An empty or null input yields null rather than an empty list. Leaf nodes still get an
        // empty list, because the full list is passed down on every recursive call.
        if (areaResponseDTOS == null || areaResponseDTOS.size()<1){
            return null;
        }
        // Scans the whole list on each call, which costs about n squared comparisons for n areas.
        // Example: with A (parent R) and B (parent A) and root R, the call for R returns [A], the
        // call for A returns [B], and the call for B returns an empty list.
        List<AreaTreeResponseDTO> childAreas = areaResponseDTOS.stream().filter(
                areaResponseDTO1 -> parentCode.equals(areaResponseDTO1.getParentCode())).collect(
                Collectors.toList());
        childAreas.forEach(areaResponseDTO -> {
            // Recursion descends one level per child code and stops when no node names that code
            // as its parent.
            areaResponseDTO.setChildAreas(translateTreeArea(areaResponseDTOS,areaResponseDTO.getCode()));
        });
        return (ArrayList<AreaTreeResponseDTO>) childAreas;
    }
}
