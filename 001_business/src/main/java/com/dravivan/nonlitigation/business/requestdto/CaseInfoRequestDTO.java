/*
 * Carries one ODR case synchronization request. The case is identified both by this platform's
 * case id and by the referred (original ODR) case id. The opreation code selects which part of the
 * case is updated: 1 for basic information, 2 for attachments, 3 for parties or their agents. The
 * basic information is the mediation type, dispute type, free-text dispute detail, applicant's
 * claim and dispute location. The party list, attachment list and structured people's-mediation
 * dispute detail fill the other parts.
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

import lombok.Data;

@ApiModel(value = "ODR案件信息同步", description = "ODR案件信息同步")
@Data
public class CaseInfoRequestDTO implements Serializable {

    /**
     * 操作
     */
    @ApiModelProperty(value = "更新操作:1-更新案件基本信息;2-更新案件附件信息;3-更新案件当事人或代理人信息")
    private String opreation;

    /**
     * 案件id
     */
    @ApiModelProperty(value = "非诉平台案件id")
    private String caseId;

    /**
     * 引调案件id
     */
    @ApiModelProperty(value = "引调案件id/odr原始案件id")
    private String citeCaseId;

    /**
     * 调解类型
     */
    @ApiModelProperty(value = "调解类型")
    private CaseTypeEnum mediationType;

    /**
     * 纠纷类型
     */
    @ApiModelProperty(value = "纠纷类型")
    private DisputeTypeEnum disputeType;

    /**
     * 纠纷详情
     */
    @ApiModelProperty(value = "纠纷详情")
    private String disputeDetail;

    /**
     * 申请人诉求
     */
    @ApiModelProperty(value = "申请人诉求")
    private String applicantAppeal;

    /**
     * 纠纷发生地址
     */
    @ApiModelProperty(value = "纠纷发生地址信息")
    private LocationInfo disputeLocation;

    /**
     * 申请人以及其代理人信息
     */
    @ApiModelProperty(value = "申请人以及其代理人信息")
    private List<CasePerson> casePersonList;

    /**
     * 附件信息
     */
    @ApiModelProperty(value = "附件信息")
    private List<AnnexInfo> annexInfos;

    /**
     * 纠纷详情
     */
    @ApiModelProperty(value = "纠纷详情（人民调解）")
    private DisputeDetailInfo disputeDetailInfo;
}
