/*
 * Carries the fields for creating or editing a case, either bound from a request body by Jackson
 * or filled from a stored LawCase through the copying constructor, with Lombok generating
 * accessors, equals, hashCode and toString. The copying constructor copies scalar fields, turns
 * stored codes into enums and picks which mechanism id to keep based on the operation type. Fields
 * the constructor never touches, such as the party lists, annex lists, commitType, createTime and
 * caseOrigin, stay null on that path.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.InputMechanismTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.TransferTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.otherdto.DisputeDetailInfo;
import com.dravivan.nonlitigation.business.otherdto.LocationInfo;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 创建/编辑 案件
 *
 */
@ApiModel(value = "案件增加请求类", description = "案件增加请求类")
@Data
public class AddCaseRequestDTO implements Serializable {


    /**
     * Filled from the LawCase id by the copying constructor.
     */
    @ApiModelProperty(value = "案件id")
    private Long caseId;


    @ApiModelProperty(value = "odr案件id")
    private String citeCaseId;

    /**
     * Filled from LawCase originCode by the copying constructor, unlike caseOrigin below, which
     * that constructor leaves null.
     */
    @ApiModelProperty(value = "案件来源")
    private String originCode;

    @ApiModelProperty(value = "调解类型/案件类型")
    private CaseTypeEnum mediationType;

    /**
     * {@link com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum}
     */
    @ApiModelProperty(value = "纠纷类型/案由")
    private DisputeTypeEnum disputeType;

    /**
     * 申请人以及其代理人信息
     */
    @ApiModelProperty(value = "申请人以及其代理人信息")
    private List<CasePerson> applicationAndAgentInfo;

    /**
     * 被申请人以及其代理人信息
     */
    @ApiModelProperty(value = "被申请人以及其代理人信息")
    private List<CasePerson> respondentAndAgentInfo;


    /**
     * 纠纷详情（11项）
     */
    @ApiModelProperty(value = "纠纷详情共11项")
    private DisputeDetailInfo disputeDetailInfo;

    /**
     * 纠纷详情描述
     */
    @ApiModelProperty(value = "纠纷详情描述")
    private String disputeDetail;

    /**
     * 申请人诉求
     */
    @ApiModelProperty(value = "申请人诉求")
    private String applicantAppeal;

    /**
     * 纠纷发生地址信息
     */
    @ApiModelProperty(value = "纠纷发生地址信息")
    private LocationInfo disputeLocation;

    /**
     * 身份证明
     */
    @ApiModelProperty(value = "身份证明")
    private List<AnnexInfo> identityCertificate;

    /**
     * 证据清单
     */
    @ApiModelProperty(value = "证据清单")
    private List<AnnexInfo> evidenceList;

    /**
     * 其他附件
     */
    @ApiModelProperty(value = "其他附件")
    private List<AnnexInfo> otherAnnex;


    /**
     * 提交类型（保存：1/提交：2）
     */
    @ApiModelProperty(value = "提交类型（1-保存，2-提交）")
    private String commitType;

    /**
     * 操作类型（1-转办，2-分派，3-直接受理,4-提交至分派岗）
     */
    @ApiModelProperty(value = "操作类型（1-转办，2-分派，3-直接受理,4-提交至分派岗）")
    private String operationType;



    /**
     * Copied from LawCase remark whatever the operation type is.
     */
    @ApiModelProperty(value = "操作理由")
    private String remark;

    /**
     * 分派机构id
     */
    @ApiModelProperty(value = "分派机构id")
    private String assignmentOrgId;

    /**
     * 分派机构名称
     */
    @ApiModelProperty(value = "分派机构名称")
    private String assignmentOrgName;


    /**
     * 转办机构id
     */
    @ApiModelProperty(value = "转办机构id")
    private Long transferMechanismId;



    /**
     * 登记机构
     */
    @ApiModelProperty(value = "登记机构")
    private String registerOrgId;


