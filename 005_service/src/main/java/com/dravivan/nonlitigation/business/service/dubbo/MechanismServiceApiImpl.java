/*
 * Serves mechanism (机构) data and case transfers between mechanisms, and wraps every answer in a
 * DubboResult built by DubboResultBuilder. Reads go either straight to the injected mappers or
 * through IMechanismService, and region-based expansion turns mechanism or organization ids into
 * related ids by region level "1", "2" or "3". transfer reassigns a case and writes two progress
 * records in one transaction. The tree endpoints all rely on transferTree, which marks DTOs
 * through their isUse flag, so calls that share one DTO list affect each other and their order
 * matters.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.AreaServiceApi;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.api.UserSmsServiceApi;
import com.dravivan.nonlitigation.business.common.enums.JudgeEnum;
import com.dravivan.nonlitigation.business.common.enums.MechanismTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressModelEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawProgressMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.domain.Areas;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.DepartmentRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.GetOrgIdForTransferDTO;
import com.dravivan.nonlitigation.business.requestdto.MechanismPageRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.MechanismRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.DepartmentPageResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.DepartmentResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismAndOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismResponse;
import com.dravivan.nonlitigation.business.responsedto.MechanismResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MechanismTreeResponseDTO;
import com.dravivan.nonlitigation.business.service.ICourtService;
import com.dravivan.nonlitigation.business.service.IMechanismService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 机构表服务接口
 */
@Service
public class MechanismServiceApiImpl implements MechanismServiceApi {

    private static final Logger log = LoggerFactory.getLogger(MechanismServiceApiImpl.class);
    @Resource
    private MechanismMapper mechanismMapper;

    @Resource
    private IMechanismService mechanismService;

    @Resource
    private LawCaseMapper lawCaseMapper;

    @Resource
    private LawProgressMapper lawProgressMapper;

    @Resource
    private CaseProgressServiceApi caseProgressServiceApi;

    @Resource
    private OrganizationMapper organizationMapper;

    @Resource
    private AreaServiceApi areaServiceApi;

    @Resource
    private UserServiceApi userServiceApi;

    /**
     * A MechanismServiceApi reference of the same interface type this class implements;
     * getRelationMechanism calls getOrgAreaIds through it rather than directly.
     */
    @Resource
    private MechanismServiceApi mechanismServiceApi;

    @Resource
    private ICourtService iCourtService;

    @Resource
    private UserSmsServiceApi userSmsServiceApi;

    /**
     * Takes the first mechanism the mapper returns for the region code, or null when there is
     * none; an empty match still counts as success.
     */
    public DubboResult<Mechanism> getMechanismByRegionCode(String regionCode) {
        List<Mechanism> list = mechanismMapper.getMechanismByRegionCode(regionCode);
        return DubboResultBuilder.success(list.size() > 0 ? list.get(0) : null);
    }

