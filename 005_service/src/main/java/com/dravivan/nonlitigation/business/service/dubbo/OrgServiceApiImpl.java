/*
 * Manages service organizations and the staff attached to them, and returns DubboResult wrappers,
 * except pageMediatorList, which returns a PageInfo. Listings start from visibleOrgIds: it asks
 * UserServiceApi for the caller's role relations and MechanismServiceApi for the organization ids
 * those roles reach. Only rows with status "0" are then read. The staff listing narrows in stages:
 * organizations, then the user-organization relation rows, then users, and it pages over the
 * relation rows. Deletion is soft and sets status "1". Phone numbers are encrypted with AES_KEY
 * when saved and decrypted when read.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.fastjson.JSON;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.AreaServiceApi;
import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.api.OrgServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.MechanismTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OrgTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonnelTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.AESUtil;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.RoleMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.dao.UserRoleRelationMapper;
import com.dravivan.nonlitigation.business.domain.Areas;
import com.dravivan.nonlitigation.business.domain.LogOrg;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.domain.Role;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.domain.UserRoleRelation;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.LocationInfoRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryPerRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.SaveOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdatePerRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ListPerResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OrgListResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OrganizationDetailResponseDTO;
import com.dravivan.nonlitigation.business.service.TrackService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 服务机构及其人员管理
 * <p>
 * 机构的行政区划字段（省、市、区县、街道的编码和名称）由 regionCode 沿行政区划上级补全；
 * 地址信息（LocationInfoRequestDTO）以 JSON 存入 address。人员为用户表中的机构工作人员，
 * 通过 orgType 为 SERVICE_ORG 的用户机构角色关系挂在机构下，手机号加密入库、解密返回。
 */
@Service
public class OrgServiceApiImpl implements OrgServiceApi {

    private static final Logger log = LoggerFactory.getLogger(OrgServiceApiImpl.class);

    /** 与 UserServiceApiImpl 相同的手机号加密密钥 */
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";

    /**
     * Shared meaning for the status column of organizations, users, roles and relations; queries
     * here treat "0" as live.
     */
    private static final String STATUS_VALID = "0";

    /**
     * Set only by delOrg; rows with this status drop out of every status = "0" filter.
     */
    private static final String STATUS_DELETED = "1";

    @Resource
    private OrganizationMapper organizationMapper;

    @Resource
    private UserMapper userMapper;

    @Resource
    private UserRoleRelationMapper userRoleRelationMapper;

    @Resource
    private RoleMapper roleMapper;

    @Resource
    private UserServiceApi userServiceApi;

    @Resource
    private MechanismServiceApi mechanismServiceApi;

    @Resource
    private AreaServiceApi areaServiceApi;

    @Resource
    private TrackService trackService;

    @Override
    @Transactional
    public DubboResult saveOrg(SaveOrgRequestDTO param) {
        log.info("新增、编辑服务机构请求参数：{}", param);
        Organization organization;
        if (param.getId() != null) {
            // On update the stored row is loaded first, so that fields this method does not set
            // (status, createTime) keep their stored values when the full row is written back.
            organization = organizationMapper.selectByPrimaryKey(param.getId());
            // A missing organization stops the save before anything is written.
            AssertUtils.assertNotNull(organization, DubboResultCodeEnums.PARAM_ERROR, "机构不存在");
        } else {
            organization = new Organization();
        }
        organization.setOrgName(param.getOrgName());
        organization.setOrgCode(param.getOrgCode());
        // Stored as the enum constant's name; a null type is saved as null.
        organization.setOrgType(param.getOrgType() == null ? null : param.getOrgType().name());
        organization.setServiceType(param.getServiceType());
        organization.setAreasExpertise(param.getAreasExpertise());
        organization.setTelephone(param.getTelephone());
        organization.setContractor(param.getContractor());
        organization.setContractorPhone(param.getContractorPhone());
        organization.setAddress(toAddressJson(param));
        // fillRegion clears all eight region fields before filling them, so a level change leaves
        // no stale codes or names.
        fillRegion(organization, param.getRegionLevel(), param.getRegionCode());
        organization.setUpdateTime(new Date());

        if (param.getId() != null) {
            // 整行更新，使变更后为空的行政区划字段（如由区县级改为市级）被清空
            organizationMapper.updateByPrimaryKey(organization);
        } else {
            // Status and creation time are set only for a new row; an update writes back the
            // loaded values.
            organization.setStatus(STATUS_VALID);
            organization.setCreateTime(new Date());
            organizationMapper.insertSelective(organization);
            // 机构统计日志（省份编码、名称为空时不保存）
            LogOrg logOrg = new LogOrg();
            logOrg.setProvCode(organization.getProvCode());
            logOrg.setProvName(organization.getProvName());
            // The statistics log is written only when an organization is created, not when it is
            // edited.
            trackService.saveLogOrg(logOrg);
        }
        return DubboResultBuilder.success(organization.getId());
    }

