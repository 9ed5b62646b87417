/*
 * Gateway service for organisation, personnel and area management. It forwards each request to
 * OrgServiceApi, UserServiceApi or AreaServiceApi and converts the returned DubboResult into an
 * APIResult. Listing methods replace any user id in the request with the current user from
 * JWTContextUtil, so every query runs as that user. Adding or editing an organisation, deleting
 * one, editing a person and adding a user each send an asynchronous usage-log entry through
 * LogUsageServiceApi. Each entry carries the LogUsageTypeEnum values for the operation and the
 * current user's id and name. getAreas combines the user's role relations with the area tree to
 * return only the sub-areas that user may select.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.security.JWTContextUtil;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.AreaServiceApi;
import com.dravivan.nonlitigation.business.api.LogUsageServiceApi;
import com.dravivan.nonlitigation.business.api.OrgServiceApi;
import com.dravivan.nonlitigation.business.api.UserServiceApi;
import com.dravivan.nonlitigation.business.common.enums.LogUsageTypeEnum;
import com.dravivan.nonlitigation.business.domain.Role;
import com.dravivan.nonlitigation.business.otherdto.UserRoleRelationDTO;
import com.dravivan.nonlitigation.business.requestdto.AreaRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.OrgUserAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryPerRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.SaveOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdatePerRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UserAddRoleRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserUsageLogDto;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.service.OrgService;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.qizhong.panda.utils.BeanConvertUtils;
import com.qizhong.panda.utils.DubboResult2APIResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class OrgServiceImpl implements OrgService {

    @Resource
    OrgServiceApi orgServiceApi;

    @Resource
    UserServiceApi userServiceApi;

    @Resource
    AreaServiceApi areaServiceApi;

    @Resource
    private LogUsageServiceApi logUsageServiceApi;

    @Override
    public APIResult saveOrg(SaveOrgRequestDTO saveOrgRequestDTO) {
        DubboResult dubboResult;
        dubboResult = orgServiceApi.saveOrg(saveOrgRequestDTO);

        // An empty id means a new organisation, logged as MECHANISM_ADD; otherwise the request is
        // an edit, logged as MECHANISM_EDIT. The log is sent before the success assertion below,
        // so a failed save is still logged.
        if(StringUtils.isEmpty(saveOrgRequestDTO.getId())) {
            logUsageServiceApi.mechanismAsync(new UserUsageLogDto(LogUsageTypeEnum.MECHANISM_MANAGEMENT.getOperating(),
                    LogUsageTypeEnum.MECHANISM_ADD.getOperating(), LogUsageTypeEnum.MECHANISM_ADD.getIsCore(),
                    JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
        }else {
            logUsageServiceApi.mechanismAsync(new UserUsageLogDto(LogUsageTypeEnum.MECHANISM_MANAGEMENT.getOperating(),
                    LogUsageTypeEnum.MECHANISM_EDIT.getOperating(), LogUsageTypeEnum.MECHANISM_EDIT.getIsCore(),
                    JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));
        }
        // The remote result is checked only after logging; on failure AssertUtils receives
        // ErrorCode.UNEXCEPTED and the remote message.
        AssertUtils.assertTrue(dubboResult.isSuccess(), ErrorCode.UNEXCEPTED, dubboResult.getMessage());
        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @Override
    public APIResult getOrg(Integer id) {
        DubboResult org=orgServiceApi.getOrg(id);
        return DubboResult2APIResult.dubbo2APIResult(org);
    }

    @Override
    public APIResult delOrg(Integer id) {
        DubboResult dubboResult= orgServiceApi.delOrg(id);

        // Logged whatever delOrg returned.
        logUsageServiceApi.mechanismAsync(new UserUsageLogDto(LogUsageTypeEnum.MECHANISM_MANAGEMENT.getOperating(),
                LogUsageTypeEnum.MECHANISM_DELETE.getOperating(), LogUsageTypeEnum.MECHANISM_DELETE.getIsCore(),
                JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));

        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @Override
    public APIResult listOrg(QueryOrgRequestDTO queryOrgRequestDTO) {
        String currentUserId = JWTContextUtil.getCurrentUserId();

        // Overwrites any userId the caller put in the request with the authenticated user's id.
        queryOrgRequestDTO.setUserId(currentUserId);
        DubboResult dubboResult = orgServiceApi.listOrg(queryOrgRequestDTO);
        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @Override
    public APIResult listPer(QueryPerRequestDTO queryPerRequestDTO) {
        // Same scoping as listOrg: the request always carries the current user's id.
        queryPerRequestDTO.setUserId(JWTContextUtil.getCurrentUserId());
        DubboResult dubboResult= orgServiceApi.listPer(queryPerRequestDTO);
        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @Override
    public APIResult updatePer(UpdatePerRequestDTO updatePerRequestDTO) {
        DubboResult dubboResult= orgServiceApi.updatePer(updatePerRequestDTO);

        // As with delOrg, the edit is logged regardless of the remote outcome.
        logUsageServiceApi.mechanismAsync(new UserUsageLogDto(LogUsageTypeEnum.PEOPLE_MANAGEMENT.getOperating(),
                LogUsageTypeEnum.PEOPLE_EDIT.getOperating(), LogUsageTypeEnum.PEOPLE_EDIT.getIsCore(),
                JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));

        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @Override
    public APIResult getArea(String userId) {
        // Looks up relations for the given userId, not the current user. A non-numeric userId throws
        // NumberFormatException.
        List<UserRoleRelationDTO> userRoleRelationDTO = userServiceApi.getUserRoleRelationDTO(Long.valueOf(userId),null);
        return APIResult.success(userRoleRelationDTO);
    }

    @Override
    public APIResult getPer(Integer id) {
        DubboResult dubboResult=orgServiceApi.getPer(id);
        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @Override
    public APIResult checkName(String userName) {
        DubboResult dubboResult=orgServiceApi.checkName(userName);
        return DubboResult2APIResult.dubbo2APIResult(dubboResult);
    }

    @Override
    public APIResult addUser(OrgUserAddRequestDTO orgUserAddRequestDTO) {
        // The new user always receives the role returned by getServiceRole; a null payload makes
        // role.getId() throw NullPointerException.
        DubboResult dubboResult=orgServiceApi.getServiceRole();
        Role role=(Role)dubboResult.getData();
        // Copies the matching properties from the org request, then attaches a single role entry
        // that ties that role to the requested orgId.
        UserAddRequestDTO userAddRequestDTO= BeanConvertUtils.copyBean(orgUserAddRequestDTO, UserAddRequestDTO.class);
        UserAddRoleRequestDTO userAddRoleRequestDTO=new UserAddRoleRequestDTO();
        userAddRoleRequestDTO.setId(role.getId());
        userAddRoleRequestDTO.setRoleType(role.getRoleType());
        userAddRoleRequestDTO.setOrgId(orgUserAddRequestDTO.getOrgId());
        ArrayList<UserAddRoleRequestDTO> userAddRoleRequestDTOS = Lists.newArrayList(userAddRoleRequestDTO);
        userAddRequestDTO.setRoleInfo(userAddRoleRequestDTOS);
        DubboResult addUserResult=userServiceApi.addUserInfo(userAddRequestDTO);

        // The usage log is sent whether or not addUserInfo succeeded.
        logUsageServiceApi.mechanismAsync(new UserUsageLogDto(LogUsageTypeEnum.PEOPLE_MANAGEMENT.getOperating(),
                LogUsageTypeEnum.PEOPLE_ADD.getOperating(), LogUsageTypeEnum.PEOPLE_ADD.getIsCore(),
                JWTContextUtil.getCurrentUserId(), JWTContextUtil.getCurrentUserName()));

        return DubboResult2APIResult.dubbo2APIResult(addUserResult);
    }

    @Override
    public APIResult getAreas(String parentCode) {
        String currentUserId = JWTContextUtil.getCurrentUserId();
        List<UserRoleRelationDTO> userRoleRelationDTO = userServiceApi.getUserRoleRelationDTO(Long.valueOf(currentUserId),null);
        // A user with no role relations gets an empty success result, and no area lookups are
        // made.
        if (userRoleRelationDTO.size()==0){
            return APIResult.success();
        }
        AreaRequestDTO areaRequestDTO = new AreaRequestDTO();
        areaRequestDTO.setCode(parentCode);
        DubboResult<ArrayList<AreaResponseDTO>> list = areaServiceApi.list(areaRequestDTO);
        // Resolves parentCode to its area record and keeps the first match; if the lookup returns
        // no area, get(0) throws.
        AreaResponseDTO dto = list.getData().get(0);
        // "0" means the user has no narrower code below this area, i.e. access to all its children
        HashSet<String> codes = Sets.newHashSet();
        userRoleRelationDTO.forEach(x->{
            // Each relation whose code at the parent's level equals the parent code adds its
            // next-level code. A level 1 parent collects city codes, level 2 collects area codes
            // and level 3 collects street codes. Relations for other areas, and parents at any
            // other level, add nothing.
            if (dto.getLevel().equals(1) && dto.getCode().equals(x.getProvCode())){
                String s = StringUtils.isEmpty(x.getCityCode()) ? "0" : x.getCityCode();
                codes.add(s);
            } else if (dto.getLevel().equals(2) && dto.getCode().equals(x.getCityCode())){
                String s = StringUtils.isEmpty(x.getAreaCode()) ? "0" : x.getAreaCode();
                codes.add(s);
            } else if (dto.getLevel().equals(3) && dto.getCode().equals(x.getAreaCode())){
                String s = StringUtils.isEmpty(x.getStreetCode()) ? "0" : x.getStreetCode();
                codes.add(s);
            }
        });

        ArrayList<AreaResponseDTO> responseDTOS = Lists.newArrayList();
        // A single unrestricted relation is enough to return all direct children of the parent.
        // For example, city C with relations (C, A1) and (C, empty) gives codes {A1, "0"}, so
        // every area under C comes back.
        if (codes.contains("0")){
            String code = dto.getCode();
            AreaRequestDTO requestDTO = new AreaRequestDTO();
            requestDTO.setParentCode(code);
            DubboResult<ArrayList<AreaResponseDTO>> result = areaServiceApi.list(requestDTO);
            // elapsedTime is set to 0 for this full-children reply and to 1 for the restricted
            // reply below, which marks which branch produced the result.
            result.setElapsedTime(0L);
            return APIResult.success(result);
        }
        // Otherwise each collected code is fetched with its own remote call and its first match
        // kept, so codes {A1} return only A1. An empty code set gives an empty list.
        codes.forEach(x->{
            AreaRequestDTO codeRequestDTO = new AreaRequestDTO();
            codeRequestDTO.setCode(x);
            DubboResult<ArrayList<AreaResponseDTO>> codeResult = areaServiceApi.list(codeRequestDTO);
            AreaResponseDTO areaResponseDTO = codeResult.getData().get(0);
            responseDTOS.add(areaResponseDTO);
        });
        // The restricted areas are sorted by ascending level before being wrapped in a new
        // successful DubboResult.
        List<AreaResponseDTO> collect = responseDTOS.stream().sorted(Comparator.comparingInt(AreaResponseDTO::getLevel)).collect(Collectors.toList());
        DubboResult result = DubboResultBuilder.success((Serializable) collect);
        result.setElapsedTime(1L);
        return APIResult.success(result);
    }

    @Override
    public APIResult listMyOrg() {
        String currentUserId = JWTContextUtil.getCurrentUserId();

        // Both listMyOrg and listAddOrg pass only the current user's id; which organisations are
        // returned is decided by the remote service.
        DubboResult result = orgServiceApi.listMyOrg(currentUserId);
        return DubboResult2APIResult.dubbo2APIResult(result);
    }

    @Override
    public APIResult listAddOrg() {
        String currentUserId = JWTContextUtil.getCurrentUserId();
        DubboResult result = orgServiceApi.listAddOrg(currentUserId);
        return DubboResult2APIResult.dubbo2APIResult(result);
    }


}
