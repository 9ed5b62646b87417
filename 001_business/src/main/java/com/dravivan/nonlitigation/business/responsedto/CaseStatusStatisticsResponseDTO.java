/*
 * Holds one case main-status bucket for statistics responses: the status code, a count that starts
 * at 0, and a display name. Lombok skips the hand-written name getter, so that getter ignores any
 * stored name and derives it from CaseStatusEnum.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.common.enums.CaseStatusEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 案件主状态统计使用类
 *
 */
@Data
@ApiModel("案件主状态统计信息")
public class CaseStatusStatisticsResponseDTO implements Serializable {

    /**
     * 案件主状态
     */
    @ApiModelProperty(notes = "案件主状态")
    private String caseStatus;
    /**
     * 案件主状态名称
     */
    @ApiModelProperty(notes = "案件主状态名称")
    private String caseStatusName;
    /**
     * 案件主状态数量
     */
    @ApiModelProperty(notes = "案件主状态数量")
    private Integer caseStatusCount = 0;

    /**
     * 获取caseStatusName
     */
    public String getCaseStatusName() {
        // A null or empty status returns an empty name without any enum lookup.
        String caseStatusName_ = "";
        if (caseStatus!=null&&!"".equals(caseStatus)) {
            // Unknown codes make valueOf throw IllegalArgumentException.
            caseStatusName_= CaseStatusEnum.valueOf(caseStatus).getValue();
        }
        return caseStatusName_;
    }
}