    /**
     * Builds the list of mechanisms a user may transfer a case to. Role relations for the user and
     * menu are split by role type: JUDICIAL_ADMINISTRATION ids are mechanism ids and
     * SERVICE_INSTITUTIONS ids are organization ids, and any other role type is ignored. Region
     * lookups on both sets collect candidate mechanism ids in temp. Court mechanisms come first in
     * the result, followed by the enabled regional mechanisms.
     */
    public DubboResult<MechanismResponse> getRelationMechanism(GetOrgIdForTransferDTO getOrgIdForTransferDTO) {
        MechanismResponse resp = new MechanismResponse();
        Set<Long> temp = new HashSet<>();
        List<UserRoleRelationDTO> userRoleRelationDTO = userServiceApi.getUserRoleRelationDTO(getOrgIdForTransferDTO.getUserId(), getOrgIdForTransferDTO.getMenuId());
        Set<Long> orgIds = new HashSet<>();
        Set<Long> mecIds = new HashSet<>();
        for (UserRoleRelationDTO item : userRoleRelationDTO) {
            if(item.getRoleType().equals(RoleTypeEnum.JUDICIAL_ADMINISTRATION.name())){
                mecIds.add(item.getOrgId());
            } else if(item.getRoleType().equals(RoleTypeEnum.SERVICE_INSTITUTIONS.name())){
                orgIds.add(item.getOrgId());
            }
        }
        // For organization ids, getOrgAreaIds looks up each Organization's region and queries
        // mechanismMapper, so the ids added here are mechanism ids.
        List<Long> mecAreaIds = mechanismServiceApi.getOrgAreaIds(new ArrayList<>(orgIds), RoleTypeEnum.SERVICE_INSTITUTIONS);
        temp.addAll(mecAreaIds);
        // Each administrative mechanism adds ids from the province, city or area query that
        // matches its region level; any other level adds nothing.
        for (Long item : mecIds) {
            Mechanism mechanism = mechanismMapper.selectByPrimaryKey(item);
            String regionLevel = mechanism.getRegionLevel();
            switch (regionLevel){
                case "1":
                    temp.addAll(mechanismMapper.provGetList(item));
                    break;
                case "2":
                    temp.addAll(mechanismMapper.cityGetList(item));
                    break;
                case "3":
                    temp.addAll(mechanismMapper.areaGetList(item));
                    break;
            }
        }
        List<Mechanism> result = null;
        // A case already turned to court gets an empty court list. Without a case id, courts are
        // looked up with a null case.
        if(getOrgIdForTransferDTO.getCaseId() != null){
            //判断是否是已转法院的案件
            LawCase lawCase = lawCaseMapper.selectByPrimaryKey(getOrgIdForTransferDTO.getCaseId());
            if("1".equals(lawCase.getIsTurnToCourt())){
                result = new ArrayList<>();
            } else {
                Set<Mechanism> courts = iCourtService.getMechanisms(orgIds, mecIds, getOrgIdForTransferDTO.getCaseId());
                result = new ArrayList<>(courts);
            }
        } else {
            Set<Mechanism> courts = iCourtService.getMechanisms(orgIds, mecIds, null);
            result = new ArrayList<>(courts);
        }
        // The IN query runs only when temp has ids, which avoids an empty IN clause; the filter
        // keeps rows with status 0 and enabled YES. When temp is empty, only the courts are
        // returned.
        if(temp.size() > 0){
            Example example = new Example(Mechanism.class);
            example.createCriteria().andIn("id", temp)
                    .andEqualTo("status", 0).andEqualTo("enabled", "YES");
            List<Mechanism> mechanisms = mechanismMapper.selectByExample(example);
            log.info("转办机构：" + mechanisms);
            result.addAll(mechanisms);
            resp.setMechanisms(result);
            return DubboResultBuilder.success(resp);
        }
        resp.setMechanisms(result);
        return DubboResultBuilder.success(resp);
    }

    @Transactional
    public DubboResult transfer(CaseTransferDTO caseTransferDTO, String createUserId) {
        LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseTransferDTO.getCaseId());
        Long operatorId = lawCase.getAssignmentMechanismId();
        String operatorName = MechanismAndOrgResponseDTO.getMechanismNmae(mechanismMapper.selectByPrimaryKey(operatorId));
        String receivedName = MechanismAndOrgResponseDTO.getMechanismNmae(mechanismMapper.selectByPrimaryKey(caseTransferDTO.getMecId()));

        lawCase.setAssignmentMechanismId(caseTransferDTO.getMecId());
        //将调解人重置
        lawCase.setMediationPersonId(null);
        // updateByPrimaryKey writes every column, so the cleared mediation person is stored as
        // null instead of being skipped.
        lawCaseMapper.updateByPrimaryKey(lawCase);

        //短信发送待办
        userSmsServiceApi.getUserInfoToSend(lawCase);

        // The procedure record is inserted directly and stores the transfer reason as its content.
        LawProgress lawProgress = new LawProgress();
        lawProgress.setOperatorId(operatorId);
        lawProgress.setOperatorName(operatorName);
        lawProgress.setReceviedId(caseTransferDTO.getMecId());
        lawProgress.setReceviedName(receivedName);
        lawProgress.setCreateUserId(Long.parseLong(createUserId));
        lawProgress.setProgressStatus(ProgressStatusEnum.TRANSFER.name());
        lawProgress.setCaseId(caseTransferDTO.getCaseId());
        lawProgress.setProgressContent(caseTransferDTO.getReason());
        lawProgress.setStatus("0");
        lawProgress.setSubjectType(ProgressTypeEnum.PROCEDURE_PROGRESS.name());
        lawProgressMapper.insertSelective(lawProgress);

