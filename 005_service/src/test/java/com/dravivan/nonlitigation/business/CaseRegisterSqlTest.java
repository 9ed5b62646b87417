/*
 * Checks the case statements against cases made in two ways. One test registers a full lawyer
 * mediation case through webAddCase, reads it back through detail, file, progress and WeChat list
 * calls, and then deletes it. Another inserts bare rows through the mapper to form a
 * re-registration group and a court lookup. A third edits a registered party's phone. Each test
 * takes its own n from nanoTime, and names, phones and ids are built from it so runs do not
 * collide.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.AssociatedCaseServiceApi;
import com.dravivan.nonlitigation.business.api.CaseHandleServiceApi;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceElseApi;
import com.dravivan.nonlitigation.business.api.FileServiceApi;
import com.dravivan.nonlitigation.business.api.WxCaseServiceApi;
import com.dravivan.nonlitigation.business.common.enums.AgentTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrFileSignEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AssociatedCaseDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdatePersonInfoDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseDetailInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.service.ICourtService;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

/** The case statements that write, read back and list one case with its parties, files and progress. */
public class CaseRegisterSqlTest extends BusinessContextTest {

	@Resource
	private CaseServiceElseApi caseServiceElseApi;
	@Resource
	private CaseServiceApi caseServiceApi;
	@Resource
	private WxCaseServiceApi wxCaseServiceApi;
	@Resource
	private FileServiceApi fileServiceApi;
	@Resource
	private CaseProgressServiceApi caseProgressServiceApi;
	@Resource
	private CaseHandleServiceApi caseHandleServiceApi;
	@Resource
	private AssociatedCaseServiceApi associatedCaseServiceApi;
	@Resource
	private ICourtService courtService;
	@Resource
	private LawCaseMapper lawCaseMapper;
	@Resource
	private MechanismMapper mechanismMapper;

	@Test
	public void registeredCaseIsReadBackWithItsPartiesFilesAndProgressAndListedForItsCreator() {
		long n = System.nanoTime();
		// register returns the new case id taken from the service result, and fails the test if
		// registration did not succeed.
		Long caseId = register(n);

		// The cast relies on the detail data being the same request type that was registered.
		AddCaseRequestDTO detail = (AddCaseRequestDTO) caseServiceApi.getCaseDetail(caseId).getData();
		assertEquals("申请人" + n, detail.getApplicationAndAgentInfo().get(0).getName());
		assertEquals("代理人" + n, detail.getApplicationAndAgentInfo().get(0).getAgentList().get(0).getName());
		assertEquals(1, detail.getRespondentAndAgentInfo().size());
		assertEquals(1, detail.getIdentityCertificate().size());
		assertEquals(1, detail.getEvidenceList().size());

		// The identity file was registered with sign PARTY_IDENTIFICATION_PAPER. It is expected
		// back as the single file under the IDENTITY_CERTIFICATE sign.
		List<FileInfo> ids = fileServiceApi.getFileInfoList(caseId, Collections.singletonList("IDENTITY_CERTIFICATE"), null, 10, 1)
				.getData().getList();
		assertEquals(1, ids.size());
		assertEquals("id.jpg", fileServiceApi.getFileById(ids.get(0).getId()).getData().getFileName());

		LawProgress accepted = new LawProgress();
		accepted.setCaseId(caseId);
		// The ORG_ACCEPTANCES template has its #org# placeholder replaced, so "调解中心" + n gives the
		// content "调解中心" + n + "已受理案件" checked below.
		caseProgressServiceApi.insertProgress("ORG_ACCEPTANCES", Collections.singletonMap("#org#", "调解中心" + n), accepted);
		List<LawProgress> progress = caseProgressServiceApi.getProgressByType(caseId, ProgressTypeEnum.CASE_PROGRESS).getData();
		// Exactly one row is expected, so registering the case must write no CASE_PROGRESS row of
		// its own.
		assertEquals(1, progress.size());
		assertEquals("调解中心" + n + "已受理案件", progress.get(0).getProgressContent());

		// The list is filtered by creator, which register set to n through registerUserId. The
		// case appears for IN_PROGRESS and for no status, not for DONE, and disappears after
		// deleteCase.
		assertEquals(1, wxList(n, "IN_PROGRESS"));
		assertEquals(1, wxList(n, null));
		assertEquals(0, wxList(n, "DONE"));
		caseServiceElseApi.deleteCase(caseId);
		assertEquals(0, wxList(n, null));
	}

