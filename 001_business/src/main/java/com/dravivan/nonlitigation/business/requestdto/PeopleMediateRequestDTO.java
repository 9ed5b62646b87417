/*
 * Carries one mediation case submission: the registering organisation and user, mediation and
 * dispute classifications, applicant and respondent parties with their agents, the dispute text
 * and location, and optional attachment lists. Required fields carry Bean Validation constraints.
 * These take effect only when a validator is run over an instance, for example through a @Valid
 * parameter; the class itself checks nothing. All state is plain fields reached through getters
 * and setters. equals, hashCode and toString each walk every field in declaration order. A new
 * field must be added to equals and hashCode together, because a field that is hashed but not
 * compared lets equal objects hash differently.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.otherdto.DisputeDetailInfo;
import com.dravivan.nonlitigation.business.otherdto.LocationInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * The annotation texts reach the generated API documentation and constraint-violation messages;
 * they do not affect how a field is bound or stored.
 */
@ApiModel(value = "ODR人民调解请求类", description = "ODR人民调解请求类")
public class PeopleMediateRequestDTO implements Serializable {

	/**
	 * Fixed so serialized forms stay readable across builds. If the field set changes and this
	 * value does not, older serialized instances deserialize with default values for new fields;
	 * if this value changes, older instances cannot be read at all.
	 */
	private static final long serialVersionUID = 3831027654930537640L;

	/**
	 * No constraint is declared here or on the two transfer-agency fields, so all three may arrive
	 * null or blank and any reader must allow for that.
	 */
	@ApiModelProperty("引调案件id/odr原始案件id")
	private String citeCaseId;

	@ApiModelProperty("转办机构名称")
	private String transferAgencyName;

	@ApiModelProperty("转办机构编码")
	private String transferAgencyCode;

	@ApiModelProperty("调解机构")
	@NotBlank(message = "调解机构参数不能为空")
	private String mediationOrganization;

	@ApiModelProperty("登记机构")
	@NotBlank(message = "登记机构参数不能为空")
	private String registerOrg;

	@ApiModelProperty("登记人名称")
	@NotBlank(message = "登记人参数不能为空")
	private String registerUserName;

	@ApiModelProperty("调解类型")
	@NotBlank(message = "调解类型参数不能为空")
	private String mediationType;

	@ApiModelProperty("纠纷类型")
	@NotNull(message = "纠纷类型参数不能为空")
	private DisputeTypeEnum disputeType;

	@ApiModelProperty("案件类型")
	@NotNull(message = "案件类型参数不能为空")
	private CaseTypeEnum caseType;

	@ApiModelProperty("申请人以及其代理人信息")
	@NotEmpty(message = "参数不能为空")
	private List<CasePerson> applicationAndAgentInfo;

	@ApiModelProperty("被申请人以及其代理人信息")
	@NotEmpty(message = "参数不能为空")
	private List<CasePerson> respondentAndAgentInfo;

	/**
	 * Holds a structured detail object alongside the free-text disputeDetail below; both are
	 * required, and nothing in this class keeps the two consistent with each other.
	 */
	@ApiModelProperty("纠纷详情")
	@NotNull(message = "参数不能为空")
	private DisputeDetailInfo disputeDetailInfo;

	@ApiModelProperty("纠纷详情")
	@NotBlank(message = "纠纷类型参数不能为空")
	private String disputeDetail;

	@ApiModelProperty("申请人诉求")
	@NotBlank(message = "申请人诉求不能为空")
	private String applicantAppeal;

	@ApiModelProperty("纠纷发生地址信息")
	@NotNull(message = "纠纷发生地址信息不能为空")
	private LocationInfo disputeLocation;

	/**
	 * The three attachment lists have no constraint, so null, empty and populated lists are all
	 * accepted and readers must handle each case.
	 */
	@ApiModelProperty("身份证明")
	private List<AnnexInfo> identityCertificate;

	@ApiModelProperty("证据清单")
	private List<AnnexInfo> evidenceList;

