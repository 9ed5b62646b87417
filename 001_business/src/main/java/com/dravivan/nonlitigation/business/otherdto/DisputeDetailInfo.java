/*
 * Holds the dispute details of a mediation case as a serializable object, with most codes turned
 * into enum values. The mapping constructor reads a PeopleMediation record and passes each stored
 * code through the matching enum's lookup method, while counts and the amount are copied as they
 * are.
 */
package com.dravivan.nonlitigation.business.otherdto;

import com.dravivan.nonlitigation.business.common.enums.CaseAssessmentEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseSourceEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeAreaEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeLevelEnum;
import com.dravivan.nonlitigation.business.common.enums.InvolveCrowdEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonLossEnum;
import com.dravivan.nonlitigation.business.common.enums.PreventIntensificationEnum;
import com.dravivan.nonlitigation.business.domain.PeopleMediation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString for every field below.
 */
@Data
public class DisputeDetailInfo implements Serializable {
    /** 序列化id */
    private static final long serialVersionUID = 8293809001713677990L;

    @ApiModelProperty("案件评估")
    private CaseAssessmentEnum caseAssess;

    @ApiModelProperty("人员损失情况")
    private PersonLossEnum personLoss;

    @ApiModelProperty("涉案人数")
    private Integer involvedPersonNum;

    @ApiModelProperty("纠纷等级")
    private DisputeLevelEnum disputeLevel;

    @ApiModelProperty("涉及协议金额")
    private String disputeAmount;

    @ApiModelProperty("涉及人群")
    private InvolveCrowdEnum involveCrowd;

    @ApiModelProperty("死亡人数")
    private Integer deadPersonNum;

    /**
     * Neither constructor fills this field, so it stays null unless a setter is called afterwards.
     */
    @ApiModelProperty("受理时间")
    private Date acceptTime;

    @ApiModelProperty("案件来源")
    private CaseOriginEnum caseOrigin;

    @ApiModelProperty("案件来源（小助手）")
    private CaseSourceEnum caseSource;

    @ApiModelProperty("防激化类型")
    private PreventIntensificationEnum preventIntensification;

    @ApiModelProperty("纠纷区域")
    private DisputeAreaEnum disputeArea;

    /**
     * Leaves every field null so that callers can fill the object through the generated setters.
     */
    public DisputeDetailInfo() {

    }

    public DisputeDetailInfo(PeopleMediation peopleMediation) {
        // A null record yields an object whose fields are all null, the same as the no-argument
        // constructor.
        if (peopleMediation == null) {
            return;
        }
        // Each enum field is resolved from the record's raw code by that enum's static lookup, and
        // the numeric and amount fields are copied without conversion.
        this.caseAssess = CaseAssessmentEnum.getCaseAssessmentEnum(peopleMediation.getCaseValuation());
        this.personLoss = PersonLossEnum.getPersonLossEnum(peopleMediation.getPersonnelLosses());
        this.involvedPersonNum = peopleMediation.getNumberInvolved();
        this.disputeLevel = DisputeLevelEnum.getDisputeLevelEnum(peopleMediation.getDisputeLevel());
        this.disputeAmount = peopleMediation.getAgreementAmount();
        this.involveCrowd = InvolveCrowdEnum.getInvolveCrowdEnum(peopleMediation.getInvolvingCrowd());
        this.deadPersonNum = peopleMediation.getDeathToll();
        this.preventIntensification = PreventIntensificationEnum.getPreventIntensificationEnum(peopleMediation.getSharpenType());
        this.disputeArea = DisputeAreaEnum.getDisputeAreaEnum(peopleMediation.getDisputeArea());

        // The same case source code feeds two different enums, so caseOrigin and caseSource are
        // both derived from one stored value.
        this.caseOrigin = CaseOriginEnum.getCaseOriginEnum(peopleMediation.getCaseSourceCode());
        //案件来源（小助手）
        this.caseSource = CaseSourceEnum.getCaseOriginEnum(peopleMediation.getCaseSourceCode());
    }
}
