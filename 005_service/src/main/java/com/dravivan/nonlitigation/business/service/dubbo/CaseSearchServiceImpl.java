/*
 * Builds the parameter maps that case-search queries use to decide which cases a user may see. The
 * scope comes from the user's roles, mechanisms and organizations, and is narrowed further by
 * optional region and progress-status filters. Each public method copies the incoming map and adds
 * keys such as orgIds, mechanismIds, allCaseIds, regionCaseId, caseId and rejectCaseId.
 * serachOrgIdAndMechanismId fills the shared scope keys for both entry points. Lookups that find
 * nothing put the -1 set from getEmptySet in place of an empty id set.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.common.enums.ProgressStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.BusinessMsgUtils;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawProgressMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.RoleMapper;
import com.dravivan.nonlitigation.business.dao.UserRoleRelationMapper;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.domain.Role;
import com.dravivan.nonlitigation.business.domain.UserRoleRelation;
import com.dravivan.nonlitigation.business.domain.base.BaseObject;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;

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
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class CaseSearchServiceImpl {

    private static final Logger log = LoggerFactory.getLogger(CaseSearchServiceImpl.class);

    @Resource
    private LawCaseMapper lawCaseMapper;
    @Resource
    private MechanismMapper mechanismMapper;
    @Resource
    private LawProgressMapper lawProgressMapper;
    @Resource
    private OrganizationMapper organizationMapper;
    @Resource
    private RoleMapper roleMapper;
    @Resource
    private UserRoleRelationMapper userRoleRelationMapper;
    @Resource
    private HomeStatisticsServiceApiImpl homeStatisticsServiceApi;

    /**
     * 查询时处理先进度
     */
    public Map<String, Object> getCaseIdByProgress(Long userId, Boolean dataRange, Map<String, Object> oldParam) {
        // Works on a copy, so the caller's oldParam is left unchanged. Super-administrators get
        // allCaseIds only when a time, caseId or progressStatus filter is non-empty, and otherwise
        // receive the copy without that key. Every other user is first limited to their
        // organizations and mechanisms before the status query.
        Map<String, Object> param = new HashMap<>();
        param.putAll(oldParam);
        List<Role> roleList = roleMapper.getUserRole(userId);
        List<String> roleNameList = roleList.stream().map(Role::getRoleName).collect(Collectors.toList());
        boolean adminFlag = roleNameList.contains("超级管理员");
        //是超级管理员
        if (adminFlag) {
            if (oldParam.get("startTime") != null && !"".equals(oldParam.get("startTime"))
                    || (oldParam.get("endTime") != null && !"".equals(oldParam.get("endTime")))
                    || (oldParam.get("caseId") != null && !"".equals(oldParam.get("caseId")))
                    || (oldParam.get("progressStatus") != null && !"".equals(oldParam.get("progressStatus")))){
                List<LawProgress> progressByAdminCount = lawProgressMapper.getProgressByAdminCount(param);
                // A query with no rows yields the -1 set instead of an empty set.
                param.put("allCaseIds", progressByAdminCount != null && progressByAdminCount.size() > 0 ? progressByAdminCount.stream().map(LawProgress::getCaseId).collect(Collectors.toSet()) : getEmptySet());
                return param;
            }else {
                return param;
            }
        }
        
        // dataRange here is taken from the caller, while buildSerachParam derives it from role
        // membership.
        serachOrgIdAndMechanismId(userId, dataRange, param);
        List<LawProgress> progressByStatus = lawProgressMapper.getProgressByStatus(param);
        param.put("allCaseIds", progressByStatus != null && progressByStatus.size() > 0 ? progressByStatus.stream().map(LawProgress::getCaseId).collect(Collectors.toSet()) : getEmptySet());
        return param;
    }
    
    /**
     * 构建查询参数
     */
    public Map<String, Object> buildSerachParam(CaseRequestDTO caseReqDTO, Map<String, Object> oldParam,
            Set<Long> caseIds){

        // Adds permission scope, an optional region filter and an optional progress-status filter
        // to a copy of oldParam. If no active judicial-administration role exists, the assertion
        // at step 1 fails the call.
        Map<String, Object> param = new HashMap<>();
        param.putAll(oldParam);
        //1.先查询司法行政机关信息
        Example example1 = new Example(Role.class);
        example1.createCriteria()
                .andEqualTo("status", 0)
                .andEqualTo("roleType", RoleTypeEnum.JUDICIAL_ADMINISTRATION.name());
        List<Role> roles = roleMapper.selectByExample(example1);
        Set<Long> collect = new HashSet<>();
        if(roles!=null && roles.size()>0) {
            collect = roleMapper.selectByExample(example1).stream().map(BaseObject::getId).collect(Collectors.toSet());
        } else{
            AssertUtils.assertTrue(false, DubboResultCodeEnums.INTERNAL_ERROR, BusinessMsgUtils.get("business.valid.orgNotFound"));
            
        }
        //2.如果有司法行政机关信息，则查询用户与角色关联信息
        Example example = new Example(UserRoleRelation.class);
        example.createCriteria()
                .andEqualTo("status", 0)
                .andEqualTo("userId", caseReqDTO.getUserId())
                .andIn("roleId", collect);
        List<UserRoleRelation> userRoleRelations = userRoleRelationMapper.selectByExample(example);
        // flag is true when the user holds no active judicial-administration role. Such users are
        // scoped without dataRange and get an empty case set for any status filter other than
        // REJECT.
        Boolean flag = userRoleRelations.size() <= 0 || userRoleRelations == null;
        //3.权限查询内容
        serachOrgIdAndMechanismId(caseReqDTO.getUserId(), !flag, param);
        //按区域级别筛选案件
        if(!StringUtils.isEmpty(caseReqDTO.getRegion())) {
            // Narrows regionCaseId in two passes: first to the cases from regionStatistics, then
            // to those whose progress operator is an active mechanism at the requested region
            // level.
            List<LawCase> lawCases = lawCaseMapper.regionStatistics(param);
            param.put("regionCaseId", lawCases!=null && lawCases.size() > 0? lawCases.stream().map(BaseObject::getId).collect(Collectors.toSet()): getEmptySet());
            
            List<LawProgress> lawProgresses  = lawProgressMapper.getProgressByCaseId(param);
            
            Set<Long> mechanismIds = lawProgresses!=null && lawProgresses.size() > 0? lawProgresses.stream().map(LawProgress::getOperatorId).collect(Collectors.toSet()): getEmptySet();
            
            Example e=new Example(Mechanism.class);
            e.createCriteria()
                .andEqualTo("status", 0)
                .andIn("id", mechanismIds);
            List<Mechanism> mechanisms = mechanismMapper.selectByExample(e);
            
            List<LawProgress> lawProgressList = new ArrayList<>();
            for (Mechanism m : mechanisms) {
                for (LawProgress lp : lawProgresses) {
                    // A mechanism matches when its regionLevel equals the requested region, and
                    // region "3" also accepts level "4", so progress by a level-4 mechanism counts
                    // for region 3. A case appears once however many of its progress rows match,
                    // because the ids go into a set.
                    if(lp.getOperatorId().longValue()==m.getId().longValue() && (caseReqDTO.getRegion().equals(m.getRegionLevel()) || ("3".equals(caseReqDTO.getRegion()) && "4".equals(m.getRegionLevel())))) {
                        lawProgressList.add(lp);
                    }
                }
            }
            param.put("regionCaseId", lawProgressList!=null && lawProgressList.size() > 0? lawProgressList.stream().map(LawProgress::getCaseId).collect(Collectors.toSet()): getEmptySet());
        }
        
        if(!StringUtils.isEmpty(caseReqDTO.getProgressStatus())) {
            // caseIds is the default and is kept for REJECT. A comma list such as "REJECT,X" does
            // not equal REJECT and falls to the last branch.
            param.put("caseId", caseIds);
            if (flag && !caseReqDTO.getProgressStatus().equals(ProgressStatusEnum.REJECT.name())) {
                param.put("caseId", getEmptySet());
            } else if(caseReqDTO.getProgressStatus().equals(ProgressStatusEnum.REJECT.name())){
                // For REJECT, the matching cases go to rejectCaseId while caseId keeps caseIds.
                param.put("progressStatus", caseReqDTO.getProgressStatus().split(","));
                List<LawProgress> progress = lawProgressMapper.getProgressByStatus(param);
                param.put("rejectCaseId", progress!=null && progress.size() > 0? progress.stream().map(LawProgress::getCaseId).collect(Collectors.toSet()): getEmptySet());
            }else {
                String[] split = caseReqDTO.getProgressStatus().split(",");
                param.put("progressStatus", split);
                List<LawProgress> progress = lawProgressMapper.getProgressByStatus(param);
                // For other statuses, caseId is replaced by the cases having any of the listed
                // statuses.
                param.put("caseId", progress!=null && progress.size() > 0? progress.stream().map(LawProgress::getCaseId).collect(Collectors.toSet()): getEmptySet());
            }
        }
        return param;
    }
    
    
    /**
     * Seeds both id sets with -1 so they are never empty. Each set is then put under two keys,
     * orgIds with serviceOrgIdOr and mechanismIds with assignmentMechanismIdOr, and both keys
     * share the same Set object.
     */
    public void serachOrgIdAndMechanismId(Long userId, boolean dataRange, Map<String, Object> param) {
        List<Mechanism> mechanisms = mechanismMapper.getUserMechanism(userId, null);
        List<Organization> organizations = organizationMapper.getUserOrganization(userId, null);
        //后台案件查询--处理多个机构的权限查询--添加参数orgIds，mechanismId
        Set<Long> mechIds = new HashSet<>();
        Set<Long> orgIds = new HashSet<>();
        mechIds.add(-1L);
        orgIds.add(-1L);
        if (mechanisms!=null && mechanisms.size()>0) {
            for (Mechanism mechanism : mechanisms) {
                mechIds = dealParam(mechIds, orgIds, mechanism, dataRange);
            }
        }
        if (organizations!=null && organizations.size()>0) {
            for (Organization organization : organizations) {
                // Organizations the user belongs to directly are added whatever dataRange is.
                orgIds.add(organization.getId());
            }
        }
        param.put("orgIds", orgIds);
        param.put("serviceOrgIdOr", orgIds);
        param.put("mechanismIds", mechIds);
        param.put("assignmentMechanismIdOr", mechIds);
    }
    //处理机构相关参数
    private Set<Long> dealParam(Set<Long> mechIds, Set<Long> orgIds, Mechanism mechanism, boolean dataRange){
        // With dataRange, the user's mechanism is added itself only at region level 1 or 2, and
        // every mechanism getLowMechanisms returns for its region level, code and type is added
        // too. Without dataRange, only the mechanism itself is added. In every branch the
        // organizations come from the user's mechanism's region, and mechIds is mutated and
        // returned.
        if (dataRange) {
            if ("1".equals(mechanism.getRegionLevel()) || "2".equals(mechanism.getRegionLevel())) {
                mechIds.add(mechanism.getId());
                getManageOrg(mechanism, orgIds);
            }
            List<Mechanism> mechanisms =  mechanismMapper.getLowMechanisms(mechanism.getRegionLevel(), mechanism.getRegionCode(), mechanism.getMechanismType());
            for (Mechanism m : mechanisms) {
                mechIds.add(m.getId());
                getManageOrg(mechanism, orgIds);
            }
        } else {
            mechIds.add(mechanism.getId());
            getManageOrg(mechanism, orgIds);
        }
        return mechIds;
    }

    /**
     * 根据用户的行政机构获取下级人民调解委员会
     */
    private void getManageOrg(Mechanism mechanism, Set<Long> orgIds) {
        if(orgIds!=null) {
            // Organizations are matched by the mechanism's region code and region level.
            List<Organization> organizations = organizationMapper.getOrgByMech(mechanism.getRegionCode() , mechanism.getRegionLevel());
            for (Organization org : organizations) {
                orgIds.add(org.getId());
            }
        }
    }
    //获取无数据的sqlset
    public Set<Long> getEmptySet() {
    	// A set holding only -1, used where a lookup found nothing so that the mapper's IN filters
    	// still receive a value.
    	Set<Long> empty = new HashSet<>();
    	empty.add(-1L);
    	return empty;
    }
}
