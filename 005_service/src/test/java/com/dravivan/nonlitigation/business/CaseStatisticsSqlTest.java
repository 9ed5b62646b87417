/*
 * Writes cases with fixed creation days through insert, and progress rows dated like their case,
 * then checks platform statistics, the court transfer list, the open organization list and the
 * home statistics against exact counts. The first test uses 2001 and an organization with a
 * per-run city code. The second uses 2002 and the seeded administrator.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dravivan.nonlitigation.business.api.HomeStatisticsServiceApi;
import com.dravivan.nonlitigation.business.api.OpenOrgServiceApi;
import com.dravivan.nonlitigation.business.api.StatisticsServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawProgressMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.domain.StatisticOrganization;
import com.dravivan.nonlitigation.business.requestdto.CourtTransferRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.OdrOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.StatisticRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CourtTransferStatisticsDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrOrgResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrOrgVO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.StatisticsCaseTypeDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * Statistics over cases of two months and two cities. Each test keeps to a year of its own, which no
 * other test writes in, so the counts are exact on the shared database.
 */
public class CaseStatisticsSqlTest extends BusinessContextTest {

	@Resource
	private StatisticsServiceApi statisticsServiceApi;
	@Resource
	private HomeStatisticsServiceApi homeStatisticsServiceApi;
	@Resource
	private OpenOrgServiceApi openOrgServiceApi;
	@Resource
	private LawCaseMapper lawCaseMapper;
	@Resource
	private LawProgressMapper lawProgressMapper;
	@Resource
	private OrganizationMapper organizationMapper;

	@Test
	public void platformStatisticsCountCasesPerOriginTypeOrganizationAndCity() throws Exception {
		long n = System.nanoTime();
		Organization org = new Organization();
		org.setOrgName("律所" + n);
		org.setOrgType("LAW_OFFICE");
		// The per-run city code lets listOrg below find only this organization.
		org.setCityCode("C" + n);
		org.setStatus("0");
		organizationMapper.insertSelective(org);
		String orgId = String.valueOf(org.getId());
		// Two March lawyer cases carry the organization: one from a court guide and DONE, one
		// registered by an organization and IN_PROGRESS. The April arbitration has no
		// organization.
		insert("2001-03-05", "320100", CaseOriginEnum.COURT_GUIDE, CaseTypeEnum.LAWER_MEDIATE, DisputeTypeEnum.CONTRACT, "DONE", orgId);
		insert("2001-03-20", "320200", CaseOriginEnum.ORGANIZATION_REGISTER, CaseTypeEnum.LAWER_MEDIATE, DisputeTypeEnum.LABOR, "IN_PROGRESS", orgId);
		insert("2001-04-10", "320100", CaseOriginEnum.ORGANIZATION_REGISTER, CaseTypeEnum.ARBITRATE, DisputeTypeEnum.CONTRACT, "IN_PROGRESS", null);

		// A March-only period leaves out the April case, giving one court guide, one organization
		// registration and no people application.
		StatisticsCaseOriginResponseDTO origins = statisticsServiceApi.caseOrigin(period("2001-03-01", "2001-03-31")).getData();
		assertEquals(Integer.valueOf(1), origins.getCourtGuide());
		assertEquals(Integer.valueOf(1), origins.getOrganizationRegister());
		assertEquals(Integer.valueOf(0), origins.getPeopleApply());

		StatisticRequestDTO twoMonths = period("2001-03-01", "2001-04-30");
		// Takes the first entry, expected to be the lawyer type with both of its cases. Its LABOR
		// count of 1 is the case from 20 March.
		StatisticsCaseTypeDTO lawyer = statisticsServiceApi.caseDistribute(twoMonths).getData().getList().get(0);
		assertEquals("LAWER_MEDIATE", lawyer.getCaseTypeCode());
		assertEquals(Integer.valueOf(2), lawyer.getCount());
		assertEquals(Integer.valueOf(1), lawyer.getList().stream()
				.filter(d -> "LABOR".equals(d.getDisputeTypeCode())).findFirst().get().getCount());
		StatisticOrganization counted = statisticsServiceApi.getOrganization(twoMonths).getData().getList().get(0);
		// Both lawyer cases carry the organization id. The April case has none, so the count is 2.
		assertEquals(orgId + "=2", counted.getCode() + "=" + counted.getCount());
		Map<String, Integer> cities = new TreeMap<>();
		statisticsServiceApi.getCaseTotal(twoMonths).getData().getList().forEach(c -> cities.put(c.getCode(), c.getCount()));
		// 320100 holds the cases from 5 March and 10 April, and 320200 the one from 20 March.
		assertEquals("{320100=2, 320200=1}", cities.toString());

		CourtTransferRequestDTO march = new CourtTransferRequestDTO();
		march.setDate("2001-03");
		List<CourtTransferStatisticsDTO> transfers = statisticsServiceApi.courtTransfer(march).getData().getList();
		assertEquals(1, transfers.size());
		// The one success expected for March agrees with the court-guided case that is DONE.
		assertEquals(1, transfers.get(0).getSuccessCount().intValue());

		OdrOrgRequestDTO orgs = new OdrOrgRequestDTO();
		orgs.setPageNum(1);
		orgs.setPageSize(10);
		orgs.setCityCode("C" + n);
		OdrOrgResponseDTO listed = ((OdrOrgVO) openOrgServiceApi.listOrg(orgs).getData()).getOrgs().get(0);
		// Of this organization's two cases, the DONE one is expected as ended and the IN_PROGRESS
		// one as not ended.
		assertEquals(Integer.valueOf(1), listed.getEndCaseNum());
		assertEquals(Integer.valueOf(1), listed.getNotEndCaseNum());
	}

