/*
 * Saves an organization through OrgServiceApi and reads it back using the id returned in the
 * result data. It then checks that an id with no row, and the seeded admin login name, are both
 * refused.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.OrgServiceApi;
import com.dravivan.nonlitigation.business.requestdto.SaveOrgRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.OrganizationDetailResponseDTO;

import javax.annotation.Resource;

import org.junit.Test;

public class OrgServiceApiTest extends BusinessContextTest {

	@Resource
	private OrgServiceApi orgServiceApi;

	@Test
	public void savedOrganisationIsReadBackAndUnknownOneIsRefused() {
		SaveOrgRequestDTO org = new SaveOrgRequestDTO();
		org.setOrgName("调解中心" + System.nanoTime());
		org.setContractorPhone("13800000000");
		DubboResult saved = orgServiceApi.saveOrg(org);
		assertTrue(saved.getMessage(), saved.isSuccess());

		// saveOrg returns the new id as a Long in its data, while getOrg takes an int, hence the
		// narrowing.
		DubboResult read = orgServiceApi.getOrg(((Long) saved.getData()).intValue());
		assertTrue(read.isSuccess());
		assertEquals(org.getOrgName(), ((OrganizationDetailResponseDTO) read.getData()).getOrgName());

		// Integer.MAX_VALUE is used as an id that no inserted row is expected to reach; the lookup
		// reports failure in its result instead of throwing.
		assertFalse(orgServiceApi.getOrg(Integer.MAX_VALUE).isSuccess());
	}

	@Test
	public void loginNameOfTheAdministratorIsTaken() {
		// checkName fails for a login name that already exists (admin in the seeded data) and
		// succeeds for a fresh nanoTime-based one.
		assertFalse(orgServiceApi.checkName("admin").isSuccess());
		assertTrue(orgServiceApi.checkName("nobody" + System.nanoTime()).isSuccess());
	}
}