    @Override
    public DubboResult getOrg(Integer orgId) {
        // A null id and an unknown id both give the same "not found" error.
        Organization organization = orgId == null ? null : organizationMapper.selectByPrimaryKey(orgId.longValue());
        if (organization == null) {
            return DubboResultBuilder.error("机构不存在");
        }
        OrganizationDetailResponseDTO detail = new OrganizationDetailResponseDTO();
        // BeanUtils copies the properties whose names match; the display names below are then
        // filled in from the stored codes.
        BeanUtils.copyProperties(organization, detail);
        detail.setOrgTypeName(orgTypeName(organization.getOrgType()));
        // Service types are decoded with CaseTypeEnum and areas of expertise with DisputeTypeEnum;
        // see codeNames.
        detail.setServiceTypeName(codeNames(organization.getServiceType(), true));
        detail.setAreasExpertiseName(codeNames(organization.getAreasExpertise(), false));
        return DubboResultBuilder.success(detail);
    }

    @Override
    @Transactional
    public DubboResult delOrg(Integer orgId) {
        Organization organization = orgId == null ? null : organizationMapper.selectByPrimaryKey(orgId.longValue());
        if (organization == null) {
            return DubboResultBuilder.error("机构不存在");
        }
        // Only id, status and updateTime are set, so the selective update changes just those
        // columns; the staff relations of the organization are left untouched.
        Organization delete = new Organization();
        delete.setId(organization.getId());
        delete.setStatus(STATUS_DELETED);
        delete.setUpdateTime(new Date());
        organizationMapper.updateByPrimaryKeySelective(delete);
        return DubboResultBuilder.success();
    }

    @Override
    public DubboResult listOrg(QueryOrgRequestDTO param) {
        // A blank or non-numeric userId gives an empty id set, and so an empty first page.
        Set<Long> orgIds = visibleOrgIds(toLong(param.getUserId()), null);
        if (orgIds.isEmpty()) {
            return DubboResultBuilder.success(new PageInfo<OrgListResponseDTO>(new ArrayList<>()));
        }
        Example example = new Example(Organization.class);
        example.createCriteria().andIn("id", orgIds).andEqualTo("status", STATUS_VALID);
        example.setOrderByClause("create_time desc");
        // startPage 只对紧随其后的一次查询分页
        PageHelper.startPage(pageNum(param.getPageNum()), pageSize(param.getPageSize()));
        List<Organization> organizations = organizationMapper.selectByExample(example);
        // PageInfo is built from the list the mapper returned, so that it picks up the page
        // totals; the list is then swapped for DTOs, and the totals stay.
        PageInfo<OrgListResponseDTO> pageInfo = new PageInfo(organizations);
        pageInfo.setList(toOrgList(organizations));
        return DubboResultBuilder.success(pageInfo);
    }

