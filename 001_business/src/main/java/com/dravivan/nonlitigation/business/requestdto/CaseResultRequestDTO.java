/*
 * Reports a case's outcome on this platform, with a status, a remark and the court name.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 案件状态参数<br>
 */
@ApiModel("案件状态参数")
@Data
public class CaseResultRequestDTO implements Serializable {

    /**
     * A Long here, while CaseInfoRequestDTO carries the same platform case id as a String.
     */
    @ApiModelProperty(notes = "案件id（非诉平台的案件id）")
    private Long caseId;

    /**
     * One of five statuses, from awaiting assignment to party withdrawal.
     */
    @ApiModelProperty(notes = "非诉平台案件状态:TO_BE_ASSIGNED-待分派、IN_PROGRESS-办理中、MEDIATE_SUCCESS-办理成功、MEDIATE_FAIL-办理失败、PARTY_RECALL-当事人撤回")
    private CaseResultEnum caseResult;

    @ApiModelProperty(notes = "操作描述")
    private String remark;

    @ApiModelProperty(notes = "法院名称")
    private String courtName;

}
