/*
 * Queries organizations by user and menu, by filter DTO, by city code and type, by region, by
 * partial name and by mechanism region, and collects ids beneath an organization at province, city
 * and area level. Several methods share their names and parameter names with MechanismMapper
 * queries.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.requestdto.OdrOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryOrgRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AddressVO;
import com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrOrgDTO;
import com.qizhong.panda.base.MyMapper;

import java.math.BigInteger;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrganizationMapper extends MyMapper<Organization> {

    List<Organization> getUserOrganization(@Param("userId") Long userId, @Param("menuId") Long menuId);

    /**
     * The DTO is bound as dto, so the SQL reads dto.someField; getOrgByCityCodeAndType does the
     * same.
     */
    List<Organization> getOrgList(@Param("dto") QueryOrgRequestDTO org);

    List<OdrOrgDTO> getOrgByCityCodeAndType(@Param("dto") OdrOrgRequestDTO request);

    /**
     * This and the next two take an unannotated Long that binds to any placeholder name.
     */
    List<Long> getDownProIds(Long orgId);

    List<Long> getDownCityIds(Long orgId);

    List<Long> getDownAreaIds(Long orgId);

    List<Long> getAreaProIds(@Param("regionCode") String regionCode, @Param("regionLevel") String regionLevel);

    List<Long> getAreaCityIds(@Param("regionCode") String regionCode, @Param("regionLevel") String regionLevel);

    List<Long> getAreaAreaIds(@Param("regionCode") String regionCode, @Param("regionLevel") String regionLevel);

    List<MediatorResponseDTO> pageMediatorList(MediatorQueryDTO mediatorQueryDTO);

    List<Organization> getOrgByMech(@Param("regionCode") String regionCode, @Param("regionLevel") String regionLevel);

    List<Organization> getOrganizationByLikeName(@Param("name") String name);

    /**
     * Shares its name with LogOrgMapper.saveLogOrg but takes an Organization, read as
     * organization.someField, and returns nothing.
     */
    void saveLogOrg(@Param("organization") Organization organizationNode);

    /**
     * Null when the id matches no row; the SQL sees the argument as orgId.
     */
    AddressVO queryProvCityArea(@Param("orgId")BigInteger orgId);
}