	@ApiModelProperty("其他附件")
	private List<AnnexInfo> otherAnnex;

	/**
	 * Unconstrained free text; the class attaches no meaning or allowed values to it.
	 */
	@ApiModelProperty("案件来源")
	private String caseOrigin;

	public String getCiteCaseId() {
		return this.citeCaseId;
	}

	public String getTransferAgencyName() {
		return this.transferAgencyName;
	}

	public String getTransferAgencyCode() {
		return this.transferAgencyCode;
	}

	public String getMediationOrganization() {
		return this.mediationOrganization;
	}

	public String getRegisterOrg() {
		return this.registerOrg;
	}

	public String getRegisterUserName() {
		return this.registerUserName;
	}

	public String getMediationType() {
		return this.mediationType;
	}

	public DisputeTypeEnum getDisputeType() {
		return this.disputeType;
	}

	public CaseTypeEnum getCaseType() {
		return this.caseType;
	}

	public List<CasePerson> getApplicationAndAgentInfo() {
		return this.applicationAndAgentInfo;
	}

	public List<CasePerson> getRespondentAndAgentInfo() {
		return this.respondentAndAgentInfo;
	}

	public DisputeDetailInfo getDisputeDetailInfo() {
		return this.disputeDetailInfo;
	}

	public String getDisputeDetail() {
		return this.disputeDetail;
	}

	public String getApplicantAppeal() {
		return this.applicantAppeal;
	}

	public LocationInfo getDisputeLocation() {
		return this.disputeLocation;
	}

	public List<AnnexInfo> getIdentityCertificate() {
		return this.identityCertificate;
	}

	public List<AnnexInfo> getEvidenceList() {
		return this.evidenceList;
	}

	public List<AnnexInfo> getOtherAnnex() {
		return this.otherAnnex;
	}

	public String getCaseOrigin() {
		return this.caseOrigin;
	}

	public void setCiteCaseId(String citeCaseId) {
		this.citeCaseId = citeCaseId;
	}

	public void setTransferAgencyName(String transferAgencyName) {
		this.transferAgencyName = transferAgencyName;
	}

	public void setTransferAgencyCode(String transferAgencyCode) {
		this.transferAgencyCode = transferAgencyCode;
	}

	public void setMediationOrganization(String mediationOrganization) {
		this.mediationOrganization = mediationOrganization;
	}

	public void setRegisterOrg(String registerOrg) {
		this.registerOrg = registerOrg;
	}

	public void setRegisterUserName(String registerUserName) {
		this.registerUserName = registerUserName;
	}

	public void setMediationType(String mediationType) {
		this.mediationType = mediationType;
	}

	public void setDisputeType(DisputeTypeEnum disputeType) {
		this.disputeType = disputeType;
	}

	public void setCaseType(CaseTypeEnum caseType) {
		this.caseType = caseType;
	}

	/**
	 * Setters store the caller's list reference as is, so later changes to that list show through
	 * this object and through its equals and hashCode.
	 */
	public void setApplicationAndAgentInfo(List<CasePerson> applicationAndAgentInfo) {
		this.applicationAndAgentInfo = applicationAndAgentInfo;
	}

	public void setRespondentAndAgentInfo(List<CasePerson> respondentAndAgentInfo) {
		this.respondentAndAgentInfo = respondentAndAgentInfo;
	}

	public void setDisputeDetailInfo(DisputeDetailInfo disputeDetailInfo) {
		this.disputeDetailInfo = disputeDetailInfo;
	}

	public void setDisputeDetail(String disputeDetail) {
		this.disputeDetail = disputeDetail;
	}

	public void setApplicantAppeal(String applicantAppeal) {
		this.applicantAppeal = applicantAppeal;
	}

	public void setDisputeLocation(LocationInfo disputeLocation) {
		this.disputeLocation = disputeLocation;
	}

	public void setIdentityCertificate(List<AnnexInfo> identityCertificate) {
		this.identityCertificate = identityCertificate;
	}