	@Test
	public void casesRegisteredAgainAreGroupedAroundTheirOriginalCase() {
		long n = System.nanoTime();
		LawCase original = insert(CaseTypeEnum.LAWER_MEDIATE, null, 1, null);
		// The original points at itself, so a lookup by originalCaseId finds it together with its
		// re-registrations.
		original.setOriginalCaseId(original.getId());
		lawCaseMapper.updateLawCase(original);
		LawCase again = insert(CaseTypeEnum.ARBITRATE, original.getId(), null, "1");
		LawCase third = insert(CaseTypeEnum.ARBITRATE, original.getId(), null, null);

		AssociatedCaseDTO dto = new AssociatedCaseDTO();
		dto.setCaseId(again.getId());
		Set<Long> others = associatedCaseServiceApi.getAssociatedCaseList(dto).getData().getList().stream()
				.map(c -> c.getId()).collect(Collectors.toSet());
		// The list for a re-registered case holds the other two members of its group and leaves
		// out the case asked about.
		assertEquals(new HashSet<>(Arrays.asList(original.getId(), third.getId())), others);

		// The three group members give ARBITRATE twice (again and third) and LAWER_MEDIATE once
		// (the original).
		assertEquals("{ARBITRATE=2, LAWER_MEDIATE=1}", counts(associatedCaseServiceApi.getReRegisterCaseType(again.getId())));
		// Only the original's type is expected here, not the re-registrations'.
		assertEquals("{LAWER_MEDIATE=1}", counts(associatedCaseServiceApi.getCaseType(again.getId())));

		Mechanism court = new Mechanism();
		court.setMechanismName("法院" + n);
		court.setRegionLevel("2");
		court.setRegionCode("320100");
		court.setCityName("南京市");
		court.setEnabled("YES");
		court.setStatus("0");
		mechanismMapper.insertSelective(court);
		// The court row is written with status "0", and the returned mechanism is expected to
		// carry "1" for this case.
		Set<Mechanism> courts = courtService.getMechanisms(Collections.emptySet(), Collections.singleton(court.getId()), third.getId());
		assertEquals("1", courts.iterator().next().getStatus());
	}