    /**
     * Built in the copying constructor by looking up the stored input mechanism type code through
     * the enum's own lookup.
     */
    @ApiModelProperty(value = "登记机构类型")
    private InputMechanismTypeEnum inputMechanismType;

    /**
     * 登记机构名称
     */
    @ApiModelProperty(value = "登记机构名称")
    private String registerOrgName;

    /**
     * 登记人id
     */
    @ApiModelProperty(value = "登记人id")
    private Long registerUserId;

    /**
     * 登记人名称
     */
    @ApiModelProperty(value = "登记人名称")
    private String registerUserName;

    /**
     * Hidden only hides the field in the API docs, so Jackson still binds it if a client sends it.
     */
    @ApiModelProperty(value = "用户id", hidden = true)
    private Long userId;

    @ApiModelProperty(value = "调解员名称")
    private String mediatePeopleName;

    @ApiModelProperty(value = "调解员Id")
    private String mediatePeopleId;

    /**
     * 转办类型（机构、法院）
     */
    @ApiModelProperty(value = "转办类型（机构、法院）")
    private TransferTypeEnum type;


    @ApiModelProperty(value = "小助手区域code")
    private String littleMediatorAreaCode;


    @ApiModelProperty(value = "原caseID 关联案件时使用")
    private Long originalCaseId;

    /**
     * Dates are read and written as day-only text in GMT+8, so the time of day is dropped and an
     * instant at 20:00 UTC is written as the next calendar day.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date createTime;


    /**
     * Not set by the copying constructor, which uses originCode instead.
     */
    @ApiModelProperty(value = "案件来源")
    private String caseOrigin;


    /**
     * Needed as a declared no-arg constructor, because declaring the LawCase constructor removes
     * the implicit one that Jackson uses by default.
     */
    public AddCaseRequestDTO() {
    }


    /**
     * Expects a non-null lawCase, since the first getter call would throw on null.
     */
    public AddCaseRequestDTO(LawCase lawCase) {
        this.caseId = lawCase.getId();
        this.originCode = lawCase.getOriginCode();
        this.citeCaseId = lawCase.getCiteCaseId();
        this.mediationType = CaseTypeEnum.getCaseTypeEnum(lawCase.getCaseTypeCode());
        this.disputeType = DisputeTypeEnum.getDisputeTypeEnum(lawCase.getDisputeTypeCode());
        this.disputeDetail = lawCase.getDisputeContent();
        this.applicantAppeal = lawCase.getAppeal();
        this.registerOrgId = lawCase.getInputMechanismId();
        this.registerOrgName = lawCase.getInputMechanismName();
        this.inputMechanismType = InputMechanismTypeEnum.getInputMechanismTypeEnum(lawCase.getInputMechanismType());
        this.registerUserId = lawCase.getCreatorId();
        // The location is built from the whole case rather than from single getters.
        this.disputeLocation = new LocationInfo(lawCase);
        this.operationType = lawCase.getOperationType();
        this.registerUserName = lawCase.getCreatorName();
        this.remark = lawCase.getRemark();

        // Comparing the literal to the value keeps a null operation type from throwing and lets it
        // fall through with both ids left null. Types 1 and 4 both keep the assignment mechanism
        // id, but as transferMechanismId.
        if ("1".equals(lawCase.getOperationType())) {
            this.transferMechanismId = lawCase.getAssignmentMechanismId();
        } else if ("2".equals(lawCase.getOperationType())) {
            // Type 2 instead moves the mediation mechanism id into assignmentOrgId, so
            // transferMechanismId stays null.
            this.assignmentOrgId = lawCase.getMediationMechanismId();
        } else if ("3".equals(lawCase.getOperationType())) {
            // do nothing
        } else if ("4".equals(lawCase.getOperationType())) {
            // Type 3 and any value not listed set neither id.
            this.transferMechanismId = lawCase.getAssignmentMechanismId();
        }


    }

}
