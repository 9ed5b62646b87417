/*
 * Seeds one run's data through given(): a mechanism, a staff user tied to it by role 1, four
 * cases, a mediation committee and three progress rows. It then checks the menu and home
 * statistics, the case lists and one SMS notice against that data. Every name, code and phone
 * carries the run's number n, so rows written by other runs do not change the counts. given() must
 * run first in each test, because it sets userId, post and inProgress. request(), insert() and
 * progress() read those fields.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravivan.nonlitigation.business.api.AssociatedCaseServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.CaseStatusStatisticsServiceApi;
import com.dravivan.nonlitigation.business.api.HomeStatisticsServiceApi;
import com.dravivan.nonlitigation.business.api.UserSmsServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawProgressMapper;
import com.dravivan.nonlitigation.business.dao.LittleMediatorMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.MsgInfoMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.dao.UserRoleRelationMapper;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.MsgInfo;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.domain.UserRoleRelation;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * The menu statistics and lists of a staff member whose one mechanism (seeded role 1, every menu) is
 * given four cases of its own, so the counts are exact on the shared database.
 */
public class CaseMenuSqlTest extends BusinessContextTest {

	private static final Long REGISTER_MENU = 3L;
	private static final Long ASSIGN_MENU = 4L;

	@Resource
	private CaseStatusStatisticsServiceApi caseStatusStatisticsServiceApi;
	@Resource
	private CaseServiceApi caseServiceApi;
	@Resource
	private AssociatedCaseServiceApi associatedCaseServiceApi;
	@Resource
	private HomeStatisticsServiceApi homeStatisticsServiceApi;
	@Resource
	private UserSmsServiceApi userSmsServiceApi;
	@Resource
	private LawCaseMapper lawCaseMapper;
	@Resource
	private LawProgressMapper lawProgressMapper;
	@Resource
	private MechanismMapper mechanismMapper;
	@Resource
	private UserMapper userMapper;
	@Resource
	private UserRoleRelationMapper userRoleRelationMapper;
	@Resource
	private LittleMediatorMapper littleMediatorMapper;
	@Resource
	private MsgInfoMapper msgInfoMapper;

	/**
	 * JUnit 4 makes a new instance for each test method, so each test gets its own n. n %
	 * 100000000 keeps the last eight digits at most, so a phone is "136" plus up to eight digits.
	 */
	private final long n = System.nanoTime();
	private Long userId;
	private Mechanism post;
	private LawCase inProgress;

	@Test
	public void menuStatisticsCountTheCasesOfTheUsersMechanism() {
		given();
		// Both arbitration cases are IN_PROGRESS or DONE, so both count. The lawyer case
		// (TO_BE_ACCEPTED) and the people case (TO_BE_ASSIGNED) are outside the type filter's
		// statuses or types, giving exactly [ARBITRATE=2].
		assertEquals("[ARBITRATE=2]", caseStatusStatisticsServiceApi.caseTypeStatistics(userId, ASSIGN_MENU, false, "IN_PROGRESS,DONE", null)
				.getData().stream().map(t -> t.getCaseType() + "=" + t.getCaseTypeCount()).collect(Collectors.toList()).toString());
		// DONE is not among the requested statuses, so DONE=1 agrees with the one DONE case whose
		// mediate result is MEDIATE_FAIL.
		assertEquals("[IN_PROGRESS=1, TO_BE_ACCEPTED=1, DONE=1]", caseStatusStatisticsServiceApi
				.circulationStatusStatistics(userId, ASSIGN_MENU, "IN_PROGRESS,TO_BE_ACCEPTED", "MEDIATE_FAIL").getData().stream()
				.map(t -> t.getCirculationStatus() + "=" + t.getCirculationStatusCount()).collect(Collectors.toList()).toString());
		// All four cases are REGISTERED, but only two are expected. That matches the two inserted
		// with registeredByPost true, whose input mechanism id is the post.
		assertEquals("[REGISTERED=2]", caseStatusStatisticsServiceApi.caseStatusStatistics(userId, REGISTER_MENU, "REGISTERED")
				.getData().stream().map(t -> t.getCaseStatus() + "=" + t.getCaseStatusCount()).collect(Collectors.toList()).toString());

		// The range spans any creation time, so the expected counts do not depend on when the test
		// runs. Three level entries are expected, with one case only in the middle one.
		List<HomeStatisticsResponseDTO> levels = homeStatisticsServiceApi
				.monthDistrictStatistics(userId, REGISTER_MENU, "2000-01-01", "2099-12-31").getData();
		assertEquals("[0, 1, 0]", levels.stream().map(l -> l.getHomeStatisticsCount()).collect(Collectors.toList()).toString());
		assertEquals(Integer.valueOf(1), homeStatisticsServiceApi
				.monthLawCaseStatistics(userId, REGISTER_MENU, "2000-01-01", "2099-12-31").getData().get(0).getHomeStatisticsCount());
	}