    @Override
    public DubboResult listPer(QueryPerRequestDTO param) {
        // One empty page object is shared by every early return below.
        PageInfo<ListPerResponseDTO> empty = new PageInfo<>(new ArrayList<>());
        // 可见机构，按机构名称、行政区划筛选
        Set<Long> visibleIds = visibleOrgIds(toLong(param.getUserId()), toLong(param.getMenuId()));
        if (visibleIds.isEmpty()) {
            return DubboResultBuilder.success(empty);
        }
        Example orgExample = new Example(Organization.class);
        Example.Criteria orgCriteria = orgExample.createCriteria().andIn("id", visibleIds)
                .andEqualTo("status", STATUS_VALID);
        if (StringUtils.isNotBlank(param.getOrgName())) {
            orgCriteria.andLike("orgName", "%" + param.getOrgName().trim() + "%");
        }
        // Levels 1 to 4 map to the province, city, county and street code columns; for any other
        // level the areaCode filter is ignored.
        String areaProperty = areaProperty(param.getLevel());
        if (StringUtils.isNotBlank(param.getAreaCode()) && areaProperty != null) {
            orgCriteria.andEqualTo(areaProperty, param.getAreaCode());
        }
        Map<Long, Organization> orgs = new HashMap<>();
        for (Organization organization : organizationMapper.selectByExample(orgExample)) {
            orgs.put(organization.getId(), organization);
        }
        if (orgs.isEmpty()) {
            return DubboResultBuilder.success(empty);
        }
        // 这些机构下的人员，按姓名、人员类型筛选
        Set<Long> userIds = new HashSet<>();
        // With no user set, this returns every live service-organization relation under the
        // matched organizations.
        for (UserRoleRelation relation : userRoleRelationMapper.selectByExample(relationExample(orgs.keySet(), null))) {
            userIds.add(relation.getUserId());
        }
        if (userIds.isEmpty()) {
            return DubboResultBuilder.success(empty);
        }
        Example userExample = new Example(User.class);
        Example.Criteria userCriteria = userExample.createCriteria().andIn("id", userIds)
                .andEqualTo("status", STATUS_VALID);
        if (StringUtils.isNotBlank(param.getPersonnelName())) {
            userCriteria.andLike("userName", "%" + param.getPersonnelName().trim() + "%");
        }
        if (param.getPersonnelType() != null) {
            userCriteria.andEqualTo("personnelType", param.getPersonnelType().name());
        }
        Map<Long, User> users = new HashMap<>();
        for (User user : userMapper.selectByExample(userExample)) {
            users.put(user.getId(), user);
        }
        if (users.isEmpty()) {
            return DubboResultBuilder.success(empty);
        }
        // 每个人员机构关系一行
        Example pageExample = relationExample(orgs.keySet(), users.keySet());
        pageExample.setOrderByClause("id desc");
        PageHelper.startPage(pageNum(param.getPageNum()), pageSize(param.getPageSize()));
        List<UserRoleRelation> relations = userRoleRelationMapper.selectByExample(pageExample);
        PageInfo<ListPerResponseDTO> pageInfo = new PageInfo(relations);
        List<ListPerResponseDTO> list = new ArrayList<>();
        for (UserRoleRelation relation : relations) {
            // Both maps hold every id that the paged query can return, because that query is
            // limited to their key sets.
            list.add(toPer(users.get(relation.getUserId()), relation, orgs.get(relation.getOrgId())));
        }
        pageInfo.setList(list);
        return DubboResultBuilder.success(pageInfo);
    }

