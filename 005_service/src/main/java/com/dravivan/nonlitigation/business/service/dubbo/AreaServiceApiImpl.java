/*
 * Serves administrative-division lookups from AreasMapper and wraps each result in a DubboResult.
 * Single-row and parent-code queries keep only rows with status "0". selectByParentCode and
 * getChildAreas descend from a code towards a requested level, and getParentAreas climbs parent
 * codes up to a level-1 row. getUserAreas combines these for a list of region codes. It gathers
 * each area with its descendants and ancestors into one flat list of AreaTreeResponseDTO,
 * deduplicates it, and transferTree links it into nested childAreas under the nodes whose
 * parentCode is "root".
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.AreaServiceApi;
import com.dravivan.nonlitigation.business.dao.AreasMapper;
import com.dravivan.nonlitigation.business.domain.Areas;
import com.dravivan.nonlitigation.business.requestdto.AreaRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeResponseDTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * 行政区划
 */
@Service
public class AreaServiceApiImpl implements AreaServiceApi {

    private static final Logger log = LoggerFactory.getLogger(AreaServiceApiImpl.class);
    @Resource
    AreasMapper areasMapper;

    /**
     * 行政区划位置信息查询
     */
    public DubboResult<ArrayList<AreaResponseDTO>> list(AreaRequestDTO areaRequestDTO) {
        // Returns one AreaResponseDTO per row from getAreasByCondition, in the mapper's order.
        // Every key is put even when the request field is null, so the mapper sees a null value
        // rather than a missing key.
        List<AreaResponseDTO> returnList = new ArrayList<>();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("code", areaRequestDTO.getCode());
        param.put("level", areaRequestDTO.getLevel());
        param.put("parentCode", areaRequestDTO.getParentCode());
        param.put("name", areaRequestDTO.getName());
        // fullName is filled from the request's name, so the mapper receives the same text under
        // both keys.
        param.put("fullName", areaRequestDTO.getName());

        List<Areas> areaList = areasMapper.getAreasByCondition(param);
        if (CollectionUtils.isNotEmpty(areaList)) {
            for (Areas area : areaList) {
                returnList.add(new AreaResponseDTO(area.getCode(), area.getName(), area.getFullName(), area.getLevel(), area.getParentCode(), area.getStatus()));
            }
        }
        // The raw cast matches the declared ArrayList type. With no rows the result is a success
        // wrapping an empty list, not an error.
        return DubboResultBuilder.success((ArrayList) returnList);
    }

    /**
     * 查询一个级别
     *
     * @param code 编码
     * @return DubboResult<Areas> 行政区划
     */
    @Override
    public DubboResult<Areas> selectByCode(String code) {
        // Returns success even when no active row matches; the data is then null, which
        // selectAllByCode checks.
        Areas area = selectOneByCode(code);

        return DubboResultBuilder.success(area);
    }

    private Areas selectOneByCode(String code) {
        // Matches by code among rows with status "0"; yields null when none match.
        Example areaExample = new Example(Areas.class);
        areaExample.createCriteria()
                .andEqualTo("status", "0")
                .andEqualTo("code", code);
        Areas area = areasMapper.selectOneByExample(areaExample);

        return area;
    }

