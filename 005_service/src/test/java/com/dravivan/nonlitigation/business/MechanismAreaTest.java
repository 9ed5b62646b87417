/*
 * Builds a three-level region chain in the areas table, places two mechanisms and two
 * organizations on it, and checks the id sets that getOrgDownIds and getOrgAreaIds return for each
 * starting body. The role type passed with an id tells the service which kind of body the id
 * refers to. In these fixtures JUDICIAL_ADMINISTRATION goes with mechanism ids and
 * SERVICE_INSTITUTIONS with organization ids. Results are compared as sets, so the order the
 * service returns is not part of what is tested.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertEquals;

import com.dravivan.nonlitigation.business.api.MechanismServiceApi;
import com.dravivan.nonlitigation.business.common.enums.RoleTypeEnum;
import com.dravivan.nonlitigation.business.dao.AreasMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.domain.Areas;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.Organization;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * The region lookups of MechanismMapper and OrganizationMapper through MechanismServiceApiImpl:
 * province P contains city C, which contains area A (areas table); mechanisms at P and A,
 * organizations at C and A.
 */
public class MechanismAreaTest extends BusinessContextTest {

	@Resource
	private MechanismServiceApi mechanismServiceApi;

	@Resource
	private AreasMapper areasMapper;

	@Resource
	private MechanismMapper mechanismMapper;

	@Resource
	private OrganizationMapper organizationMapper;

	@Test
	public void bodiesAreFoundWithinTheirRegions() {
		// Codes nest by prefix: for p = P123, c is P123C and a is P123CA, and each is registered
		// below with the previous one as its parent code.
		String p = "P" + System.nanoTime();
		String c = p + "C";
		String a = c + "A";
		area(p, 1, "root");
		area(c, 2, p);
		area(a, 3, c);
		// The second argument is the region level as a string, matching the level given to area
		// for that same code (1 for p, 2 for c, 3 for a).
		Long mecP = mechanism(p, "1");
		Long mecA = mechanism(a, "3");
		Long orgC = organization(c, "2");
		Long orgA = organization(a, "3");

		RoleTypeEnum judicial = RoleTypeEnum.JUDICIAL_ADMINISTRATION;
		RoleTypeEnum service = RoleTypeEnum.SERVICE_INSTITUTIONS;
		// Mechanisms below a province mechanism; an area mechanism is not expanded.
		assertEquals(set(mecP, mecA), set(mechanismServiceApi.getOrgDownIds(Collections.singletonList(mecP), judicial)));
		// Starting from the area-level mechanism yields only itself, although the province query
		// above includes it.
		assertEquals(set(mecA), set(mechanismServiceApi.getOrgDownIds(Collections.singletonList(mecA), judicial)));
		// Organizations below a city organization.
		assertEquals(set(orgC, orgA), set(mechanismServiceApi.getOrgDownIds(Collections.singletonList(orgC), service)));
		// Organizations within a mechanism's region, and mechanisms within an organization's.
		assertEquals(set(orgC, orgA), set(mechanismServiceApi.getOrgAreaIds(Collections.singletonList(mecP), judicial)));
		// From the area mechanism, only the organization at the same area code is found, not the
		// city organization above it.
		assertEquals(set(orgA), set(mechanismServiceApi.getOrgAreaIds(Collections.singletonList(mecA), judicial)));
		assertEquals(set(mecA), set(mechanismServiceApi.getOrgAreaIds(Collections.singletonList(orgA), service)));
		// From the city organization, the mechanism at the area below it is found, but not the
		// province mechanism above.
		assertEquals(set(mecA), set(mechanismServiceApi.getOrgAreaIds(Collections.singletonList(orgC), service)));
	}

	/**
	 * Uses the code as the name as well; insertSelective writes only the fields set here.
	 */
	private void area(String code, int level, String parentCode) {
		Areas areas = new Areas();
		areas.setCode(code);
		areas.setName(code);
		areas.setLevel(level);
		areas.setParentCode(parentCode);
		areasMapper.insertSelective(areas);
	}

	/**
	 * Inserts an enabled ORGANIZATIONAL mechanism with status 0 and returns the id that
	 * insertSelective stored back on the object, which the assertions compare against.
	 */
	private Long mechanism(String regionCode, String regionLevel) {
		Mechanism mechanism = new Mechanism();
		mechanism.setMechanismName("司法局" + regionCode);
		mechanism.setMechanismType("ORGANIZATIONAL");
		mechanism.setRegionCode(regionCode);
		mechanism.setRegionLevel(regionLevel);
		mechanism.setEnabled("YES");
		mechanism.setStatus("0");
		mechanismMapper.insertSelective(mechanism);
		return mechanism.getId();
	}

	private Long organization(String regionCode, String regionLevel) {
		Organization organization = new Organization();
		organization.setOrgName("调解委员会" + regionCode);
		organization.setRegionCode(regionCode);
		organization.setRegionLevel(regionLevel);
		organization.setStatus("0");
		organizationMapper.insertSelective(organization);
		return organization.getId();
	}

	/**
	 * Turns the expected ids into a set; together with the List overload below, this lets expected
	 * and returned ids be compared regardless of order, with duplicates collapsing into one entry.
	 */
	private static Set<Long> set(Long... ids) {
		return new HashSet<>(Arrays.asList(ids));
	}

	private static Set<Long> set(List<Long> ids) {
		return new HashSet<>(ids);
	}
}