    @Override
    @Transactional
    public DubboResult updatePer(UpdatePerRequestDTO param) {
        log.info("编辑人员信息请求参数：{}", param);
        // A null id is treated like an unknown one, and both stop the update.
        User user = param.getId() == null ? null : userMapper.selectByPrimaryKey(param.getId());
        AssertUtils.assertNotNull(user, DubboResultCodeEnums.PARAM_ERROR, "人员不存在");
        User update = new User();
        update.setId(user.getId());
        update.setUserName(param.getUserName());
        update.setMobilePhone(AESUtil.ecpEncrypt(param.getMobilePhone(), AES_KEY));
        // The update is selective, so a null userName or personnelType leaves the stored value
        // unchanged.
        update.setPersonnelType(param.getPersonnelType() == null ? null : param.getPersonnelType().name());
        update.setUpdateTime(new Date());
        userMapper.updateByPrimaryKeySelective(update);

        if (param.getOrgId() != null) {
            // 已挂在服务机构下则改挂到新机构，否则以服务角色添加到该机构
            List<UserRoleRelation> relations = userRoleRelationMapper.selectByExample(userRelationExample(user.getId()));
            if (relations.isEmpty()) {
                Role role = serviceRole();
                // Without any active SERVICE_INSTITUTIONS role, the user cannot be attached to the
                // organization.
                AssertUtils.assertNotNull(role, DubboResultCodeEnums.INTERNAL_ERROR, "服务机构角色不存在");
                UserRoleRelation relation = new UserRoleRelation();
                relation.setUserId(user.getId());
                relation.setRoleId(role.getId());
                relation.setOrgId(param.getOrgId());
                relation.setOrgType(MechanismTypeEnum.SERVICE_ORG.name());
                relation.setStatus(STATUS_VALID);
                relation.setCreateTime(new Date());
                userRoleRelationMapper.insertSelective(relation);
            } else {
                // Every matched relation moves to the new organization and keeps its role.
                for (UserRoleRelation relation : relations) {
                    UserRoleRelation relationUpdate = new UserRoleRelation();
                    relationUpdate.setId(relation.getId());
                    relationUpdate.setOrgId(param.getOrgId());
                    relationUpdate.setUpdateTime(new Date());
                    userRoleRelationMapper.updateByPrimaryKeySelective(relationUpdate);
                }
            }
        }
        return DubboResultBuilder.success();
    }

    @Override
    public DubboResult getPer(Integer perId) {
        User user = perId == null ? null : userMapper.selectByPrimaryKey(perId.longValue());
        if (user == null) {
            return DubboResultBuilder.error("人员不存在");
        }
        List<UserRoleRelation> relations = userRoleRelationMapper.selectByExample(userRelationExample(user.getId()));
        // When there are several relations, the one with the lowest id is used, because
        // userRelationExample sorts by id ascending.
        UserRoleRelation relation = relations.isEmpty() ? null : relations.get(0);
        Organization organization = relation == null || relation.getOrgId() == null ? null
                : organizationMapper.selectByPrimaryKey(relation.getOrgId());
        return DubboResultBuilder.success(toPer(user, relation, organization));
    }

    @Override
    public DubboResult checkName(String name) {
        User repeat = new User();
        repeat.setLoginName(name);
        repeat.setStatus(STATUS_VALID);
        // Only live users count, so the login name of a user with status "1" may be taken again.
        if (userMapper.selectCount(repeat) > 0) {
            return DubboResultBuilder.error("用户名已存在");
        }
        return DubboResultBuilder.success();
    }

    @Override
    public DubboResult getServiceRole() {
        // When no service role exists this is still a success, with null data.
        return DubboResultBuilder.success(serviceRole());
    }

    @Override
    public PageInfo<MediatorResponseDTO> pageMediatorList(MediatorQueryDTO orgPageReqDTO) {
        if (orgPageReqDTO.getMechanismIdList() == null || orgPageReqDTO.getMechanismIdList().isEmpty()) {
            // 不拼空的 IN 条件
            List<Long> none = new ArrayList<>();
            none.add(-1L);
            // The caller's DTO is changed in place; the mapper query then always gets one value
            // for the list.
            orgPageReqDTO.setMechanismIdList(none);
        }
        PageInfo<MediatorResponseDTO> pageInfo = PageHelper.startPage(pageNum(orgPageReqDTO.getPageNum()),
                pageSize(orgPageReqDTO.getPageSize())).doSelectPageInfo(
                () -> organizationMapper.pageMediatorList(orgPageReqDTO));
        // Replaces PageHelper's page list with a plain ArrayList holding the same elements; the
        // totals stay in pageInfo.
        pageInfo.setList(new ArrayList<>(pageInfo.getList()));
        return pageInfo;
    }

