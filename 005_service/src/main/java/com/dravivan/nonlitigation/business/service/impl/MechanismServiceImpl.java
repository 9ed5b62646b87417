/*
 * Maintains one table of organisations and departments as a tree, where each row holds a parentId,
 * a comma-separated parentIds path ending in its own id, an isChild flag, and a status ("0" live,
 * "1" deleted). Saves go through operateMechanism: buildMechanism copies the request onto the row,
 * updateParentIds rebuilds the path from the parent's path and flags the parent, and resetChilds
 * rewrites descendants found by their old path prefix before each row is written with
 * updateByPrimaryKey. Reads build trees either by recursive parentId lookups or by LIKE queries on
 * the path prefix. Disabling or deleting rows also stops or deletes users through UserServiceApi,
 * keyed by department or organisation id.
 */
package com.dravivan.nonlitigation.business.service.impl;

import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.enums.JudgeEnum;
import com.dravivan.nonlitigation.business.common.enums.MechanismTypeEnum;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.base.BaseObject;
import com.dravivan.nonlitigation.business.requestdto.DepartmentRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.MechanismParentRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.MechanismRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.DepartmentDTO;
import com.dravivan.nonlitigation.business.responsedto.DepartmentResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismTreeResponseDTO;
import com.dravivan.nonlitigation.business.service.IMechanismService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class MechanismServiceImpl implements IMechanismService {
    private static final Logger log = LoggerFactory.getLogger(MechanismServiceImpl.class);

    /**
     * Generic tk.mybatis mapper; the updateByPrimaryKey calls throughout write every column, so
     * each row passed to it must be fully loaded first.
     */
    @Resource
    private MechanismMapper mechanismMapper;

    /**
     * Remote user service that is told to stop, start or delete the users belonging to the
     * organisations and departments changed here.
     */
    @Resource
    private UserServiceApi userServiceApi;

    /**
     * Organisation saves pass ORGANIZATIONAL, so buildMechanism casts the request to
     * MechanismRequestDTO; an id that is null or 0 means insert, otherwise update.
     */
    @Override
    public void addOrUpdateMechanism(MechanismRequestDTO requestDTO) {
        log.info("新增、修改组织机构请求参数：{}", requestDTO);
        operateMechanism(requestDTO, MechanismTypeEnum.ORGANIZATIONAL.name());
    }

    /**
     * Department saves pass DEPARTMENT, so buildMechanism casts the request to
     * DepartmentRequestDTO and copies its properties straight onto the row.
     */
    @Override
    public void addOrUpdateDepartment(DepartmentRequestDTO departmentRequestDTO) {
        log.info("新增、修改职能部门请求参数：{}", departmentRequestDTO);
        operateMechanism(departmentRequestDTO, MechanismTypeEnum.DEPARTMENT.name());
    }

    @Override
    public Mechanism selectById(Long id) {
        return mechanismMapper.selectByPrimaryKey(id);
    }

    /**
     * IN query on primary keys; ids with no row are simply absent, and the result order is not
     * tied to the order of ids.
     */
    @Override
    public List<Mechanism> getMechanismList(List<Long> ids) {
        Example example = new Example(Mechanism.class);
        example.createCriteria().andIn("id", ids);
        return mechanismMapper.selectByExample(example);
    }

    /**
     * Returns null rather than an empty list when no live organisation has this region code;
     * otherwise each match carries its subtree of live organisations.
     */
    @Override
    public List<MechanismTreeResponseDTO> selectByRegionCode(String regionCode) {
        Example example = new Example(Mechanism.class);
        example.createCriteria().andEqualTo("regionCode", regionCode).
                andEqualTo("status", "0").andEqualTo("mechanismType", MechanismTypeEnum.ORGANIZATIONAL.name());
        List<Mechanism> mechanisms = mechanismMapper.selectByExample(example);

        if (mechanisms == null || mechanisms.size() < 1) {
            return null;
        }

        List<MechanismTreeResponseDTO> mechanismTreeResponseDTOS = getChildMechanismList(mechanisms);

        return mechanismTreeResponseDTOS;
    }

    /**
     * Live departments owned by one organisation, newest first; operateMechanism uses this to
     * cascade a disable to them.
     */
    @Override
    public List<Mechanism> selectByCurrentMechanismId(Long currentMechanismId) {
        Example example = new Example(Mechanism.class);
        example.createCriteria().andEqualTo("currentMechanismId", currentMechanismId)
                .andEqualTo("status", "0").andEqualTo("mechanismType", MechanismTypeEnum.DEPARTMENT.name());
        example.setOrderByClause("create_time desc");
        List<Mechanism> mechanisms = mechanismMapper.selectByExample(example);
        return mechanisms;
    }

    /**
     * Each key is optional, and a missing or blank value adds no filter. The casts require
     * currentMechanismId to be a Long and the rest Strings. The name matches as a substring, e.g.
     * "abc" becomes "%abc%".
     */
    @Override
    public List<Mechanism> selectByConditions(Map<String, Object> params) {
        Long currentMechanismId = (Long) params.get("currentMechanismId");
        String mechanismName = (String) params.get("mechanismName");
        String status = (String) params.get("status");
        String mechanismType = (String) params.get("mechanismType");
        String enabled = (String) params.get("enabled");
        Example example = new Example(Mechanism.class);
        Example.Criteria criteria = example.createCriteria();
        if (currentMechanismId != null)
            criteria.andEqualTo("currentMechanismId", currentMechanismId);
        if (StringUtils.isNotBlank(mechanismName))
            criteria.andLike("mechanismName", "%" + mechanismName + "%");
        if (StringUtils.isNotBlank(status))
            criteria.andEqualTo("status", status);
        if (StringUtils.isNotBlank(mechanismType))
            criteria.andEqualTo("mechanismType", mechanismType);
        if (StringUtils.isNotBlank(enabled)) {
            criteria.andEqualTo("enabled", enabled);
        }

        example.setOrderByClause("create_time desc");
        List<Mechanism> mechanisms = mechanismMapper.selectByExample(example);
        return mechanisms;
    }

    /**
     * Returns the row itself first, then every row whose path starts with its path plus a comma,
     * of any type or status. For example, path "1,5" finds "1,5,9" and "1,5,9,12" but not "1,50".
     */
    @Override
    public ArrayList<Mechanism> getMechanismListById(Long id) {
        ArrayList<Mechanism> mechanisms = new ArrayList<>();
        Mechanism mechanism = mechanismMapper.selectByPrimaryKey(id);
        if (mechanism == null) {
            log.error("该资源不存在! id: {}", id);
            AssertUtils.assertNotNull(mechanism, DubboResultCodeEnums.PARAM_ERROR, "该资源不存在!");
        }
        mechanisms.add(mechanism);
        // Only rows flagged as having children trigger the prefix query; a leaf returns a
        // one-element list.
        if (JudgeEnum.YES.name().equals(mechanism.getIsChild())) {
            List<Mechanism> childs = getChildMechanismList(mechanism.getParentIds());
            if (childs != null && childs.size() > 0)
                mechanisms.addAll(childs);
        }
        return mechanisms;
    }

    /**
     * No status or type filter; a non-zero mechanismId is excluded, so an edited row does not
     * match itself in a duplicate check.
     */
    @Override
    public List<Mechanism> selectByRegionCodes(List<String> regionCodes, Long mechanismId) {
        Example example = new Example(Mechanism.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andIn("regionCode", regionCodes);
        if (mechanismId != null && mechanismId != 0) {
            criteria.andNotEqualTo("id", mechanismId);
        }
        return mechanismMapper.selectByExample(example);
    }

    /**
     * The result starts with the given ids and then appends the ids of organisation descendants
     * under each of them. An id appears twice when one input lies below another input.
     */
    @Override
    public List<Long> getMechanismDown(List<Long> ids) {
        List<Long> ret = new ArrayList<>();
        ret.addAll(ids);
        for (Long id : ids) {
            Mechanism mechanism = mechanismMapper.selectByPrimaryKey(id);
            if (mechanism == null) {
                log.error("该资源不存在! id: {}", id);
                AssertUtils.assertNotNull(mechanism, DubboResultCodeEnums.PARAM_ERROR, "该资源不存在!");
            }
            if (JudgeEnum.YES.name().equals(mechanism.getIsChild())) {
                List<Mechanism> childs = getChildMechanismListOrg(mechanism.getParentIds());
                for (Mechanism item : childs) {
                    ret.add(item.getId());
                }
            }
        }
        return ret;
    }

    /**
     * Top level of the tree: each row is copied into a node, and only rows flagged isChild YES get
     * children attached, which are set only when non-empty.
     */
    private ArrayList<MechanismTreeResponseDTO> getChildMechanismList(List<Mechanism> mechanisms) {
        ArrayList<MechanismTreeResponseDTO> mechanismTreeResponseDTOS = new ArrayList<>();
        mechanisms.forEach(mechanism -> {
            MechanismTreeResponseDTO mechanismTreeResponseDTO = new MechanismTreeResponseDTO();
            BeanUtils.copyProperties(mechanism, mechanismTreeResponseDTO);
            if (JudgeEnum.YES.name().equals(mechanism.getIsChild())) {
                ArrayList<MechanismTreeResponseDTO> childs = getChildMechanisms(mechanism);
                if (childs != null && childs.size() > 0)
                    mechanismTreeResponseDTO.setChildMechanisms(childs);
            }
            mechanismTreeResponseDTOS.add(mechanismTreeResponseDTO);
        });
        return mechanismTreeResponseDTOS;
    }


    /**
     * Recurses through parentId, not the path, fetching live organisation children. It issues one
     * query per node flagged isChild YES and stops where the flag is not YES. Nodes below the top
     * always get a list, possibly empty.
     */
    private ArrayList<MechanismTreeResponseDTO> getChildMechanisms(Mechanism mechanism) {
        ArrayList<MechanismTreeResponseDTO> mechanismTreeResponseDTOS = new ArrayList<>();

        if (JudgeEnum.YES.name().equals(mechanism.getIsChild())) {
            Mechanism param = new Mechanism();
            param.setParentId(mechanism.getId());
            param.setStatus("0");
            param.setMechanismType(MechanismTypeEnum.ORGANIZATIONAL.name());
            List<Mechanism> childMechanism = mechanismMapper.select(param);
            if (childMechanism != null && childMechanism.size() > 0) {
                childMechanism.forEach(mechanismTemp -> {
                    MechanismTreeResponseDTO mechanismTreeResponseDTO = new MechanismTreeResponseDTO();
                    BeanUtils.copyProperties(mechanismTemp, mechanismTreeResponseDTO);
                    // Each child recurses on its own isChild flag, so the depth of the result
                    // follows the stored flags.
                    ArrayList<MechanismTreeResponseDTO> childs = getChildMechanisms(mechanismTemp);
                    mechanismTreeResponseDTO.setChildMechanisms(childs);
                    mechanismTreeResponseDTOS.add(mechanismTreeResponseDTO);
                });
            }
        }
        return mechanismTreeResponseDTOS;
    }

    /**
     * Shared save path for both types: validate the parent, then either update an existing row and
     * cascade to its descendants, or insert a new row.
     */
    private void operateMechanism(MechanismParentRequestDTO requestDTO, String mechanismType) {
        if (requestDTO == null) {
            log.error("新增、修改对象为空");
            AssertUtils.assertNotNull(requestDTO, DubboResultCodeEnums.PARAM_ERROR, "新增、修改对象为空");
        }
        Long id = requestDTO.getId();
        Long parentId = requestDTO.getParentId();
        Mechanism parentMechanism = mechanismMapper.selectByPrimaryKey(parentId);
        // A parent that is deleted (status "1") or disabled (enabled NO) blocks the save. A parent
        // that is not found passes this check.
        if (parentMechanism != null && ("1".equals(parentMechanism.getStatus()) || JudgeEnum.NO.name().equals(parentMechanism.getEnabled()))) {
            // Asserting on null reports PARAM_ERROR with the message every time this branch is
            // reached.
            AssertUtils.assertNotNull(null, DubboResultCodeEnums.PARAM_ERROR, "上级被删除、停用，请启用...");
        }

        Mechanism mechanism = null;

        if (id != null && id != 0) {
            mechanism = mechanismMapper.selectByPrimaryKey(id);
            // Read before buildMechanism overwrites the fields from the request; an empty region
            // level counts as 0.
            Integer oldRegionLevel = StringUtils.isEmpty(mechanism.getRegionLevel()) ? 0 : Integer.parseInt(mechanism.getRegionLevel());

            buildMechanism(mechanism, mechanismType, requestDTO);
            // The old path must be kept before updateParentIds replaces it, because descendants
            // are still stored under the old prefix.
            String oldParentIds = mechanism.getParentIds();

            updateParentIds(parentId, mechanism);

            // The level is the number of path segments, e.g. "1,5,9" gives 3.
            Integer newMecanismLevel = mechanism.getParentIds().split(",").length;
            Integer newRegionLevel = StringUtils.isEmpty(mechanism.getRegionLevel()) ? 0 : Integer.parseInt(mechanism.getRegionLevel());

            mechanism.setMechanismLevel(newMecanismLevel);
            String newParentIds = mechanism.getParentIds();

            //修改更新子级信息
            List<Mechanism> mechanisms = getChildMechanismList(oldParentIds);
            mechanisms = resetChilds(mechanisms, mechanismType, oldRegionLevel, newRegionLevel, newParentIds, oldParentIds);
            //更新本级信息 上级没有停用
            String enabled = requestDTO.getEnabled();
            List<Mechanism> departments = new ArrayList<>();
            // Disabling an organisation disables its departments, their users, and the users tied
            // directly to the organisation. Departments are written at once, not in the later
            // batch.
            if (JudgeEnum.NO.name().equals(enabled) && MechanismTypeEnum.ORGANIZATIONAL.name().equals(mechanismType)) {
                //停用处理关联部门和用户
                departments = selectByCurrentMechanismId(id);
                updateChildDepartment(departments, JudgeEnum.NO);

                userServiceApi.stopOrStartByMechanism(id, JudgeEnum.NO);
            }

            // A negative difference means the region level grew. The row is then marked childless,
            // matching resetChilds, which detaches its direct children.
            Integer diffe = oldRegionLevel - newRegionLevel;
            if (diffe < 0) {
                mechanism.setIsChild(JudgeEnum.NO.name());
            }
            // Disabling a department also disables every descendant found by the path prefix,
            // whatever its type.
            if (JudgeEnum.NO.name().equals(enabled) && MechanismTypeEnum.DEPARTMENT.name().equals(mechanismType)) {
                mechanism.setEnabled(JudgeEnum.NO.name());
                mechanisms.forEach(mechanismTemp -> {
                    mechanismTemp.setEnabled(JudgeEnum.NO.name());
                });
            }

            // The row itself goes last, so a single loop writes the rewritten descendants and then
            // this row.
            mechanisms.add(mechanism);
            batchUpdateMechanisms(mechanisms);

        } else {
            // Insert branch: a new row starts with no children and a live status.
            mechanism = new Mechanism();
            buildMechanism(mechanism, mechanismType, requestDTO);
            mechanism.setIsChild(JudgeEnum.NO.name());
            // The id is cleared so the insert generates one. updateParentIds then reads that id,
            // so the path can only be built after the insert, and the second write stores the path
            // and level.
            mechanism.setId(null);
            // insert and updateByPrimaryKey write every column, so the table's default status '0' (valid) does not apply
            mechanism.setStatus("0");
            mechanismMapper.insert(mechanism);
            updateParentIds(parentId, mechanism);
            mechanism.setMechanismLevel(mechanism.getParentIds().split(",").length);
            mechanismMapper.updateByPrimaryKey(mechanism);
        }

    }


    /**
     * Rewrites each descendant's path from the old prefix to the new one and recomputes its level
     * from the segment count. Only the leading old prefix of each path is replaced. Returns an
     * empty list instead of null so the caller can append to it.
     */
    private List<Mechanism> resetChilds(List<Mechanism> mechanisms, String mechanismType, Integer oldRegionLevel, Integer newRegionLevel, String newParentIds, String oldParentIds) {

        if (mechanisms != null && mechanisms.size() > 0) {
            Integer diffe = oldRegionLevel - newRegionLevel;
            mechanisms.forEach(mechanismTemp -> {
                String parentIds = mechanismTemp.getParentIds();
                // When an organization's region level rises, its direct children are cut loose and
                // deeper descendants stay under them. With old path "1,5", child "1,5,9" becomes
                // "9" with parentId 0, and the second replace then finds nothing to change.
                if (MechanismTypeEnum.ORGANIZATIONAL.name().equals(mechanismType) && diffe < 0) {
                    parentIds = parentIds.substring(oldParentIds.length() + 1);
                    if (!parentIds.contains(",")) {
                        mechanismTemp.setParentId(0L);
                    }
                }
                // Rewrites the path by prefix. With old path "1,5" and new path "2,7,5", child
                // "1,5,9" becomes "2,7,5,9" with level 4.
                if (parentIds.startsWith(oldParentIds + ",")) {
                    parentIds = newParentIds + parentIds.substring(oldParentIds.length());
                }
                mechanismTemp.setParentIds(parentIds);
                mechanismTemp.setMechanismLevel(parentIds.split(",").length);
            });
        } else {
            mechanisms = new ArrayList<>();
        }
        return mechanisms;
    }

    /**
     * Writes enabled on each department one by one, then makes one user-service call with all
     * their ids. A null or empty list does nothing, including no remote call.
     */
    private void updateChildDepartment(List<Mechanism> departments, JudgeEnum judgeEnum) {
        if (departments != null && departments.size() > 0) {
            departments.forEach(department -> {
                department.setEnabled(judgeEnum.name());
                mechanismMapper.updateByPrimaryKey(department);
            });
            List<Long> departmentIds = departments.stream().map(BaseObject::getId).collect(Collectors.toList());
            userServiceApi.stopOrStartByDepartments(departmentIds, judgeEnum);
        }
    }

    /**
     * One full-row update per element; nothing is batched into a single statement.
     */
    private void batchUpdateMechanisms(List<Mechanism> mechanisms) {
        if (mechanisms != null && mechanisms.size() > 0) {
            for (Mechanism mechanism : mechanisms) {
                mechanismMapper.updateByPrimaryKey(mechanism);
            }
        }
    }

    /**
     * Builds the path as parent path plus "," plus own id, e.g. parent "1,5" and id 9 give
     * "1,5,9". The parentId field itself is left untouched.
     */
    private void updateParentIds(Long parentId, Mechanism mechanism) {
        StringBuffer parentIds = new StringBuffer();
        // A root row (parentId null or 0) gets a path equal to its own id.
        if (parentId == null || parentId == 0) {
        } else {
            // 更新父级isChild
            Mechanism parentMechanism = mechanismMapper.selectByPrimaryKey(parentId);
            // A missing parent, or one of the other type, also leaves the path as the row's own
            // id; this is logged and the row is not linked under the parent.
            if (parentMechanism == null || !mechanism.getMechanismType().equals(parentMechanism.getMechanismType())) {
                log.info("父级机构有误！ {}", parentId);
                parentIds.append(mechanism.getId());
                mechanism.setParentIds(parentIds.toString());
                return;
            } else {
                parentIds.append(parentMechanism.getParentIds());
                parentIds.append(",");
                // The parent is written only when its flag actually flips from NO to YES.
                if (JudgeEnum.NO.name().equals(parentMechanism.getIsChild())) {
                    parentMechanism.setIsChild(JudgeEnum.YES.name());
                    mechanismMapper.updateByPrimaryKey(parentMechanism);
                }
            }

        }
        parentIds.append(mechanism.getId());
        mechanism.setParentIds(parentIds.toString());
    }

    /**
     * The trailing comma in the pattern keeps "1,5" from matching "1,50,…", and excludes the row
     * itself. All types and statuses are returned.
     */
    @Override
    public List<Mechanism> getChildMechanismList(String oldParentIds) {
        Example example = new Example(Mechanism.class);
        example.createCriteria().andLike("parentIds", oldParentIds + ",%");
        return mechanismMapper.selectByExample(example);
    }

    /**
     * Soft delete: status "1" is written along with every other column of the passed objects.
     */
    @Override
    public void batchDeleteDepartment(List<Mechanism> mechanisms) {
        if (mechanisms != null && mechanisms.size() > 0) {
            mechanisms.forEach(mechanism -> {
                mechanism.setStatus("1");
                mechanismMapper.updateByPrimaryKey(mechanism);
            });
        }
    }

    /**
     * Direct children only, by parentId, live and of the given type.
     */
    @Override
    public List<Mechanism> selectByParentId(Long parentId, String mechanismType) {
        Example example = new Example(Mechanism.class);
        example.createCriteria().andEqualTo("parentId", parentId)
                .andEqualTo("status", "0").andEqualTo("mechanismType", mechanismType);
        return mechanismMapper.selectByExample(example);
    }

    @Override
    public void updateMechanism(Mechanism mechanism) {
        mechanismMapper.updateByPrimaryKey(mechanism);
    }

    /**
     * Soft-deletes the department and all rows under its path, deletes their users, then
     * recomputes the parent's isChild flag. An unknown id does nothing.
     */
    @Override
    public void deleteDepartment(Long id) {
        Mechanism mechanism = selectById(id);
        List<Long> departmentIds = new ArrayList<>();
        if (mechanism != null) {
            List<Mechanism> mechanisms = new ArrayList<>();
            mechanisms.add(mechanism);
            departmentIds.add(id);
            if (JudgeEnum.YES.name().equals(mechanism.getIsChild())) {
                List<Mechanism> childs = getChildMechanismList(mechanism.getParentIds());
                mechanisms.addAll(childs);
                List<Long> childIds = childs.stream().map(BaseObject::getId).collect(Collectors.toList());
                departmentIds.addAll(childIds);
            }

            batchDeleteDepartment(mechanisms);
            //用户处理
            userServiceApi.delOrRestoreByDepartments(departmentIds, JudgeEnum.NO);
            //更新当前级父级信息
            Long parentId = mechanism.getParentId();
            Long currentMechanismId = mechanism.getCurrentMechanismId();
            //删除除根级外最后一个，则更新父亲级
            if (!parentId.equals(currentMechanismId)) {
                updateParentDepartment(parentId);
            }

        }
    }

    /**
     * Organisation names must be unique across all statuses; a positive id excludes the row being
     * edited.
     */
    @Override
    public List<Mechanism> selectByMechanismName(String mechanismName, Long id) {
        Example example = new Example(Mechanism.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("mechanismName", mechanismName);
        criteria.andEqualTo("mechanismType", MechanismTypeEnum.ORGANIZATIONAL.name());

        if (id != null && id > 0) {
            criteria.andNotEqualTo("id", id);
        }
        return mechanismMapper.selectByExample(example);
    }

    /**
     * Department names only need to be unique among live siblings under the same parent.
     */
    @Override
    public List<Mechanism> selectByDepartmentName(String mechanismName, Long id, Long parentId) {
        Example example = new Example(Mechanism.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("mechanismName", mechanismName);
        criteria.andEqualTo("parentId", parentId);
        criteria.andEqualTo("status", "0");
        criteria.andEqualTo("mechanismType", MechanismTypeEnum.DEPARTMENT.name());

        if (id != null && id > 0) {
            criteria.andNotEqualTo("id", id);
        }
        return mechanismMapper.selectByExample(example);
    }

    /**
     * Returns the row plus its ancestor ids ordered from root down and the owning organisation's
     * name. A top-level row, whose path is its own id, gets an empty ancestor list.
     */
    @Override
    public DepartmentResponseDTO selectMechanismDetailById(Long id) {
        Mechanism mechanism = selectById(id);
        DepartmentResponseDTO departmentResponseDTO = new DepartmentResponseDTO();
        BeanUtils.copyProperties(mechanism, departmentResponseDTO);
        //获取所有上级
        List<DepartmentDTO> departmentDTOS = new ArrayList<>();
        String parentIds = mechanism.getParentIds();
        ArrayList<Long> parentList = new ArrayList<>();
        //不属于顶级
        if (!parentIds.equals(String.valueOf(mechanism.getId()))){

            // Drops the row's own id, e.g. "1,5,9" becomes "1,5", leaving ancestors 1 and 5.
            Integer index = parentIds.lastIndexOf(",");
            if (index != -1) {
                parentIds = parentIds.substring(0, index);
            }
            String[] ids = parentIds.split(",");
            List<Long> parentIdList = new ArrayList<>();
            for (String idTemp : ids) {
                parentIdList.add(Long.parseLong(idTemp));
            }
            List<Mechanism> mechanisms = getMechanismList(parentIdList);
            mechanisms.forEach(mechanismTemp -> {
                DepartmentDTO departmentDTO = new DepartmentDTO();
                BeanUtils.copyProperties(mechanismTemp, departmentDTO);
                departmentDTOS.add(departmentDTO);
            });

            // The IN query does not keep path order, so sorting by level restores the
            // root-to-parent order.
            departmentDTOS.sort((a,b)-> a.getMechanismLevel().compareTo(b.getMechanismLevel()));
            parentList = (ArrayList<Long>) departmentDTOS.stream().map(DepartmentDTO::getId).collect(Collectors.toList());

        }

        //树形结构所属下边机构ID
        departmentResponseDTO.setParentDepartments(parentList);

        //机构名称
        String currentMechanismName = selectById(mechanism.getCurrentMechanismId()).getMechanismName();
        departmentResponseDTO.setCurrentMechanismName(currentMechanismName);

        return departmentResponseDTO;
    }

    /**
     * Clears the parent's isChild flag once no live department has it as parentId; a missing
     * parent is ignored.
     */
    private void updateParentDepartment(Long parentId) {
        Mechanism mechanism = selectById(parentId);
        if (mechanism != null) {
            List<Mechanism> mechanismList = selectByParentId(parentId, MechanismTypeEnum.DEPARTMENT.name());
            if (mechanismList == null || mechanismList.size() == 0) {
                mechanism.setIsChild(JudgeEnum.NO.name());
                updateMechanism(mechanism);
            }
        }
    }


    /**
     * Same prefix query as getChildMechanismList but limited to organisations, of any status.
     */
    public List<Mechanism> getChildMechanismListOrg(String oldParentIds) {
        Example example = new Example(Mechanism.class);
        example.createCriteria().andLike("parentIds", oldParentIds + ",%").andEqualTo("mechanismType", MechanismTypeEnum.ORGANIZATIONAL.name());
        return mechanismMapper.selectByExample(example);
    }

    /**
     * The organisation branch converts the request and requires its region code to be unused by
     * any other row of any type or status. The department branch copies the request and forces the
     * department type.
     */
    private void buildMechanism(Mechanism mechanism, String mechanismType, MechanismParentRequestDTO requestDTO) {
        if (MechanismTypeEnum.ORGANIZATIONAL.name().equals(mechanismType)) {
            MechanismRequestDTO mechanismRequestDTO = (MechanismRequestDTO) requestDTO;
            Mechanism.convertMechanism(mechanism, mechanismRequestDTO);
            if (StringUtils.isNotBlank(mechanism.getRegionCode())) {
                Example example = new Example(Mechanism.class);
                example.createCriteria().andEqualTo("regionCode", mechanism.getRegionCode()).
                        andNotEqualTo("id", mechanism.getId());
                int count = mechanismMapper.selectCountByExample(example);
                AssertUtils.assertTrue(count == 0, DubboResultCodeEnums.PARAM_ERROR, "行政区划重复");
            }
        }
        if (MechanismTypeEnum.DEPARTMENT.name().equals(mechanismType)) {
            DepartmentRequestDTO departmentRequestDTO = (DepartmentRequestDTO) requestDTO;
            BeanUtils.copyProperties(departmentRequestDTO, mechanism);
            mechanism.setMechanismType(MechanismTypeEnum.DEPARTMENT.name());
        }
    }

}
