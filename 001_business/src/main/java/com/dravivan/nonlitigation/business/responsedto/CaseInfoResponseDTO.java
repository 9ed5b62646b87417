/*
 * Carries one law case's details to API clients, with Swagger field notes and date-only JSON
 * formatting. The static convertDTO method builds an instance from a LawCase entity in three ways.
 * It copies plain fields, joins the location parts into one address string, and turns each stored
 * string code into an enum constant paired with that constant's description. The name fields, the
 * assignment mechanism fields, the applicant and respondent lists and the transfer fields are
 * never set by convertDTO, so a caller must fill them through the Lombok setters if they are
 * needed.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@ApiModel(value = "案件信息")
public class CaseInfoResponseDTO implements Serializable {

    @ApiModelProperty(notes = "案件id")
    private Long id ;

    @ApiModelProperty(notes = "引调案件id")
    private String citeCaseId;

    @ApiModelProperty(notes = "案件编号")
    private String caseNo;

    /**
     * Always set together with originDesc from the same stored code, so the two stay consistent; a
     * blank code leaves both null.
     */
    @ApiModelProperty(notes = "案件来源code")
    private CaseOriginEnum originCode;

    @ApiModelProperty(notes = "案件来源描述")
    private String originDesc;

    @ApiModelProperty(notes = " 纠纷类型（案由）code")
    private DisputeTypeEnum disputeTypeCode;

    @ApiModelProperty(notes = "纠纷类型（案由）描述")
    private String disputeTypeDesc;

    @ApiModelProperty(notes = "案件类型code")
    private CaseTypeEnum caseTypeCode;

    @ApiModelProperty(notes = "案件类型描述")
    private String caseTypeDesc;

    @ApiModelProperty(notes = "纠纷描述")
    private String disputeContent;

    @ApiModelProperty(notes = "案件主状态")
    private CaseStatusEnum caseStatus;

    @ApiModelProperty(notes = "案件主状态描述")
    private String caseStatusDesc;

    @ApiModelProperty(notes = "流转状态")
    private CaseShowStatusEnum circulationStatus;

    @ApiModelProperty(notes = "流转状态描述")
    private String circulationStatusDesc;

    @ApiModelProperty(notes = "案件结果")
    private CaseResultEnum caseResult;

    @ApiModelProperty(notes = "案件结果描述")
    private String caseResultDesc;

    @ApiModelProperty(notes = "受理时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date acceptanceTime;

    /**
     * convertDTO fills this from the entity's creation time, not from a separate registration
     * field.
     */
    @ApiModelProperty(notes = "登记时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date registTime;

    @ApiModelProperty(notes = "纠纷发生地")
    private String address;

    @ApiModelProperty(notes = "登记机构id")
    private String inputMechanismId;

    @ApiModelProperty(notes = "登记机构名称")
    private String inputMechanismNmae;

    @ApiModelProperty(notes = "登记人id")
    private Long creatorId;

    @ApiModelProperty(notes = "登记人名称")
    private String creatorNmae;

    /**
     * Populated from the entity's mediation mechanism id.
     */
    @ApiModelProperty(notes = "机构id(服务)")
    private String mechanismId;

    @ApiModelProperty(notes = "机构名称(服务)")
    private String mechanismNmae;

    @ApiModelProperty(notes = "分派机构id")
    private Long assignmentMechanismId;

    @ApiModelProperty(notes = "分派机构名称")
    private String assignmentMechanismName;

    @ApiModelProperty(notes = "引调机构id")
    private String diversionMechanismId;

    @ApiModelProperty(notes = "调解员id")
    private String mediationPersonId;

    @ApiModelProperty(notes = "调解员名称")
    private String mediationPersonNmae;

    /**
     * Not populated by convertDTO; it stays null until a caller sets it.
     */
    @ApiModelProperty(notes = "申请人信息")
    private List<CasePerson> applicantInfo;

    @ApiModelProperty(notes = "被申请人信息")
    private List<CasePerson> respondentInfo;

    @ApiModelProperty(notes = "转办(退回)单位")
    private String transferCompany;

    @ApiModelProperty(notes = "转办（退回）原因")
    private String transferReason;

    @ApiModelProperty(notes = "当前操作备注")
    private String remark;


    /**
     *  entity转dto
     */
    public static CaseInfoResponseDTO convertDTO(LawCase lawCase){
        // Copies the entity field by field and then resolves each non-blank code; lawCase must be
        // non-null because its getters are called right away.
        CaseInfoResponseDTO caseInfoResponseDTO=new CaseInfoResponseDTO();
        caseInfoResponseDTO.setId(lawCase.getId());
        caseInfoResponseDTO.setCiteCaseId(lawCase.getCiteCaseId());
        caseInfoResponseDTO.setCaseNo(lawCase.getCaseNo());
        caseInfoResponseDTO.setDisputeContent(lawCase.getDisputeContent());
        caseInfoResponseDTO.setAcceptanceTime(lawCase.getAcceptanceTime());
        caseInfoResponseDTO.setRegistTime(lawCase.getCreateTime());
        caseInfoResponseDTO.setInputMechanismId(lawCase.getInputMechanismId());
        caseInfoResponseDTO.setCreatorId(lawCase.getCreatorId());
        caseInfoResponseDTO.setMechanismId(lawCase.getMediationMechanismId());
        caseInfoResponseDTO.setDiversionMechanismId(lawCase.getDiversionMechanismId());
        caseInfoResponseDTO.setMediationPersonId(lawCase.getMediationPersonId());
        caseInfoResponseDTO.setRemark(lawCase.getRemark());
        // Joins province, city, area and street names, then the detail address, with no
        // separators; for example "A"+"B"+"C"+"D" with an empty detail address gives "ABCD",
        // because an empty detail address adds "".
        caseInfoResponseDTO.setAddress(lawCase.getProvName()+lawCase.getCityName()+lawCase.getAreaName()+lawCase.getStreetName()+(StringUtils.isEmpty(lawCase.getAddress())?"":lawCase.getAddress()));
        // Each code block is skipped when the stored code is blank, leaving both the enum and its
        // description null. A non-blank code must exactly match a constant name, or Enum.valueOf
        // throws IllegalArgumentException and the whole conversion fails.
        if(!StringUtils.isBlank(lawCase.getOriginCode())){
           caseInfoResponseDTO.setOriginCode(CaseOriginEnum.valueOf(lawCase.getOriginCode()));
           caseInfoResponseDTO.setOriginDesc(CaseOriginEnum.valueOf(lawCase.getOriginCode()).getValue());
        }
        if(!StringUtils.isBlank(lawCase.getDisputeTypeCode())){
            caseInfoResponseDTO.setDisputeTypeCode(DisputeTypeEnum.valueOf(lawCase.getDisputeTypeCode()));
            caseInfoResponseDTO.setDisputeTypeDesc(DisputeTypeEnum.valueOf(lawCase.getDisputeTypeCode()).getValue());
        }
        if(!StringUtils.isBlank(lawCase.getCaseTypeCode())){
            caseInfoResponseDTO.setCaseTypeCode(CaseTypeEnum.valueOf(lawCase.getCaseTypeCode()));
            caseInfoResponseDTO.setCaseTypeDesc(CaseTypeEnum.valueOf(lawCase.getCaseTypeCode()).getValue());
        }
        if(!StringUtils.isBlank(lawCase.getCaseStatus())){
            caseInfoResponseDTO.setCaseStatus(CaseStatusEnum.valueOf(lawCase.getCaseStatus()));
            caseInfoResponseDTO.setCaseStatusDesc(CaseStatusEnum.valueOf(lawCase.getCaseStatus()).getValue());
        }
        if(!StringUtils.isBlank(lawCase.getCirculationStatus())){
            caseInfoResponseDTO.setCirculationStatus(CaseShowStatusEnum.valueOf(lawCase.getCirculationStatus()));
            caseInfoResponseDTO.setCirculationStatusDesc(CaseShowStatusEnum.valueOf(lawCase.getCirculationStatus()).getValue());
        }
        // The entity's mediation result is exposed as caseResult.
        if(!StringUtils.isBlank(lawCase.getMediateResult())){
            caseInfoResponseDTO.setCaseResult(CaseResultEnum.valueOf(lawCase.getMediateResult()));
            caseInfoResponseDTO.setCaseResultDesc(CaseResultEnum.valueOf(lawCase.getMediateResult()).getValue());
        }

        // The fields this method does not set are still null in the returned object.
        return caseInfoResponseDTO;
    }

}