    /**
     * 唯一调用方（businessgateway 的 OrgServiceImpl.listMyOrg）传入的是当前用户id：
     * 返回该用户以服务机构角色绑定的机构。
     */
    @Override
    public DubboResult listMyOrg(String areaName) {
        // A non-numeric argument gives a null id and so an empty list.
        Long userId = toLong(areaName);
        Set<Long> orgIds = new LinkedHashSet<>();
        if (userId != null) {
            for (UserRoleRelation relation : userRoleRelationMapper.selectByExample(userRelationExample(userId))) {
                orgIds.add(relation.getOrgId());
            }
        }
        // selectValidOrgs drops ids of deleted organizations and sorts by creation time, newest
        // first.
        return DubboResultBuilder.success(toOrgList(selectValidOrgs(orgIds)));
    }

    /**
     * 唯一调用方（businessgateway 的 OrgServiceImpl.listAddOrg）传入的是当前用户id：
     * 返回该用户可管理（可为其添加人员）的全部服务机构，不分页。
     */
    @Override
    public DubboResult listAddOrg(String areaCode) {
        Set<Long> orgIds = visibleOrgIds(toLong(areaCode), null);
        return DubboResultBuilder.success(toOrgList(selectValidOrgs(orgIds)));
    }

    /**
     * 接受数字或数字字符串；为空或不是数字时返回成功、data 为空。
     */
    @Override
    public DubboResult<Organization> getOrgById(Object id) {
        // A Number is cut to a long, so 3.9 becomes 3; any other object goes through its text
        // form, and non-numeric text gives a null id.
        Long orgId = id instanceof Number ? Long.valueOf(((Number) id).longValue())
                : toLong(id == null ? null : id.toString());
        if (orgId == null) {
            return DubboResultBuilder.success(null);
        }
        return DubboResultBuilder.success(organizationMapper.selectByPrimaryKey(orgId));
    }

    /**
     * 用户可见的服务机构id：服务机构角色的本机构及下级机构，加上司法行政机构角色辖区内的服务机构
     * （与 UserServiceApiImpl.getOrgList 相同的范围）。
     */
    private Set<Long> visibleOrgIds(Long userId, Long menuId) {
        Set<Long> result = new HashSet<>();
        if (userId == null) {
            return result;
        }
        List<UserRoleRelationDTO> userRoleRelationDTO = userServiceApi.getUserRoleRelationDTO(userId, menuId);
        Set<Long> orgIds = new HashSet<>();
        Set<Long> mecIds = new HashSet<>();
        for (UserRoleRelationDTO item : userRoleRelationDTO) {
            // Relations with any other role type add no ids.
            if (RoleTypeEnum.JUDICIAL_ADMINISTRATION.name().equals(item.getRoleType())) {
                mecIds.add(item.getOrgId());
            } else if (RoleTypeEnum.SERVICE_INSTITUTIONS.name().equals(item.getRoleType())) {
                orgIds.add(item.getOrgId());
            }
        }
        if (!orgIds.isEmpty()) {
            result.addAll(mechanismServiceApi.getOrgDownIds(new ArrayList<>(orgIds), RoleTypeEnum.SERVICE_INSTITUTIONS));
        }
        if (!mecIds.isEmpty()) {
            result.addAll(mechanismServiceApi.getOrgAreaIds(new ArrayList<>(mecIds), RoleTypeEnum.JUDICIAL_ADMINISTRATION));
        }
        // Null ids from the relations or the mechanism service are dropped, so that callers never
        // put a null in an IN list.
        result.remove(null);
        return result;
    }

    private List<Organization> selectValidOrgs(Set<Long> orgIds) {
        // The caller's set is changed: a null entry is removed from it.
        orgIds.remove(null);
        if (orgIds.isEmpty()) {
            return new ArrayList<>();
        }
        Example example = new Example(Organization.class);
        example.createCriteria().andIn("id", orgIds).andEqualTo("status", STATUS_VALID);
        example.setOrderByClause("create_time desc");
        return organizationMapper.selectByExample(example);
    }

