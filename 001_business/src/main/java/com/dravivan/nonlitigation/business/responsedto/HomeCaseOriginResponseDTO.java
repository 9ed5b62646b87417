/*
 * Holds home-page case-origin statistics: an origin code, a total, per-month counts, year and
 * month, with the display name derived from the code.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel("首页案件来源统计信息")
public class HomeCaseOriginResponseDTO implements Serializable {

    @ApiModelProperty(notes = "案件来源")
    private String caseOrigin;

    @ApiModelProperty(notes = "案件来源名称")
    private String caseOriginName;

    @ApiModelProperty(notes = "案件来源数量")
    private Integer caseOriginCount = 0;

    /**
     * Twelve slots, all starting at zero.
     */
    @ApiModelProperty(notes = "案件来源每月数量")
    private int caseOriginCounts[] = new int[12];

    @ApiModelProperty(notes = "年份")
    private String years;

    @ApiModelProperty(notes = "月份")
    private String months;

    /**
     * Replaces the Lombok getter, so a stored caseOriginName is ignored; a null or empty code
     * yields an empty string, and a code matching no CaseOriginEnum constant makes valueOf throw
     * IllegalArgumentException.
     */
    public String getCaseOriginName() {
        if (this.caseOrigin!=null && !"".equals(this.caseOrigin)) {
            return CaseOriginEnum.valueOf(this.caseOrigin).getValue();
        }
        return "";
    }
}