	public void setEvidenceList(List<AnnexInfo> evidenceList) {
		this.evidenceList = evidenceList;
	}

	public void setOtherAnnex(List<AnnexInfo> otherAnnex) {
		this.otherAnnex = otherAnnex;
	}

	public void setCaseOrigin(String caseOrigin) {
		this.caseOrigin = caseOrigin;
	}

	/**
	 * Compares every field in declaration order and returns false at the first mismatch. Each test
	 * treats two nulls as equal and a null against a value as unequal, so unset optional fields on
	 * both sides still compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof PeopleMediateRequestDTO)) {
			return false;
		}
		PeopleMediateRequestDTO other = (PeopleMediateRequestDTO) o;
		// Asking the other object's canEqual lets a subclass that overrides canEqual refuse
		// equality with a plain instance, which keeps a.equals(b) and b.equals(a) in agreement.
		if (!other.canEqual(this)) {
			return false;
		}
		Object this$citeCaseId = this.getCiteCaseId();
		Object other$citeCaseId = other.getCiteCaseId();
		// Fields are read through getters, so a subclass that overrides a getter changes what is
		// compared.
		if (this$citeCaseId == null ? other$citeCaseId != null : !this$citeCaseId.equals(other$citeCaseId)) {
			return false;
		}
		Object this$transferAgencyName = this.getTransferAgencyName();
		Object other$transferAgencyName = other.getTransferAgencyName();
		if (this$transferAgencyName == null ? other$transferAgencyName != null : !this$transferAgencyName.equals(other$transferAgencyName)) {
			return false;
		}
		Object this$transferAgencyCode = this.getTransferAgencyCode();
		Object other$transferAgencyCode = other.getTransferAgencyCode();
		if (this$transferAgencyCode == null ? other$transferAgencyCode != null : !this$transferAgencyCode.equals(other$transferAgencyCode)) {
			return false;
		}
		Object this$mediationOrganization = this.getMediationOrganization();
		Object other$mediationOrganization = other.getMediationOrganization();
		if (this$mediationOrganization == null ? other$mediationOrganization != null : !this$mediationOrganization.equals(other$mediationOrganization)) {
			return false;
		}
		Object this$registerOrg = this.getRegisterOrg();
		Object other$registerOrg = other.getRegisterOrg();
		if (this$registerOrg == null ? other$registerOrg != null : !this$registerOrg.equals(other$registerOrg)) {
			return false;
		}
		Object this$registerUserName = this.getRegisterUserName();
		Object other$registerUserName = other.getRegisterUserName();
		if (this$registerUserName == null ? other$registerUserName != null : !this$registerUserName.equals(other$registerUserName)) {
			return false;
		}
		Object this$mediationType = this.getMediationType();
		Object other$mediationType = other.getMediationType();
		if (this$mediationType == null ? other$mediationType != null : !this$mediationType.equals(other$mediationType)) {
			return false;
		}
		Object this$disputeType = this.getDisputeType();
		Object other$disputeType = other.getDisputeType();
		if (this$disputeType == null ? other$disputeType != null : !this$disputeType.equals(other$disputeType)) {
			return false;
		}
		Object this$caseType = this.getCaseType();
		Object other$caseType = other.getCaseType();
		if (this$caseType == null ? other$caseType != null : !this$caseType.equals(other$caseType)) {
			return false;
		}
		// List fields use List.equals, which is order-sensitive and delegates to each element's
		// equals, so the same parties in a different order make two requests unequal.
		Object this$applicationAndAgentInfo = this.getApplicationAndAgentInfo();
		Object other$applicationAndAgentInfo = other.getApplicationAndAgentInfo();
		if (this$applicationAndAgentInfo == null ? other$applicationAndAgentInfo != null : !this$applicationAndAgentInfo.equals(other$applicationAndAgentInfo)) {
			return false;
		}
		Object this$respondentAndAgentInfo = this.getRespondentAndAgentInfo();
		Object other$respondentAndAgentInfo = other.getRespondentAndAgentInfo();
		if (this$respondentAndAgentInfo == null ? other$respondentAndAgentInfo != null : !this$respondentAndAgentInfo.equals(other$respondentAndAgentInfo)) {
			return false;
		}
		Object this$disputeDetailInfo = this.getDisputeDetailInfo();
		Object other$disputeDetailInfo = other.getDisputeDetailInfo();
		if (this$disputeDetailInfo == null ? other$disputeDetailInfo != null : !this$disputeDetailInfo.equals(other$disputeDetailInfo)) {
			return false;
		}
		Object this$disputeDetail = this.getDisputeDetail();
		Object other$disputeDetail = other.getDisputeDetail();
		if (this$disputeDetail == null ? other$disputeDetail != null : !this$disputeDetail.equals(other$disputeDetail)) {
			return false;
		}
		Object this$applicantAppeal = this.getApplicantAppeal();
		Object other$applicantAppeal = other.getApplicantAppeal();
		if (this$applicantAppeal == null ? other$applicantAppeal != null : !this$applicantAppeal.equals(other$applicantAppeal)) {
			return false;
		}
		Object this$disputeLocation = this.getDisputeLocation();
		Object other$disputeLocation = other.getDisputeLocation();
		if (this$disputeLocation == null ? other$disputeLocation != null : !this$disputeLocation.equals(other$disputeLocation)) {
			return false;
		}
		Object this$identityCertificate = this.getIdentityCertificate();
		Object other$identityCertificate = other.getIdentityCertificate();
		if (this$identityCertificate == null ? other$identityCertificate != null : !this$identityCertificate.equals(other$identityCertificate)) {
			return false;
		}
		Object this$evidenceList = this.getEvidenceList();
		Object other$evidenceList = other.getEvidenceList();
		if (this$evidenceList == null ? other$evidenceList != null : !this$evidenceList.equals(other$evidenceList)) {
			return false;
		}
		Object this$otherAnnex = this.getOtherAnnex();
		Object other$otherAnnex = other.getOtherAnnex();
		if (this$otherAnnex == null ? other$otherAnnex != null : !this$otherAnnex.equals(other$otherAnnex)) {
			return false;
		}
		Object this$caseOrigin = this.getCaseOrigin();
		Object other$caseOrigin = other.getCaseOrigin();
		if (this$caseOrigin == null ? other$caseOrigin != null : !this$caseOrigin.equals(other$caseOrigin)) {
			return false;
		}
		return true;
	}

	/**
	 * Works with equals to keep equality symmetric: a subclass that adds state should override
	 * this to accept only its own type.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof PeopleMediateRequestDTO;
	}

	/**
	 * Folds each field into a running int as result * 59 + fieldHash, using 43 for null, in the
	 * same order as equals, so objects that are equal get the same hash. With citeCaseId and
	 * transferAgencyName both null, result goes from 1 to 102 to 6061 before the third field. int
	 * arithmetic wraps on overflow, which is expected across nineteen fields.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $citeCaseId = this.getCiteCaseId();
		result = result * PRIME + ($citeCaseId == null ? 43 : $citeCaseId.hashCode());
		Object $transferAgencyName = this.getTransferAgencyName();
		result = result * PRIME + ($transferAgencyName == null ? 43 : $transferAgencyName.hashCode());
		Object $transferAgencyCode = this.getTransferAgencyCode();
		result = result * PRIME + ($transferAgencyCode == null ? 43 : $transferAgencyCode.hashCode());
		Object $mediationOrganization = this.getMediationOrganization();
		result = result * PRIME + ($mediationOrganization == null ? 43 : $mediationOrganization.hashCode());
		Object $registerOrg = this.getRegisterOrg();
		result = result * PRIME + ($registerOrg == null ? 43 : $registerOrg.hashCode());
		Object $registerUserName = this.getRegisterUserName();
		result = result * PRIME + ($registerUserName == null ? 43 : $registerUserName.hashCode());
		Object $mediationType = this.getMediationType();
		result = result * PRIME + ($mediationType == null ? 43 : $mediationType.hashCode());
		Object $disputeType = this.getDisputeType();
		// Enum hashCode is identity-based, so this object's hash can differ between JVM runs and
		// must not be persisted or compared across processes.
		result = result * PRIME + ($disputeType == null ? 43 : $disputeType.hashCode());
		Object $caseType = this.getCaseType();
		result = result * PRIME + ($caseType == null ? 43 : $caseType.hashCode());
		Object $applicationAndAgentInfo = this.getApplicationAndAgentInfo();
		// A list's hash is recomputed from its elements on each call. Mutating a list held here
		// therefore changes this object's hash, so an instance stored as a HashMap key or HashSet
		// member must not have its lists or fields changed while stored.
		result = result * PRIME + ($applicationAndAgentInfo == null ? 43 : $applicationAndAgentInfo.hashCode());
		Object $respondentAndAgentInfo = this.getRespondentAndAgentInfo();
		result = result * PRIME + ($respondentAndAgentInfo == null ? 43 : $respondentAndAgentInfo.hashCode());
		Object $disputeDetailInfo = this.getDisputeDetailInfo();
		result = result * PRIME + ($disputeDetailInfo == null ? 43 : $disputeDetailInfo.hashCode());
		Object $disputeDetail = this.getDisputeDetail();
		result = result * PRIME + ($disputeDetail == null ? 43 : $disputeDetail.hashCode());
		Object $applicantAppeal = this.getApplicantAppeal();
		result = result * PRIME + ($applicantAppeal == null ? 43 : $applicantAppeal.hashCode());
		Object $disputeLocation = this.getDisputeLocation();
		result = result * PRIME + ($disputeLocation == null ? 43 : $disputeLocation.hashCode());
		Object $identityCertificate = this.getIdentityCertificate();
		result = result * PRIME + ($identityCertificate == null ? 43 : $identityCertificate.hashCode());
		Object $evidenceList = this.getEvidenceList();
		result = result * PRIME + ($evidenceList == null ? 43 : $evidenceList.hashCode());
		Object $otherAnnex = this.getOtherAnnex();
		result = result * PRIME + ($otherAnnex == null ? 43 : $otherAnnex.hashCode());
		Object $caseOrigin = this.getCaseOrigin();
		result = result * PRIME + ($caseOrigin == null ? 43 : $caseOrigin.hashCode());
		return result;
	}

	/**
	 * Prints every field by name. Lists and nested objects print through their own toString and
	 * null fields print as null, so the output contains the full party lists and dispute text.
	 */
	@Override
	public String toString() {
		return "PeopleMediateRequestDTO(citeCaseId=" + this.getCiteCaseId() + ", transferAgencyName=" + this.getTransferAgencyName() + ", transferAgencyCode="
 + this.getTransferAgencyCode() + ", mediationOrganization=" + this.getMediationOrganization() + ", registerOrg=" + this.getRegisterOrg() + ", registerUserName="
 + this.getRegisterUserName() + ", mediationType=" + this.getMediationType() + ", disputeType=" + this.getDisputeType() + ", caseType="
 + this.getCaseType() + ", applicationAndAgentInfo=" + this.getApplicationAndAgentInfo() + ", respondentAndAgentInfo=" + this.getRespondentAndAgentInfo() + ", disputeDetailInfo="
 + this.getDisputeDetailInfo() + ", disputeDetail=" + this.getDisputeDetail() + ", applicantAppeal=" + this.getApplicantAppeal() + ", disputeLocation="
 + this.getDisputeLocation() + ", identityCertificate=" + this.getIdentityCertificate() + ", evidenceList=" + this.getEvidenceList() + ", otherAnnex="
 + this.getOtherAnnex() + ", caseOrigin=" + this.getCaseOrigin() + ")";
	}
}