    /** 服务机构角色：roleType 为 SERVICE_INSTITUTIONS 的有效角色，默认角色优先 */
    private Role serviceRole() {
        Example example = new Example(Role.class);
        example.createCriteria().andEqualTo("roleType", RoleTypeEnum.SERVICE_INSTITUTIONS.name())
                .andEqualTo("status", STATUS_VALID);
        // Puts roles with the higher default_flag first, then the lowest id, so the first row is
        // the chosen role.
        example.setOrderByClause("default_flag desc, id asc");
        List<Role> roles = roleMapper.selectByExample(example);
        return roles.isEmpty() ? null : roles.get(0);
    }

    /** 用户挂在服务机构下的、未删除的关系 */
    private Example userRelationExample(Long userId) {
        Example example = new Example(UserRoleRelation.class);
        example.createCriteria().andEqualTo("userId", userId)
                .andEqualTo("orgType", MechanismTypeEnum.SERVICE_ORG.name());
        // example.and adds the status group as a second criteria block, joined to the first one
        // with AND.
        example.and(notDeleted(example));
        example.setOrderByClause("id asc");
        return example;
    }

    /** 机构下（可限定人员）的、未删除的服务机构关系 */
    private Example relationExample(Set<Long> orgIds, Set<Long> userIds) {
        Example example = new Example(UserRoleRelation.class);
        Example.Criteria criteria = example.createCriteria().andIn("orgId", orgIds)
                .andEqualTo("orgType", MechanismTypeEnum.SERVICE_ORG.name());
        if (userIds != null) {
            criteria.andIn("userId", userIds);
        }
        example.and(notDeleted(example));
        return example;
    }

    /** 关系表的 status 可能未写入（addUserInfo 不设置），为空也视为有效 */
    private Example.Criteria notDeleted(Example example) {
        // This gives (status IS NULL OR status = "0"), so a relation with status "1" is left out.
        return example.createCriteria().orIsNull("status").orEqualTo("status", STATUS_VALID);
    }

    /**
     * 由 regionCode 沿行政区划上级补全省、市、区县、街道的编码和名称，区划级别以请求为准。
     */
    private void fillRegion(Organization organization, String regionLevel, String regionCode) {
        organization.setRegionLevel(regionLevel);
        organization.setRegionCode(regionCode);
        // All levels are cleared first, so levels that this code does not reach stay null.
        organization.setProvCode(null);
        organization.setProvName(null);
        organization.setCityCode(null);
        organization.setCityName(null);
        organization.setAreaCode(null);
        organization.setAreaName(null);
        organization.setStreetCode(null);
        organization.setStreetName(null);
        // 本级编码直接取 regionCode（行政区划表查不到时也有值），名称及上级由行政区划表补全
        Integer level = toInteger(regionLevel);
        if (areaProperty(level) != null) {
            setAreaField(organization, level, regionCode, null);
        }
        String code = regionCode;
        // 最多四级，防止数据成环
        for (int i = 0; i < 4 && StringUtils.isNotBlank(code) && !"root".equals(code); i++) {
            Areas areas = areaServiceApi.selectByCode(code).getData();
            if (areas == null || areas.getLevel() == null) {
                break;
            }
            setAreaField(organization, areas.getLevel(), areas.getCode(), areas.getName());
            code = areas.getParentCode();
        }
    }

    private void setAreaField(Organization organization, Integer level, String code, String name) {
        // Both callers pass a non-null level; levels outside 1 to 4 change nothing.
        switch (level) {
            case 1:
                organization.setProvCode(code);
                organization.setProvName(name);
                break;
            case 2:
                organization.setCityCode(code);
                organization.setCityName(name);
                break;
            case 3:
                organization.setAreaCode(code);
                organization.setAreaName(name);
                break;
            case 4:
                organization.setStreetCode(code);
                organization.setStreetName(name);
                break;
            default:
                break;
        }
    }

    /** 地址信息存为 JSON；未单独填写详细地址时取请求的详细地址 */
    private String toAddressJson(SaveOrgRequestDTO param) {
        // The request's own location object is changed when its address is blank.
        LocationInfoRequestDTO location = param.getLocationInfoRequestDTO();
        if (location == null) {
            location = new LocationInfoRequestDTO();
        }
        if (StringUtils.isBlank(location.getAddress())) {
            location.setAddress(param.getAddress());
        }
        return JSON.toJSONString(location);
    }