	@Test
	public void caseListsOfTheAssigningMenuApplyTheirFilters() throws InterruptedException {
		given();
		List<CaseInfoResponseDTO> arbitrations = caseServiceApi.getCaseList(request(CaseTypeEnum.ARBITRATE, null)).getData().getList();
		assertEquals(2, arbitrations.size());
		// The transfer reason expected here is the content of the PROCEDURE_PROGRESS TRANSFER row
		// written on inProgress, not the CASE_PROGRESS rows.
		assertEquals("转办理由" + n, arbitrations.stream().filter(c -> c.getId().equals(inProgress.getId())).findFirst().get().getTransferReason());
		CaseRequestDTO done = request(CaseTypeEnum.ARBITRATE, null);
		done.setCirculationStatus("DONE");
		assertEquals(1, caseServiceApi.getCaseList(done).getData().getList().size());
		// The committee name matches only through the committee row whose deptcode equals the
		// people case's mediation mechanism id, so that row must exist before this query.
		assertEquals(1, caseServiceApi.getCaseList(request(CaseTypeEnum.PEOPLE_MEDIATE, "调委会" + n)).getData().getList().size());

		List<CaseInfoResponseDTO> failed = associatedCaseServiceApi.getCaseList(request(null, null)).getData().getList();
		assertEquals(1, failed.size());
		assertEquals("MEDIATE_FAIL", failed.get(0).getCaseResult().name());

		// The message row may not exist when this call returns. The loop polls up to 50 times at
		// 100 ms, about five seconds, for a row with the user's phone.
		userSmsServiceApi.getUserInfoToSend(inProgress);
		MsgInfo sent = new MsgInfo();
		sent.setPhone("136" + (n % 100000000));
		for (int i = 0; i < 50 && msgInfoMapper.select(sent).isEmpty(); i++) {
			Thread.sleep(100);
		}
		// The content must name the post and today's date. A run that crosses midnight between
		// sending and this check would fail.
		assertTrue(msgInfoMapper.select(sent).get(0).getContent().contains("分派岗" + n + "在" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));
	}

	/**
	 * Every list request runs as the seeded user under the assigning menu with dataRange false. A
	 * null type leaves caseTypeCode null.
	 */
	private CaseRequestDTO request(CaseTypeEnum type, String mediateOrg) {
		CaseRequestDTO request = new CaseRequestDTO();
		request.setUserId(userId);
		request.setMenuId(ASSIGN_MENU);
		request.setDataRange(false);
		request.setCaseTypeCode(type == null ? null : type.name());
		request.setMediateOrg(mediateOrg);
		return request;
	}