	@Test
	public void editedPartyMayKeepItsOwnPhoneButNotTakeAnotherPartys() {
		long n = System.nanoTime();
		Long caseId = register(n);
		Long applicantId = ((CaseDetailInfoResponseDTO) caseServiceApi.caseDetailInfo(caseId, null).getData())
				.getApplicantInfo().get(0).getCasePersonId();

		UpdatePersonInfoDTO edit = new UpdatePersonInfoDTO();
		edit.setCaseId(caseId);
		edit.setCasePersonId(applicantId);
		edit.setUserTypeCode(PersonTypeEnum.NATURAL);
		edit.setUserName("改名" + n);
		edit.setPhone("138" + (n % 100000000));
		// The first edit keeps the applicant's own phone and must succeed.
		assertTrue(caseHandleServiceApi.updatePersonInfo(edit).isSuccess());
		// "139" plus the same digits is the respondent's phone, so the second edit must throw with
		// a message about the phone number. fail() throws an AssertionError, which is not a
		// RuntimeException, so the catch below does not swallow it.
		edit.setPhone("139" + (n % 100000000));
		try {
			caseHandleServiceApi.updatePersonInfo(edit);
			fail("the respondent's phone was taken");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("手机号"));
		}
	}

	/** A lawyer mediation case taken on by its registering organization, with one party on each side. */
	private Long register(long n) {
		// The prefixes 137, 138 and 139 on the same digits give the agent, applicant and
		// respondent three different phones.
		AgentInfo agent = new AgentInfo();
		agent.setName("代理人" + n);
		agent.setAgentType(AgentTypeEnum.GENERAL_AGENT);
		agent.setPhone("137" + (n % 100000000));
		AddCaseRequestDTO request = new AddCaseRequestDTO();
		request.setMediationType(CaseTypeEnum.LAWER_MEDIATE);
		request.setDisputeType(DisputeTypeEnum.CONTRACT);
		request.setCommitType("2");
		request.setOperationType("3");
		// Both registering ids come from n. The WeChat list in the first test looks the case up by
		// registerUserId.
		request.setRegisterOrgId(String.valueOf(n % 1000000000));
		request.setRegisterUserId(n);
		request.setRegisterUserName("登记员");
		request.setDisputeDetail("合同纠纷" + n);
		request.setApplicationAndAgentInfo(Collections.singletonList(person("申请人" + n, "138" + (n % 100000000), agent)));
		request.setRespondentAndAgentInfo(Collections.singletonList(person("被申请人" + n, "139" + (n % 100000000), null)));
		request.setIdentityCertificate(Collections.singletonList(annex("id.jpg", OdrFileSignEnum.PARTY_IDENTIFICATION_PAPER)));
		request.setEvidenceList(Collections.singletonList(annex("evidence.pdf", OdrFileSignEnum.EVIDENCE_INVENTORY)));
		DubboResult added = caseServiceElseApi.webAddCase(request);
		assertTrue(added.getMessage(), added.isSuccess());
		return (Long) added.getData();
	}

	private static CasePerson person(String name, String phone, AgentInfo agent) {
		CasePerson person = new CasePerson();
		person.setName(name);
		person.setPhone(phone);
		person.setPersonType(PersonTypeEnum.NATURAL.name());
		// A party without an agent gets an empty list rather than null.
		person.setAgentList(agent == null ? new ArrayList<>() : Collections.singletonList(agent));
		return person;
	}

	private static AnnexInfo annex(String name, OdrFileSignEnum sign) {
		AnnexInfo annex = new AnnexInfo();
		annex.setFileName(name);
		annex.setFileUrl("http://127.0.0.1/files/" + name);
		annex.setFileSign(sign);
		return annex;
	}

	/**
	 * Writes only type, group and court fields. The id is read from the object afterwards, so the
	 * mapper must fill in the generated key.
	 */
	private LawCase insert(CaseTypeEnum type, Long originalCaseId, Integer reRegisterStatus, String turnedToCourt) {
		LawCase lawCase = new LawCase();
		lawCase.setCaseTypeCode(type.name());
		lawCase.setCaseTypeDesc(type.getValue());
		lawCase.setOriginalCaseId(originalCaseId);
		lawCase.setReRegisterStatus(reRegisterStatus);
		lawCase.setIsTurnToCourt(turnedToCourt);
		lawCaseMapper.insertLawCase(lawCase);
		return lawCase;
	}

	private int wxList(long creator, String circulationStatus) {
		CaseRequestDTO request = new CaseRequestDTO();
		request.setCirculationStatus(circulationStatus);
		return wxCaseServiceApi.getCaseList(request, String.valueOf(creator)).getData().getList().size();
	}

	/**
	 * A TreeMap sorts the types, so the string compared is stable whatever order the rows come in.
	 * A repeated type would keep only its last count.
	 */
	private static String counts(DubboResult<PageInfo<CaseTypeStatisticsResponseDTO>> result) {
		Map<String, Integer> counts = new TreeMap<>();
		result.getData().getList().forEach(t -> counts.put(t.getCaseType(), t.getCaseTypeCount()));
		return counts.toString();
	}
}