    private ArrayList<OrgListResponseDTO> toOrgList(List<Organization> organizations) {
        ArrayList<OrgListResponseDTO> list = new ArrayList<>();
        for (Organization organization : organizations) {
            OrgListResponseDTO dto = new OrgListResponseDTO();
            dto.setId(organization.getId());
            dto.setOrgName(organization.getOrgName());
            dto.setOrgType(organization.getOrgType());
            dto.setOrgTypeName(orgTypeName(organization.getOrgType()));
            list.add(dto);
        }
        return list;
    }

    /**
     * Any argument may be null; the fields that come from it are then left unset.
     */
    private ListPerResponseDTO toPer(User user, UserRoleRelation relation, Organization organization) {
        ListPerResponseDTO dto = new ListPerResponseDTO();
        if (user != null) {
            dto.setId(user.getId());
            dto.setUserName(user.getUserName());
            dto.setLoginName(user.getLoginName());
            dto.setPersonnelType(user.getPersonnelType());
            dto.setPersonnelTypeName(PersonnelTypeEnum.getValue(user.getPersonnelType()));
            dto.setMobilePhone(decrypt(user.getMobilePhone()));
        }
        if (relation != null) {
            dto.setUrrId(relation.getId());
            dto.setOrgId(relation.getOrgId());
        }
        if (organization != null) {
            dto.setOrgName(organization.getOrgName());
        }
        return dto;
    }

    private String orgTypeName(String orgType) {
        OrgTypeEnum orgTypeEnum = OrgTypeEnum.getOrgType(orgType);
        return orgTypeEnum == null ? null : orgTypeEnum.getValue();
    }

    /**
     * 逗号分隔的编码转名称：服务类型为 CaseTypeEnum，擅长领域为 DisputeTypeEnum；未知编码原样保留。
     */
    private String codeNames(String codes, boolean caseType) {
        // Example: "A, ,B", where B is not a constant of the enum, gives A's display name followed
        // by ",B". Blank parts are skipped, and a blank input gives null.
        if (StringUtils.isBlank(codes)) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (String code : codes.split(",")) {
            String trimmed = code.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            String name = trimmed;
            try {
                // Enum valueOf throws IllegalArgumentException for a name it does not know, and
                // the catch below relies on that.
                name = caseType ? CaseTypeEnum.valueOf(trimmed).getValue() : DisputeTypeEnum.valueOf(trimmed).getValue();
            } catch (IllegalArgumentException e) {
                log.warn("未知编码：{}", trimmed);
            }
            names.add(name);
        }
        return StringUtils.join(names, ",");
    }

    /** 手机号解密；不是本密钥加密的值（如历史明文）原样返回 */
    private String decrypt(String value) {
        try {
            // Only IllegalArgumentException falls back to the raw value; any other exception from
            // the decryption still propagates.
            return AESUtil.ecpDecrypt(value, AES_KEY);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    private String areaProperty(Integer level) {
        if (level == null) {
            return null;
        }
        switch (level) {
            case 1:
                return "provCode";
            case 2:
                return "cityCode";
            case 3:
                return "areaCode";
            case 4:
                return "streetCode";
            default:
                return null;
        }
    }

    /**
     * Blank or non-numeric text gives null rather than throwing, so callers treat bad ids as
     * absent.
     */
    private Long toLong(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Integer toInteger(String value) {
        Long number = toLong(value);
        // intValue keeps only the low 32 bits, so a value outside the int range becomes a
        // different number.
        return number == null ? null : Integer.valueOf(number.intValue());
    }

    private int pageNum(Integer pageNum) {
        // Null, zero or negative page numbers become 1.
        return pageNum != null && pageNum >= 1 ? pageNum : 1;
    }

    private int pageSize(Integer pageSize) {
        // Null, zero or negative page sizes become 10.
        return pageSize != null && pageSize >= 1 ? pageSize : 10;
    }
}