        // The case record carries the same operator, receiver and creator, but its content comes
        // from the POST_TRANSFER_TO_POST template. insertProgress fills that template from the
        // #post#, #topost# and #desc# placeholders mapped below.
        LawProgress lawProgress2 = new LawProgress();
        lawProgress2.setOperatorId(operatorId);
        lawProgress2.setOperatorName(operatorName);
        lawProgress2.setReceviedId(caseTransferDTO.getMecId());
        lawProgress2.setReceviedName(receivedName);
        lawProgress2.setCreateUserId(Long.parseLong(createUserId));
        lawProgress2.setProgressStatus(ProgressStatusEnum.TRANSFER.name());
        lawProgress2.setCaseId(caseTransferDTO.getCaseId());
        lawProgress2.setStatus("0");
        lawProgress2.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
        Map<String, String> map = new HashMap<>();
        map.put("#post#", operatorName);
        map.put("#topost#", receivedName);
        map.put("#desc#", caseTransferDTO.getReason());
        caseProgressServiceApi.insertProgress(ProgressModelEnum.POST_TRANSFER_TO_POST.name(), map, lawProgress2);
        return DubboResultBuilder.success();
    }

    /**
     * Runs two checks before saving, and either failure returns an error without writing. First
     * the name must be unused; the lookup also receives the request id. Second, the single area
     * code must not already have a mechanism, because one administrative region may hold only one
     * mechanism.
     */
    @Transactional
    public DubboResult addOrUpdateMechanism(MechanismRequestDTO requestDTO) {
        log.info("新增、修改机构请求参数：{}", requestDTO);
        String mechanismName = requestDTO.getMechanismName();
        Long id = requestDTO.getId();

        List<Mechanism> mechanisms = mechanismService.selectByMechanismName(mechanismName, id);
        Integer total = mechanisms.size();
        if (mechanisms != null && total > 0) {
            return DubboResultBuilder.error("机构名称已存在！请重新输入...");
        }
        //同一行政区划下只能有一个机构
        List<String> areaCode = new ArrayList<>();
        areaCode.add(requestDTO.getAreaCode());
        List<Mechanism> mechanismList = mechanismService.selectByRegionCodes(areaCode, id);
        if(mechanismList.size() > 0){
            return DubboResultBuilder.error("该行政区划下已有机构存在！请重新选择行政区划");
        }

        mechanismService.addOrUpdateMechanism(requestDTO);
        return DubboResultBuilder.success();
    }

    /**
     * Same pattern as addOrUpdateMechanism, except the name check also receives the parent id, and
     * there is no region check.
     */
    @Transactional
    public DubboResult addOrUpdateDepartment(DepartmentRequestDTO departmentRequestDTO) {
        log.info("新增、修改职能部门请求参数：{}", departmentRequestDTO);
        String mechanismName = departmentRequestDTO.getMechanismName();
        Long id = departmentRequestDTO.getId();
        Long parentId = departmentRequestDTO.getParentId();

        List<Mechanism> mechanisms = mechanismService.selectByDepartmentName(mechanismName, id, parentId);
        Integer total = mechanisms.size();
        if (mechanisms != null && total > 0) {
            return DubboResultBuilder.error("部门名称已存在！请重新输入...");
        }
        mechanismService.addOrUpdateDepartment(departmentRequestDTO);
        return DubboResultBuilder.success();
    }

    /**
     * Copies the fields with matching names from the entity into the response DTO through Spring
     * BeanUtils.
     */
    public DubboResult<MechanismResponseDTO> selectMechanismDetailById(Long id) {
        Mechanism mechanism = mechanismService.selectById(id);
        MechanismResponseDTO mechanismResponseDTO = new MechanismResponseDTO();
        BeanUtils.copyProperties(mechanism, mechanismResponseDTO);
        log.info("该组织机构详情为：{}", mechanismResponseDTO);
        return DubboResultBuilder.success(mechanismResponseDTO);
    }

    public DubboResult<DepartmentResponseDTO> selectDepartmentDetailById(Long id) {
        DepartmentResponseDTO departmentResponseDTO = mechanismService.selectMechanismDetailById(id);
        log.info("该组织机构详情为：{}", departmentResponseDTO);
        return DubboResultBuilder.success(departmentResponseDTO);
    }

    /**
     * Resolves ids into ids from the other table by region. Mechanism ids
     * (JUDICIAL_ADMINISTRATION) use the mechanism's region to query organizationMapper.
     * Organization ids (SERVICE_INSTITUTIONS) use the organization's region to query
     * mechanismMapper. Any other role type returns an empty list. Results are collected in a
     * HashSet, so duplicates merge and the returned order follows the set's iteration order.
     */
    @Override
    public List<Long> getOrgAreaIds(List<Long> ids, RoleTypeEnum roleTypeEnum) {
        Set temp = new HashSet();
        List<Long> ret = new ArrayList<>();
        if(roleTypeEnum == RoleTypeEnum.JUDICIAL_ADMINISTRATION){
            for(Long item : ids){
                //获取该机构
                Mechanism mechanism = mechanismMapper.selectByPrimaryKey(item);
                String regionCode = mechanism.getRegionCode();
                String regionLevel = mechanism.getRegionLevel();
                getRegionCodesOrg(temp, regionCode, regionLevel);
            }
        } else {
            if(roleTypeEnum != RoleTypeEnum.SERVICE_INSTITUTIONS){
                return ret;
            }
            for(Long item : ids){
                Organization organization = organizationMapper.selectByPrimaryKey(item);
                String regionCode = organization.getRegionCode();
                String regionLevel = organization.getRegionLevel();
                getRegionCodesMec(temp, regionCode, regionLevel);
            }
        }
        ret.addAll(temp);
        return ret;
    }

    /**
     * Adds mechanism ids for a region, using the query that matches the level. Levels other than
     * "1", "2" and "3" add nothing, and a null level throws NullPointerException, because a Java
     * switch on a null String does.
     */
    private void getRegionCodesMec(Set temp, String regionCode, String regionLevel) {
        switch (regionLevel){
            case "1":
                List<Long> areaProIds = mechanismMapper.getAreaProIds(regionCode, regionLevel);
                temp.addAll(areaProIds);
                break;
            case "2":
                List<Long> areaCityIds = mechanismMapper.getAreaCityIds(regionCode, regionLevel);
                temp.addAll(areaCityIds);
                break;
            case "3":
                List<Long> areaAreaIds = mechanismMapper.getAreaAreaIds(regionCode, regionLevel);
                temp.addAll(areaAreaIds);
                break;
        }
    }

    /**
     * Mirror of getRegionCodesMec, but it queries organizationMapper and so adds organization ids.
     */
    private void getRegionCodesOrg(Set temp, String regionCode, String regionLevel) {
        switch (regionLevel){
            case "1":
                List<Long> areaProIds = organizationMapper.getAreaProIds(regionCode, regionLevel);
                temp.addAll(areaProIds);
                break;
            case "2":
                List<Long> areaCityIds = organizationMapper.getAreaCityIds(regionCode, regionLevel);
                temp.addAll(areaCityIds);
                break;
            case "3":
                List<Long> areaAreaIds = organizationMapper.getAreaAreaIds(regionCode, regionLevel);
                temp.addAll(areaAreaIds);
                break;
        }
    }

    /**
     * Returns a forest of the mechanisms in the given region codes; a null or empty list is an
     * error. All mechanisms become tree DTOs first, then the levels are assembled in the order
     * province, city, district. Each DTO is marked as used once it is placed, so a node already
     * placed under an earlier root is not returned again as a root at a lower level.
     */
    public DubboResult<ArrayList<MechanismTreeResponseDTO>> getUserMechanism(List<String> regionCodes) {
        if(regionCodes == null || regionCodes.size() < 1){
            return DubboResultBuilder.error("参数不能为空！");
        }
        ArrayList<MechanismTreeResponseDTO> result = new ArrayList<>();
        List<Mechanism> mechanisms = mechanismService.selectByRegionCodes(regionCodes, null);
        Map<String, List<Mechanism>> groupMap = mechanisms.stream().collect(Collectors.groupingBy(Mechanism::getRegionLevel));
        List<Mechanism> firstLevelList = groupMap.get("1");
        List<Mechanism> secondLevelList = groupMap.get("2");
        List<Mechanism> thirdLevelList = groupMap.get("3");
        ArrayList<MechanismTreeResponseDTO> mechanismTreeResponseDTOS = new ArrayList<>();

        mechanisms.forEach(mechanism -> {
            MechanismTreeResponseDTO mechanismTreeResponseDTO = new MechanismTreeResponseDTO();
            BeanUtils.copyProperties(mechanism, mechanismTreeResponseDTO);
            mechanismTreeResponseDTOS.add(mechanismTreeResponseDTO);
        });

        //按省、市、区县级依次组装树
        getTree(result, firstLevelList, mechanismTreeResponseDTOS);
        getTree(result, secondLevelList, mechanismTreeResponseDTOS);
        getTree(result, thirdLevelList, mechanismTreeResponseDTOS);
        return DubboResultBuilder.success(result);
    }

    /**
     * For each mechanism of one level, adds the still-unused DTOs that share its parent id, with
     * their subtrees, to result. Siblings returned by an earlier call are already marked, so they
     * are not added twice.
     */
    private void getTree(ArrayList<MechanismTreeResponseDTO> result, List<Mechanism> levelList, ArrayList<MechanismTreeResponseDTO> mechanismTreeResponseDTOS) {
        if(levelList != null && levelList.size() > 0){
            for(Mechanism first : levelList){
                ArrayList<MechanismTreeResponseDTO> oneRoot = transferTree(mechanismTreeResponseDTOS, first.getParentId());
                result.addAll(oneRoot);
            }
        }
    }

    /**
     * Only an existing ORGANIZATIONAL mechanism has a department tree; anything else reports that
     * the resource does not exist. Nodes whose parent id equals the mechanism id become the top
     * level.
     */
    public DubboResult<ArrayList<MechanismTreeResponseDTO>> getDepartmentTree(Long id) {
        ArrayList<MechanismTreeResponseDTO> mechanismTreeResponseDTOS = new ArrayList<>();
        Mechanism mechanism = mechanismService.selectById(id);
        if (mechanism == null || !MechanismTypeEnum.ORGANIZATIONAL.name().equals(mechanism.getMechanismType())) {
            return DubboResultBuilder.error("该资源不存在！");
        }

        List<Mechanism> mechanisms = mechanismService.selectByCurrentMechanismId(mechanism.getId());
        for(Mechanism mechanismTemp : mechanisms){
            MechanismTreeResponseDTO mechanismTreeResponseDTO = new MechanismTreeResponseDTO();
            BeanUtils.copyProperties(mechanismTemp, mechanismTreeResponseDTO);
            mechanismTreeResponseDTOS.add(mechanismTreeResponseDTO);
        }
        ArrayList<MechanismTreeResponseDTO> childs = transferTree(mechanismTreeResponseDTOS, id);

        return DubboResultBuilder.success(childs);
    }

    /**
     * Returns the unused DTOs whose parent id equals parentId, with children attached, and marks
     * every placed DTO with isUse 1. For every node in the outer loop, each unused node whose
     * parent id is that node's id is appended to its child list. Since every node gets this pass,
     * deeper levels link up whatever their order in the list. Example: A(id 5, parent 1), B(id 6,
     * parent 5) and C(id 7, parent 1) with parentId 1 return [A, C], with B under A.
     */
    private ArrayList<MechanismTreeResponseDTO> transferTree(List<MechanismTreeResponseDTO> mechanismTreeResponseDTOS, Long parentId) {
        ArrayList<MechanismTreeResponseDTO> mechanismTree = new ArrayList<>();
        for(MechanismTreeResponseDTO mechanismTreeResponseDTO : mechanismTreeResponseDTOS){
            if(parentId.equals(mechanismTreeResponseDTO.getParentId())){
                // A matching node already attached as some other node's child stays where it is
                // and is not returned as a root.
                if(mechanismTreeResponseDTO.getIsUse() != 1){
                    mechanismTree.add(mechanismTreeResponseDTO);
                }
                mechanismTreeResponseDTO.setIsUse(1);
            }
            for(MechanismTreeResponseDTO childMechanismTreeResponseDTO : mechanismTreeResponseDTOS){
                if(childMechanismTreeResponseDTO.getIsUse() == 1){
                    continue;
                }
                //判断当前节点是否有子节点
                if(childMechanismTreeResponseDTO.getParentId().equals(mechanismTreeResponseDTO.getId())){
                    // The child list is created on the first child found, so leaves keep a null
                    // child list.
                    if(mechanismTreeResponseDTO.getChildMechanisms() == null){
                        mechanismTreeResponseDTO.setChildMechanisms(new ArrayList<MechanismTreeResponseDTO>());
                    }
                    childMechanismTreeResponseDTO.setIsUse(1);
                    mechanismTreeResponseDTO.getChildMechanisms().add(childMechanismTreeResponseDTO);
                }
            }
        }
        return mechanismTree;
    }

    /**
     * Pages the departments of an organizational mechanism. Missing page numbers or sizes below 1
     * fall back to 1 and 10; for example, pageNum 0 with pageSize null becomes page 1 of 10.
     */
    public DubboResult<PageInfo<DepartmentPageResponseDTO>> departmentPageList(MechanismPageRequestDTO mechanismPageRequestDTO) {
        Integer pageNum = mechanismPageRequestDTO.getPageNum();
        Integer pageSize = mechanismPageRequestDTO.getPageSize();

        pageNum = (pageNum != null && pageNum >= 1) ? pageNum : 1;
        pageSize = (pageSize != null && pageSize >= 1) ? pageSize : 10;
        //判断当前机构是否存在且为组织机构
        Long currentMechanismId = mechanismPageRequestDTO.getCurrentMechanismId();
        Mechanism mechanism = mechanismService.selectById(currentMechanismId);
        if (mechanism == null || !MechanismTypeEnum.ORGANIZATIONAL.name().equals(mechanism.getMechanismType())) {
            return DubboResultBuilder.error("该资源不存在！");
        }
        // PageHelper pages the next MyBatis query on this thread. startPage therefore sits after
        // the selectById check and directly before selectByConditions, so the check query is not
        // paged.
        PageHelper.startPage(pageNum, pageSize);
        Map<String, Object> params = new HashMap<>();
        params.put("currentMechanismId", mechanismPageRequestDTO.getCurrentMechanismId());
        params.put("mechanismName", mechanismPageRequestDTO.getMechanismName());
        params.put("status", "0");
        params.put("mechanismType", MechanismTypeEnum.DEPARTMENT.name());
        params.put("enabled", mechanismPageRequestDTO.getEnabled());
        List<Mechanism> mechanisms = mechanismService.selectByConditions(params);
        // PageInfo is built from the raw query result so it picks up the totals. Its list is then
        // replaced with the converted DTOs, so the lookups inside pageObjectTranfer do not affect
        // the totals.
        PageInfo<DepartmentPageResponseDTO> pageInfo = new PageInfo(mechanisms);

        List<DepartmentPageResponseDTO> mechanismResponseDTOS = pageObjectTranfer(mechanisms);
        pageInfo.setList(mechanismResponseDTOS);
        return DubboResultBuilder.success(pageInfo);
    }

    /**
     * Converts each department and fills currentMechanismName with one selectById per row. If that
     * lookup finds nothing, the name stays unset. A null or empty input gives an empty list.
     */
    private List<DepartmentPageResponseDTO> pageObjectTranfer(List<Mechanism> mechanisms) {
        ArrayList<DepartmentPageResponseDTO> departmentPageResponseDTOS = new ArrayList<>();
        if (mechanisms != null && mechanisms.size() > 0) {
            mechanisms.forEach(mechanismTemp -> {
                DepartmentPageResponseDTO departmentPageResponseDTO = new DepartmentPageResponseDTO();
                BeanUtils.copyProperties(mechanismTemp, departmentPageResponseDTO);

                Mechanism mechanism = mechanismService.selectById(mechanismTemp.getCurrentMechanismId());
                if(mechanism != null){
                    departmentPageResponseDTO.setCurrentMechanismName(mechanism.getMechanismName());
                }
                departmentPageResponseDTOS.add(departmentPageResponseDTO);
            });
        }

        return departmentPageResponseDTOS;
    }

    /**
     * Plain field copy into response DTOs; a null or empty input gives an empty list.
     */
    private ArrayList<MechanismResponseDTO> objectTranfer(List<Mechanism> mechanisms) {
        ArrayList<MechanismResponseDTO> mechanismResponseDTOS = new ArrayList<>();
        if (mechanisms != null && mechanisms.size() > 0) {
            mechanisms.forEach(mechanismTemp -> {
                MechanismResponseDTO mechanismResponseDTO = new MechanismResponseDTO();
                BeanUtils.copyProperties(mechanismTemp, mechanismResponseDTO);
                mechanismResponseDTOS.add(mechanismResponseDTO);
            });
        }
        return mechanismResponseDTOS;
    }

    /**
     * Delegates to AreaServiceApi with a fixed second argument of 3 and returns its result
     * unchanged.
     */
    public DubboResult<ArrayList<AreaTreeResponseDTO>> getUserAreas(List<String> regionCodes) {
        DubboResult<ArrayList<AreaTreeResponseDTO>> result = areaServiceApi.getUserAreas(regionCodes, 3);
        return result;
    }

    /**
     * Lists the mechanisms that can act as the upper mechanism for currentRegionCode. The user
     * needs some region codes, the area must exist, and its parent code must be "root" or one of
     * the user's codes. A level 1 area has no upper mechanism, so it gets a single 无 entry with id
     * 0. Otherwise the mechanisms in the parent region are queried, passing mechanismId along.
     */
    public DubboResult<ArrayList<MechanismResponseDTO>> getUserMechanisms(List<String> regionCodes, String currentRegionCode, Long mechanismId) {
        if(regionCodes == null || regionCodes.size() < 1){
            return DubboResultBuilder.error("该用户没有行政区划管理权限！");
        }
        //先校验参数合法性：regionCode，parentCode
        DubboResult<Areas> currentAreasResult = areaServiceApi.selectByCode(currentRegionCode);
        Areas areas = currentAreasResult.getData();
        if (areas == null) {
            return DubboResultBuilder.error("行政区划不存在！");
        }
        String parentCode = areas.getParentCode();
        if(!"root".equals(parentCode) && !regionCodes.contains(parentCode)){
            return DubboResultBuilder.error("无上级机构权限！");
        }

        List<Mechanism> mechanisms = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        //如果是本级行政区划下没有上级机构
        Integer level = areas.getLevel();
        if(level == 1){
            Mechanism mechanism = new Mechanism();
            mechanism.setMechanismName("无");
            mechanism.setId(0L);
            mechanisms.add(mechanism);
        } else {
            codes.add(parentCode);
            List<Mechanism> otherMechanisms = mechanismService.selectByRegionCodes(codes, mechanismId);
            mechanisms.addAll(otherMechanisms);
        }
        ArrayList<MechanismResponseDTO> mechanismResponseDTOS = objectTranfer(mechanisms);
        return DubboResultBuilder.success(mechanismResponseDTOS);
    }

    /**
     * Builds the department picker for a mechanism from the departments with enabled YES and
     * status 0. When there are none, the answer is a single 无 entry with id 0. Otherwise 无 entries
     * are added before the tree is built, so the top level and each department with children offer
     * a "none" choice.
     */
    public DubboResult<ArrayList<MechanismTreeResponseDTO>> getDepartmentSelectTree(Long mechanismId) {
        ArrayList<MechanismTreeResponseDTO> mechanismTreeResponseDTOS = new ArrayList<>();

        Map<String, Object> params = new HashMap<>();
        params.put("currentMechanismId", mechanismId);
        params.put("enabled", JudgeEnum.YES.name());
        params.put("mechanismType", MechanismTypeEnum.DEPARTMENT.name());
        params.put("status", "0");
        List<Mechanism> mechanisms = mechanismService.selectByConditions(params);

        if(mechanisms == null || mechanisms.size() < 1){
            MechanismTreeResponseDTO mechanismTreeResponseDTO = new MechanismTreeResponseDTO();
            mechanismTreeResponseDTO.setMechanismName("无");
            mechanismTreeResponseDTO.setId(0L);

            mechanismTreeResponseDTOS.add(mechanismTreeResponseDTO);
            return DubboResultBuilder.success(mechanismTreeResponseDTOS);
        }

        addEmptyDepartment(mechanisms, mechanismId);

        for(Mechanism mechanismTemp : mechanisms){
            MechanismTreeResponseDTO mechanismTreeResponseDTO = new MechanismTreeResponseDTO();
            BeanUtils.copyProperties(mechanismTemp, mechanismTreeResponseDTO);
            mechanismTreeResponseDTOS.add(mechanismTreeResponseDTO);
        }
        ArrayList<MechanismTreeResponseDTO> childs = transferTree(mechanismTreeResponseDTOS, mechanismId);

        return DubboResultBuilder.success(childs);
    }

    public DubboResult deleteDepartment(Long id) {
        mechanismService.deleteDepartment(id);
        return DubboResultBuilder.success();
    }

    /**
     * A missing id still returns success, with null data.
     */
    public DubboResult<MechanismResponseDTO> getMechanismByPkId(Long mechanismId) {
        MechanismResponseDTO mechanismResponseDTO = null;
        Mechanism mechanism = mechanismMapper.selectByPrimaryKey(mechanismId);
        if (mechanism != null) {
            mechanismResponseDTO = new MechanismResponseDTO();
            BeanUtils.copyProperties(mechanism, mechanismResponseDTO);
        }
        return DubboResultBuilder.success(mechanismResponseDTO);
    }

    /**
     * Adds a 无 entry with id 0 under parentId, and one under every mechanism whose isChild is YES.
     * The child entries are gathered in a separate list and appended after the forEach, so
     * mechanisms is not changed while it is being iterated.
     */
    private void addEmptyDepartment(List<Mechanism> mechanisms, Long parentId) {
        Mechanism mechanism = new Mechanism();
        mechanism.setMechanismName("无");
        mechanism.setId(0L);
        mechanism.setParentId(parentId);

        mechanisms.add(mechanism);

        List<Mechanism> childs = new ArrayList<>();
        mechanisms.forEach(mechanismTemp -> {
            if(JudgeEnum.YES.name().equals(mechanismTemp.getIsChild())){
                Mechanism childmechanism = new Mechanism();
                childmechanism.setMechanismName("无");
                childmechanism.setId(0L);
                childmechanism.setParentId(mechanismTemp.getId());
                childs.add(childmechanism);
            }
        });
        mechanisms.addAll(childs);
    }

    /**
     * <p>
     * 获取当前机构和下级机构ids
     * </p>
     */
    @Override
    public List<Long> getOrgDownIds(List<Long> ids, RoleTypeEnum roleTypeEnum) {
        // Returns the given ids plus their subordinate ids, deduplicated through a HashSet, so the
        // order is not preserved. Mechanism ids expand only at region levels "1" and "2", so level
        // 3 mechanisms add nothing below themselves. Organization ids expand at levels "1", "2"
        // and "3". Any other role type returns only the input ids, deduplicated.
        Set<Long> set = new HashSet<>();
        set.addAll(ids);
        if (roleTypeEnum == RoleTypeEnum.JUDICIAL_ADMINISTRATION) {
            for (Long item : ids) {
                Mechanism mechanism = mechanismMapper.selectByPrimaryKey(item);
                switch (mechanism.getRegionLevel()) {
                    case "1":
                        List<Long> downProIds = mechanismMapper.getDownProIds(item);
                        set.addAll(downProIds);
                        break;
                    case "2":
                        List<Long> downCityIds = mechanismMapper.getDownCityIds(item);
                        set.addAll(downCityIds);
                        break;
                }
            }
        } else if (roleTypeEnum == RoleTypeEnum.SERVICE_INSTITUTIONS) {
            for (Long item : ids) {
                Organization organization = organizationMapper.selectByPrimaryKey(item);
                switch (organization.getRegionLevel()) {
                    case "1":
                        List<Long> downProIds = organizationMapper.getDownProIds(item);
                        set.addAll(downProIds);
                        break;
                    case "2":
                        List<Long> downCityIds = organizationMapper.getDownCityIds(item);
                        set.addAll(downCityIds);
                        break;
                    case "3":
                        List<Long> downAreaIds = organizationMapper.getDownAreaIds(item);
                        set.addAll(downAreaIds);
                        break;
                }
            }
        }
        List ret = new ArrayList();
        ret.addAll(set);
        return ret;
    }

}
