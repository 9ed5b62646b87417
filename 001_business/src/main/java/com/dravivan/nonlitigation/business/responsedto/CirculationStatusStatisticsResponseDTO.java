/*
 * Holds one case circulation-status bucket for statistics responses: the status code, a count that
 * starts at 0, and a display name. Lombok does not generate the name getter because it is written
 * by hand, so a name set on the field is ignored and the getter reads it from CaseShowStatusEnum
 * instead.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 案件流转状态统计使用类
 *
 */
@Data
@ApiModel("案件流转状态统计信息")
public class CirculationStatusStatisticsResponseDTO implements Serializable {

    /**
     * 案件流转状态
     */
    @ApiModelProperty(notes = "案件流转状态")
    private String circulationStatus;


    /**
     * 案件流转状态名称
     */
    @ApiModelProperty(notes = "案件流转状态名称")
    private String circulationStatusName;

    /**
     * 案件流转状态数量
     */
    @ApiModelProperty(notes = "案件流转状态数量")
    private Integer circulationStatusCount = 0;

    /**
     * 获取circulationStatusName
     */
    public String getCirculationStatusName(){
        String circulationStatusName_ = "";
        // A null or empty status gives an empty name and skips the lookup.
        if (circulationStatus!=null&&!"".equals(circulationStatus)) {
            // Unknown codes make valueOf throw IllegalArgumentException.
            circulationStatusName_= CaseShowStatusEnum.valueOf(circulationStatus).getValue();
        }
        return circulationStatusName_;
    }
}