	/** The seeded administrator (user 1) sees every case; the month is that of the progress. */
	@Test
	public void homeStatisticsCountTheMonthsCasesForTheAdministrator() throws Exception {
		LawCase courtApril = insert("2002-04-05", "320100", CaseOriginEnum.COURT_GUIDE, CaseTypeEnum.LAWER_MEDIATE, DisputeTypeEnum.CONTRACT, "IN_PROGRESS", null);
		LawCase rejected = insert("2002-04-06", "320200", CaseOriginEnum.COURT_GUIDE, CaseTypeEnum.LAWER_MEDIATE, DisputeTypeEnum.LABOR, "DONE", null);
		LawCase march = insert("2002-03-10", "320100", CaseOriginEnum.ORGANIZATION_REGISTER, CaseTypeEnum.ARBITRATE, DisputeTypeEnum.CONTRACT, "DONE", null);
		// Each progress row takes its case's creation time, so the month a progress falls in is
		// the case's month.
		progress(courtApril, "ACCEPTED");
		progress(rejected, "REJECT");
		progress(march, "ACCEPTED");

		// Only April's two lawyer cases count, one CONTRACT and one LABOR, hence one type entry
		// with count 2 and two dispute entries. The March arbitration is outside April.
		List<HomeCaseTypeResponseDTO> types = homeStatisticsServiceApi.monthCaseTypeStatistics(1L, 1L, "LAWER_MEDIATE,ARBITRATE",
				"2002-04-01  00:00:00", "2002-04-30  23:59:59", "2002-03-01  00:00:00", "2002-03-31  23:59:59").getData();
		assertEquals(1, types.size());
		assertEquals(Integer.valueOf(2), types.get(0).getMonthCaseTypeCount());
		assertEquals(2, types.get(0).getDisputeTypeResponseDTOList().size());

		List<HomeStatisticsResponseDTO> results = homeStatisticsServiceApi.monthMediateResultStatistics(1L, 1L, "IN_PROGRESS,DONE",
				"2002-04-01  00:00:00", "2002-04-30  23:59:59").getData();
		// DONE and IN_PROGRESS come from the April cases' circulation status. REJECT=1 comes from
		// the rejected case's progress status.
		assertEquals("[DONE=1, IN_PROGRESS=1, REJECT=1]", results.stream()
				.map(r -> r.getHomeStatistics() + "=" + r.getHomeStatisticsCount()).collect(Collectors.toList()).toString());

		List<HomeCaseOriginResponseDTO> origins = homeStatisticsServiceApi.caseOriginStatistics(1L, 1L, "COURT_GUIDE,ORGANIZATION_REGISTER", "2002").getData();
		// The arrays have one slot per month, January at index 0. Index 3 holds April's two
		// court-guided cases, and index 2 holds March's one organization registration. The entries
		// follow the order of origins in the argument.
		assertArrayEquals(new int[] {0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0}, origins.get(0).getCaseOriginCounts());
		assertArrayEquals(new int[] {0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, origins.get(1).getCaseOriginCounts());
	}

	private static StatisticRequestDTO period(String start, String end) {
		StatisticRequestDTO request = new StatisticRequestDTO();
		request.setStartDate(start);
		request.setEndDate(end);
		return request;
	}

	private LawCase insert(String day, String city, CaseOriginEnum origin, CaseTypeEnum type, DisputeTypeEnum dispute,
			String circulationStatus, String orgId) throws ParseException {
		LawCase lawCase = new LawCase();
		// Each case is created at 10:00 on its day in the local time zone, inside any period that
		// includes that day.
		lawCase.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " 10:00"));
		lawCase.setCityCode(city);
		lawCase.setOriginCode(origin.name());
		lawCase.setOriginDesc(origin.getValue());
		lawCase.setCaseTypeCode(type.name());
		lawCase.setCaseTypeDesc(type.getValue());
		lawCase.setDisputeTypeCode(dispute.name());
		lawCase.setDisputeTypeDesc(dispute.getValue());
		lawCase.setCirculationStatus(circulationStatus);
		lawCase.setMediationMechanismId(orgId);
		lawCase.setStatus("0");
		// The generated id is read afterwards, as progress needs it for the case id.
		lawCaseMapper.insertSelective(lawCase);
		return lawCase;
	}

	private void progress(LawCase lawCase, String status) {
		LawProgress progress = new LawProgress();
		progress.setCaseId(lawCase.getId());
		progress.setSubjectType("CASE_PROGRESS");
		progress.setProgressStatus(status);
		progress.setProgressContent(status);
		progress.setCreateTime(lawCase.getCreateTime());
		progress.setStatus("0");
		lawProgressMapper.insertSelective(progress);
	}
}