	private void given() {
		post = new Mechanism();
		post.setMechanismName("分派岗" + n);
		post.setMechanismType("ORGANIZATIONAL");
		post.setRegionLevel("2");
		post.setRegionCode("R" + n);
		post.setEnabled("YES");
		post.setStatus("0");
		mechanismMapper.insertSelective(post);
		User user = new User();
		user.setLoginName("staff" + n);
		user.setUserName("分派员");
		user.setMobilePhone("136" + (n % 100000000));
		user.setStatus("0");
		userMapper.insertSelective(user);
		// Reads the id after the insert, so the mapper must fill in the generated key. The same
		// holds for post and every inserted case.
		userId = user.getId();
		UserRoleRelation relation = new UserRoleRelation();
		relation.setUserId(userId);
		relation.setRoleId(1L);
		// The role relation's organization is the post, which puts all four cases assigned to the
		// post in the user's menus.
		relation.setOrgId(post.getId());
		relation.setOrgType("ORGANIZATIONAL");
		relation.setStatus("0");
		userRoleRelationMapper.insertSelective(relation);

		// Four cases, all assigned to the post. The two arbitrations differ in status and result,
		// the lawyer case is also registered by the post, and the people case has a committee.
		inProgress = insert(CaseTypeEnum.ARBITRATE, true, "IN_PROGRESS", "IN_PROGRESS");
		insert(CaseTypeEnum.ARBITRATE, false, "DONE", "MEDIATE_FAIL");
		insert(CaseTypeEnum.LAWER_MEDIATE, true, "TO_BE_ACCEPTED", "TO_BE_ACCEPTED");
		LawCase people = insert(CaseTypeEnum.PEOPLE_MEDIATE, false, "TO_BE_ASSIGNED", "TO_BE_ASSIGNED");
		LittleMediator committee = new LittleMediator();
		committee.setId("LM" + n);
		// Copies the people case's mediation mechanism id, so the case's mediateOrg can be found
		// by the committee name.
		committee.setDeptcode(people.getMediationMechanismId());
		committee.setDeptname("调委会" + n);
		committee.setAreaCode("320102");
		littleMediatorMapper.insert(committee);

		// All three rows belong to inProgress and name the post as receiver. The two TRANSFER rows
		// have the post as operator.
		progress("PROCEDURE_PROGRESS", "TRANSFER", "转办理由" + n, post.getId());
		progress("CASE_PROGRESS", "TRANSFER", "转办至分派岗" + n, post.getId());
		// an outside result (ODR sync) has no operator
		progress("CASE_PROGRESS", "SUCCESS", "调解成功" + n, null);
	}

	/**
	 * registeredByPost decides whether the input mechanism id and type are set. The input
	 * mechanism name is set for every case either way.
	 */
	private LawCase insert(CaseTypeEnum type, boolean registeredByPost, String circulationStatus, String result) {
		LawCase lawCase = new LawCase();
		lawCase.setCaseTypeCode(type.name());
		lawCase.setCaseTypeDesc(type.getValue());
		lawCase.setAssignmentMechanismId(post.getId());
		if (registeredByPost) {
			lawCase.setInputMechanismId(String.valueOf(post.getId()));
			lawCase.setInputMechanismType("MECHANISM");
		}
		lawCase.setInputMechanismName(post.getMechanismName());
		lawCase.setOriginCode("ORGANIZATION_REGISTER");
		lawCase.setCaseStatus("REGISTERED");
		lawCase.setCirculationStatus(circulationStatus);
		lawCase.setMediateResult(result);
		if (CaseTypeEnum.PEOPLE_MEDIATE == type) {
			// Uses n % 1000000000 as a per-run id string. The committee's deptcode copies it.
			lawCase.setMediationMechanismId(String.valueOf(n % 1000000000));
			lawCase.setLittleMediatorAreaCode("320102");
		}
		lawCase.setStatus("0");
		lawCaseMapper.insertLawCase(lawCase);
		return lawCase;
	}

	private void progress(String subject, String status, String content, Long operatorId) {
		LawProgress progress = new LawProgress();
		progress.setCaseId(inProgress.getId());
		progress.setSubjectType(subject);
		progress.setProgressStatus(status);
		progress.setProgressContent(content);
		progress.setOperatorId(operatorId);
		progress.setOperatorName("上级岗");
		progress.setReceviedId(post.getId());
		progress.setStatus("0");
		lawProgressMapper.insertSelective(progress);
	}
}
