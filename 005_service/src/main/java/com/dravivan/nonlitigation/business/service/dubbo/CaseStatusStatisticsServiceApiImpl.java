/*
 * Computes case statistics for the menu a user is working in. The menu's type picks the case
 * filter. For assign menus it is the assignment mechanism IDs from the user's mechanisms, and for
 * deal menus the service organization IDs from the user's organizations. Register menus use
 * register mechanism and organization IDs. Each method puts this filter and its status filters
 * into one parameter map, passes the map to LawCaseMapper and wraps the returned list in a success
 * result. dealParam is the shared step that turns each mechanism into the IDs added to the filter
 * set.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.api.CaseStatusStatisticsServiceApi;
import com.dravivan.nonlitigation.business.common.enums.MenuTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.BusinessMsgUtils;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.MenuInfoMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.MenuInfo;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.responsedto.CaseStatusStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CirculationStatusStatisticsResponseDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CaseStatusStatisticsServiceApiImpl implements CaseStatusStatisticsServiceApi {


    private static final Logger log = LoggerFactory.getLogger(CaseStatusStatisticsServiceApiImpl.class);

    @Resource
    private LawCaseMapper lawCaseMapper;

    @Resource
    private MechanismMapper mechanismMapper;

    @Resource
    private OrganizationMapper organizationMapper;

    @Resource
    private MenuInfoMapper menuInfoMapper;

    @Override
    public DubboResult<ArrayList<CaseTypeStatisticsResponseDTO>> caseTypeStatistics(Long userId, Long menuId, Boolean dataRange, String circulationStatus, String mediateResult) {
        // This map is the only input to the mapper query, so every filter must be put into it
        // before the query call.
        Map<String, Object> param = new HashMap<>();
        // menuId must name an existing menu, because a null result would fail at getMenuType
        // before any branch is chosen.
        MenuInfo menuInfo = menuInfoMapper.getMenuById(menuId);
        if (MenuTypeEnum.CASE_ASSIGN.name().equals(menuInfo.getMenuType())) {
            Set<Long> mechIds = new HashSet<>();
            // Seeding with -1 keeps the set non-empty when the user has no mechanisms, so the
            // filter is still passed as a one-element set rather than an empty one.
            mechIds.add(-1L);
            List<Mechanism> mechanisms = mechanismMapper.getUserMechanism(userId, menuId);
            for (Mechanism mechanism: mechanisms) {
                // dealParam adds to the same set it receives and returns it, and the set drops IDs
                // reached through more than one mechanism. With dataRange true, each mechanism may
                // also bring in the IDs from getLowMechanisms.
                mechIds = dealParam(mechIds, mechanism, dataRange);
            }
            param.put("assignmentMechanismId", mechIds);
        } else if (MenuTypeEnum.CASE_DEAL.name().equals(menuInfo.getMenuType())) {
            // Unlike the mechanism IDs, this is a list, so an organization returned twice appears
            // twice.
            List<Long> orgIds = new ArrayList<>();
            orgIds.add(-1L);
            List<Organization> organizations = organizationMapper.getUserOrganization(userId, menuId);
            for (Organization organization: organizations) {
                orgIds.add(organization.getId());
            }
            param.put("serviceOrgId", orgIds);
        } else {
            // Any other menu type goes to AssertUtils with false and an internal-error code, so no
            // statistics query is built for it.
            AssertUtils.assertTrue(false, DubboResultCodeEnums.INTERNAL_ERROR, BusinessMsgUtils.get("business.valid.orgNotFound"));
        }
        // Both values go in as raw strings, unlike circulationStatusStatistics, which splits its
        // status on commas.
        param.put("circulationStatus", circulationStatus);
        param.put("mediateResult",mediateResult);
        List<CaseTypeStatisticsResponseDTO> caseTypeStatistics = lawCaseMapper.caseTypeStatistics(param);
        return DubboResultBuilder.success((ArrayList<CaseTypeStatisticsResponseDTO>) caseTypeStatistics);
    }

    @Override
    public DubboResult<ArrayList<CaseStatusStatisticsResponseDTO>> caseStatusStatistics(Long userId, Long menuId, String caseStatus) {
        Map<String, Object> param = new HashMap<>();
        MenuInfo menuInfo = menuInfoMapper.getMenuById(menuId);
        if (MenuTypeEnum.CASE_REGISTER.name().equals(menuInfo.getMenuType())) {
            List<Organization> organizations = organizationMapper.getUserOrganization(userId, menuId);
            List<Mechanism> mechanisms = mechanismMapper.getUserMechanism(userId, menuId);
            // No -1 seed here: when the user has no mechanisms the key is left out entirely, and
            // when neither list has entries the map carries only caseStatus.
            if (mechanisms != null && mechanisms.size() > 0) {
                Set<Long> mechIds = new HashSet<>();
                for (Mechanism mechanism: mechanisms) {
                    // dataRange is fixed to false, so each mechanism contributes only its own ID.
                    mechIds = dealParam(mechIds, mechanism, false);
                }
                param.put("registerMechanismId", mechIds);
            }
            if (organizations != null && organizations.size() > 0) {
                List<Long> orgIds = new ArrayList<>();
                for (Organization organization: organizations) {
                    orgIds.add(organization.getId());
                }
                param.put("registerOrgId", orgIds);
            }
        } else {
            AssertUtils.assertTrue(false, DubboResultCodeEnums.INTERNAL_ERROR, BusinessMsgUtils.get("business.valid.orgNotFound"));
        }
        // caseStatus must not be null. For example, "2,5" becomes {"2","5"}, and an empty string
        // becomes a single empty element.
        String[] status = caseStatus.split(",");
        param.put("caseStatus", status);
        List<CaseStatusStatisticsResponseDTO> caseStatusStatisticsDTOS = lawCaseMapper.caseStatusStatistics(param);
        return DubboResultBuilder.success((ArrayList<CaseStatusStatisticsResponseDTO>) caseStatusStatisticsDTOS);
    }

    @Override
    public DubboResult<ArrayList<CirculationStatusStatisticsResponseDTO>> circulationStatusStatistics(Long userId, Long menuId, String circulationStatus, String mediateResult) {
        Map<String, Object> param = new HashMap<>();
        MenuInfo menuInfo = menuInfoMapper.getMenuById(menuId);
        if (MenuTypeEnum.CASE_ASSIGN.name().equals(menuInfo.getMenuType())) {
            Set<Long> mechIds = new HashSet<>();
            mechIds.add(-1L);
            List<Mechanism> mechanisms = mechanismMapper.getUserMechanism(userId, menuId);
            for (Mechanism mechanism: mechanisms) {
                // Unlike caseTypeStatistics, the data range is always off here, so lower
                // mechanisms are never added.
                mechIds = dealParam(mechIds, mechanism, false);
            }
            param.put("assignmentMechanismId", mechIds);
        } else if (MenuTypeEnum.CASE_DEAL.name().equals(menuInfo.getMenuType())) {
            List<Long> orgIds = new ArrayList<>();
            orgIds.add(-1L);
            List<Organization> organizations = organizationMapper.getUserOrganization(userId, menuId);
            for (Organization organization: organizations) {
                orgIds.add(organization.getId());
            }
            param.put("serviceOrgId", orgIds);
        } else {
            AssertUtils.assertTrue(false, DubboResultCodeEnums.INTERNAL_ERROR, BusinessMsgUtils.get("business.valid.orgNotFound"));
        }
        // Splitting on commas means "1,3" is passed as {"1","3"}, and a null circulationStatus
        // fails here.
        String[] status = circulationStatus.split(",");
        param.put("circulationStatus", status);
        List<CirculationStatusStatisticsResponseDTO> circulationStatusStatistics = lawCaseMapper.circulationStatusStatistics(param);
        // The second query reuses the same map and mechanism or organization filter, but nulls
        // circulationStatus and adds mediateResult. Its rows are appended after the status rows,
        // so the response holds both groups in that order.
        if(StringUtils.isNotBlank(mediateResult)){
            param.put("circulationStatus",null);
            param.put("mediateResult",mediateResult);
            List<CirculationStatusStatisticsResponseDTO> failList = lawCaseMapper.circulationStatusStatistics(param);
            circulationStatusStatistics.addAll(failList);
        }
        return DubboResultBuilder.success((ArrayList<CirculationStatusStatisticsResponseDTO>) circulationStatusStatistics);
    }

    /**
     * Adds IDs to mechIds and returns that same set. With dataRange on, the mechanism's own ID is
     * added only when its region level is "1" or "2". All mechanisms from getLowMechanisms for its
     * level, region code and type are always added. For example, a level "3" mechanism contributes
     * only the IDs of that lookup, not its own. With dataRange off, only its own ID is added.
     */
    public Set<Long> dealParam(Set<Long> mechIds, Mechanism mechanism, boolean dataRange) {
        if (dataRange){
            if ("1".equals(mechanism.getRegionLevel()) || "2".equals(mechanism.getRegionLevel())) {
                mechIds.add(mechanism.getId());
            }
            List<Mechanism> mechanisms = mechanismMapper.getLowMechanisms(mechanism.getRegionLevel(), mechanism.getRegionCode(), mechanism.getMechanismType());
            for (Mechanism m : mechanisms) {
                mechIds.add(m.getId());
            }
        } else {
            mechIds.add(mechanism.getId());
        }
        return mechIds;
    }

}