    @Override
    public DubboResult<ArrayList<AreaTreeResponseDTO>> getUserAreas(List<String> regionCodes, Integer level) {
        // A null or empty code list is the only error result. level must be non-null, since it is
        // unboxed below for every code whose area exists.
        if (regionCodes == null || regionCodes.size() < 1) {
            return DubboResultBuilder.error("行政区划不能为空！");
        }
        ArrayList<AreaTreeResponseDTO> areaTreeResponseDTOS = new ArrayList<>();
        // Codes with no active row are skipped silently. For each area found, the list receives
        // the area, then its descendants down to level, then its ancestors up to level 1, so
        // overlapping codes add the same rows more than once.
        regionCodes.forEach(regionCode -> {
            Areas areas = selectOneByCode(regionCode);
            if (areas != null) {
                Integer currentLevel = areas.getLevel();
                AreaTreeResponseDTO areaTreeResponseDTO = new AreaTreeResponseDTO();
                BeanUtils.copyProperties(areas, areaTreeResponseDTO);
                areaTreeResponseDTOS.add(areaTreeResponseDTO);
                // 要求的级别大于当前级别才查询下级区域
                if (currentLevel.intValue() < level.intValue()) {
                    getChildAreas(areaTreeResponseDTOS, regionCode, currentLevel, level);
                }
                // 当前级别不是顶级时查询上级地区
                if (currentLevel.intValue() != 1) {
                    getParentAreas(areaTreeResponseDTOS, areas.getParentCode());
                }
            }
        });
        // 去重
        ArrayList<AreaTreeResponseDTO> distinctByCode = areaTreeResponseDTOS.stream()
                .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(areaTreeResponseDTO -> (areaTreeResponseDTO.getCode() + areaTreeResponseDTO.getParentCode())))), ArrayList::new));
        // 构造树型结构
        ArrayList<AreaTreeResponseDTO> treeDatas = transferTree(distinctByCode, "root");
        log.info("用户行政区域结果：{}", treeDatas);
        return DubboResultBuilder.success(treeDatas);
    }

    // 递归查询下级区划，直到达到要求的级别
    public ArrayList<Areas> selectByParentCode(String parentCode, Integer level) {
        // Returns a flat list: all direct children first, then each child's descendants in turn.
        // The stop test reads only the first child's level, so siblings are taken to share one
        // level. Example: from a level-1 parent with level 3, the level-2 children recurse, and
        // their level-3 children end the descent.
        ArrayList<Areas> childsList = new ArrayList<>();
        Example areaExample = new Example(Areas.class);
        areaExample.createCriteria()
                .andEqualTo("status", "0")
                .andEqualTo("parentCode", parentCode);
        List<Areas> childs = areasMapper.selectByExample(areaExample);
        if (childs != null && childs.size() > 0) {
            childsList.addAll(childs);
            if (childs.get(0).getLevel() >= level) {
                return childsList;
            } else {
                childs.forEach(child -> {
                    ArrayList<Areas> result = selectByParentCode(child.getCode(), level);
                    childsList.addAll(result);
                });
            }
        }
        return childsList;
    }

    /**
     * 查询一个并查询下属级别
     *
     * @param regionCode 行政编码
     * @param level      待查询编码级别
     * @return DubboResult<ArrayList<Areas>> 行政区划
     */
    public DubboResult<ArrayList<Areas>> selectAllByCode(String regionCode, Integer level) {
        // Flat result: the area itself, then what selectByParentCode returns. An unknown or
        // inactive code gives a successful empty list.
        ArrayList<Areas> areasArrayList = new ArrayList<>();
        // 查询本级区划及下级区划
        DubboResult<Areas> areasDubboResult = selectByCode(regionCode);
        Areas areas = areasDubboResult.getData();
        if (areas != null) {
            areasArrayList.add(areas);
            // 需要的区域级别大于目前级别则需要查询下级区划
            if (areas.getLevel() < level) {
                ArrayList<Areas> childsResult = selectByParentCode(areas.getCode(), level);
                areasArrayList.addAll(childsResult);
            }
        }
        return DubboResultBuilder.success(areasArrayList);
    }

    public DubboResult<ArrayList<AreaTreeDTO>> areaTree() {
        // Returns the mapper's list as is, with no status filter or recursion applied here.
        return DubboResultBuilder.success(areasMapper.getAreaList());
    }

    // 构造树形结构区域
    private ArrayList<AreaTreeResponseDTO> transferTree(ArrayList<AreaTreeResponseDTO> areaTreeResponseDTOS, String parentCode) {
        // Each DTO is appended as a child of every DTO whose code equals its parentCode, so the
        // returned roots carry the whole linked structure. The double loop is quadratic in list
        // size and mutates childAreas on the passed DTOs, so a second call on the same list would
        // append the children again.
        ArrayList<AreaTreeResponseDTO> areaTrees = new ArrayList<>();
        for (AreaTreeResponseDTO parent : areaTreeResponseDTOS) {
            if (parentCode.equals(parent.getParentCode())) {
                areaTrees.add(parent);
            }
            for (AreaTreeResponseDTO child : areaTreeResponseDTOS) {
                if (child.getParentCode().equals(parent.getCode())) {
                    if (parent.getChildAreas() == null) {
                        parent.setChildAreas(new ArrayList<>());
                    }
                    parent.getChildAreas().add(child);
                }
            }
        }
        return areaTrees;
    }

    // 递归行政区划上级
    private void getParentAreas(ArrayList<AreaTreeResponseDTO> areaTreeResponseDTOS, String regionCode) {
        // Climbs one parent per call until it reaches a level-1 row or a code with no active row.
        // Ancestors are appended nearest first.
        Areas parentAreas = selectOneByCode(regionCode);
        if (parentAreas == null) {
            return;
        }
        AreaTreeResponseDTO areaTreeResponseDTO = new AreaTreeResponseDTO();
        BeanUtils.copyProperties(parentAreas, areaTreeResponseDTO);
        areaTreeResponseDTOS.add(areaTreeResponseDTO);
        if (parentAreas.getLevel() != 1) {
            getParentAreas(areaTreeResponseDTOS, parentAreas.getParentCode());
        }
    }

    // 递归行政区划下级
    private void getChildAreas(ArrayList<AreaTreeResponseDTO> areaTreeResponseDTOS, String code, Integer currentLevel, Integer level) {
        Example areaExample = new Example(Areas.class);
        areaExample.createCriteria()
                .andEqualTo("status", "0")
                .andEqualTo("parentCode", code);
        // Only children with status "0" are included, as in selectOneByCode.
        List<Areas> areasList = areasMapper.selectByExample(areaExample);
        // A leaf adds nothing, not even a placeholder.
        if (areasList == null || areasList.size() < 1) {
            return;
        }
        // The placeholder goes in before the real children, labelled one level below currentLevel
        // and hung under the same parent code.
        addExtraAreas(areaTreeResponseDTOS, currentLevel, code);
        areasList.forEach(areas -> {
            AreaTreeResponseDTO areaTreeResponseDTO = new AreaTreeResponseDTO();
            BeanUtils.copyProperties(areas, areaTreeResponseDTO);
            areaTreeResponseDTOS.add(areaTreeResponseDTO);
            // Recursion continues for each child until that child reaches level, so the depth is
            // bounded by level minus the starting level.
            if (areas.getLevel() < level) {
                getChildAreas(areaTreeResponseDTOS, areas.getCode(), areas.getLevel(), level);
            }
        });
    }

    // 添加除省市区之外的区划层级
    private void addExtraAreas(ArrayList<AreaTreeResponseDTO> areaTreeResponseDTOS, Integer currentLevel, String code) {
        // Only levels 1, 2 and 3 get a placeholder; any other currentLevel adds nothing. Because
        // its code is empty, transferTree attaches no node under it unless that node's parentCode
        // is also empty.
        if (currentLevel == 1) {
            AreaTreeResponseDTO areaTreeResponseDTO = new AreaTreeResponseDTO();
            areaTreeResponseDTO.setName("省级");
            areaTreeResponseDTO.setCode("");
            areaTreeResponseDTO.setLevel(2);
            areaTreeResponseDTO.setParentCode(code);
            areaTreeResponseDTOS.add(areaTreeResponseDTO);
        }
        if (currentLevel == 2) {
            AreaTreeResponseDTO areaTreeResponseDTO = new AreaTreeResponseDTO();
            areaTreeResponseDTO.setName("市级");
            areaTreeResponseDTO.setCode("");
            areaTreeResponseDTO.setLevel(3);
            areaTreeResponseDTO.setParentCode(code);
            areaTreeResponseDTOS.add(areaTreeResponseDTO);
        }
        if (currentLevel == 3) {
            AreaTreeResponseDTO areaTreeResponseDTO = new AreaTreeResponseDTO();
            areaTreeResponseDTO.setName("区级");
            areaTreeResponseDTO.setCode("");
            areaTreeResponseDTO.setLevel(4);
            areaTreeResponseDTO.setParentCode(code);
            areaTreeResponseDTOS.add(areaTreeResponseDTO);
        }
    }

}
