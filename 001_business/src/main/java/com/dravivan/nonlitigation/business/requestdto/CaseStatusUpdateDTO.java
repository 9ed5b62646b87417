package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 案件状态变更DTO<br>
 */
@Data
@ApiModel("案件状态变更DTO")
public class CaseStatusUpdateDTO implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -6136721029645500355L;

    /** 案件ID */
    @ApiModelProperty("案件ID/ODR原始案件id")
    @NotBlank(message = "登记人参数不能为空")
    private String odrCaseId;

    /** 案件主状态 */
    @ApiModelProperty("案件主状态")
    @NotNull(message = "案件主状态不能为空")
    private CaseStatusEnum caseStatusEnum;

    /** 案件子状态 */
    @ApiModelProperty("案件子状态")
    @NotNull(message = "案件子状态不能为空")
    private CaseShowStatusEnum caseShowStatusEnum;
}
