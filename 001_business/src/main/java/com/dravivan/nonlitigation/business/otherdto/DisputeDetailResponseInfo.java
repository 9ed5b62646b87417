/*
 * Holds the detail view of one dispute. `initInfoByLawCase` fills it from a mediation record and a
 * case record. Each coded mediation field is stored twice: the raw code, and the display name
 * looked up through that field's enum `getName`. Case fields are copied as they are, and the
 * region parts are joined into one address by `getAddress`. Callers create an instance and call
 * `initInfoByLawCase` before the object is serialized.
 */
package com.dravivan.nonlitigation.business.otherdto;

import com.dravivan.nonlitigation.business.common.enums.CaseAssessmentEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeAreaEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeLevelEnum;
import com.dravivan.nonlitigation.business.common.enums.InvolveCrowdEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonLossEnum;
import com.dravivan.nonlitigation.business.common.enums.PreventIntensificationEnum;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.PeopleMediation;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * 获取详情返回的ResponcseDTO
 */
@ApiModel(description = "纠纷详细信息DTO")
@Data
public class DisputeDetailResponseInfo implements Serializable {
    private static final long serialVersionUID = -4220737329829678222L;
    @ApiModelProperty(value = "案件评估")
    private String caseAssess;
    @ApiModelProperty(value = "人员损失情况code")
    private String personLossCode;
    @ApiModelProperty(value = "人员损失情况")
    private String personLoss;
    @ApiModelProperty(value = "涉案人数")
    private Integer involvedPersonNum;
    @ApiModelProperty(value = "纠纷等级code")
    private String disputeLevelCode;
    @ApiModelProperty(value = "纠纷等级")
    private String disputeLevel;
    @ApiModelProperty(value = "涉及协议金额")
    private String disputeAmount;
    @ApiModelProperty(value = "涉及人群code")
    private String involveCrowdCode;
    @ApiModelProperty(value = "涉及人群")
    private String involveCrowd;
    @ApiModelProperty(value = "死亡人数")
    private Integer deadPersonNum;
    /**
     * Jackson writes this as a date only in yyyy-MM-dd form, read in the GMT+8 zone, so the time
     * of day is dropped from the JSON.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    @ApiModelProperty(value = "受理时间")
    private Date acceptTime;
    @ApiModelProperty(value = "案件来源code")
    private String caseOriginCode;
    @ApiModelProperty(value = "案件来源")
    private String caseOrigin;
    @ApiModelProperty(value = "防激化类型")
    private String preventIntensification;
    @ApiModelProperty(value = "纠纷区域code")
    private String disputeAreaCode;
    @ApiModelProperty(value = "纠纷区域")
    private String disputeArea;
    @ApiModelProperty(value = "案件描述")
    private String disputeDescription;
    @ApiModelProperty(value = "申请人诉求")
    private String applicantAppeal;
    @ApiModelProperty(value = "纠纷发生地")
    private String disputeAddress;
    @ApiModelProperty(value = "纠纷发生地详细地址")
    private String disputeDetailAddress;
    @ApiModelProperty(value = "调解机构")
    private String mediateOrganization;
    @ApiModelProperty(value = "登记机构")
    private String registerOrganization;
    @ApiModelProperty(value = "登记人")
    private String registerPerson;

    /**
     * A null `disputeMediation` skips every mediation-derived field, which then keep their
     * previous values (null on a new instance). `lawCase` is not checked, so a null case throws at
     * the address step.
     */
    public void initInfoByLawCase(PeopleMediation disputeMediation, LawCase lawCase) {
        if (disputeMediation != null) {
            this.setPersonLoss(PersonLossEnum.getName(disputeMediation.getPersonnelLosses()));
            this.setPersonLossCode(disputeMediation.getPersonnelLosses());
            this.setDisputeLevel(DisputeLevelEnum.getName(disputeMediation.getDisputeLevel()));
            this.setDisputeLevelCode(disputeMediation.getDisputeLevel());
            this.setInvolveCrowd(InvolveCrowdEnum.getName(disputeMediation.getInvolvingCrowd()));
            this.setInvolveCrowdCode(disputeMediation.getInvolvingCrowd());
            this.setDisputeArea(DisputeAreaEnum.getName(disputeMediation.getDisputeArea()));
            this.setDisputeAreaCode(disputeMediation.getDisputeArea());
            this.setInvolvedPersonNum(disputeMediation.getNumberInvolved());
            this.setDisputeAmount(disputeMediation.getAgreementAmount());
            this.setDeadPersonNum(disputeMediation.getDeathToll());
            // For prevent-intensification and case assessment only the looked-up name is kept;
            // this class has no code field for them.
            this.setPreventIntensification(PreventIntensificationEnum.getName(disputeMediation.getSharpenType()));
            this.setCaseAssess(CaseAssessmentEnum.getName(disputeMediation.getCaseValuation()));
            // Case origin is copied as given with no enum lookup, unlike the other coded fields.
            this.setCaseOrigin(disputeMediation.getCaseSource());
            this.setCaseOriginCode(disputeMediation.getCaseSourceCode());
        }
        // The parts are joined in province, city, area, street order with no separator, so the
        // result reads as one continuous string.
        this.setDisputeAddress(getAddress(lawCase.getProvName(), lawCase.getCityName(), lawCase.getAreaName(), lawCase.getStreetName()));
        this.setApplicantAppeal(lawCase.getAppeal());
        this.setDisputeDetailAddress(lawCase.getAddress());
        this.setAcceptTime(lawCase.getAcceptanceTime());
        this.setDisputeDescription(lawCase.getDisputeContent());
    }

    /**
     * Skips null parts and appends `toString` of the rest in argument order, e.g. ("A", null, "C")
     * gives "AC". If every part is null the result is an empty string, never null.
     */
    private String getAddress(Object... args) {
        String result = "";
        for (Object obj : args) {
            if (!Objects.isNull(obj)) {
                result += obj.toString();
            }
        }
        return result;
    }
}
