/*
 * Holds home-page statistics for one case type: this and last month's counts, a trend code and
 * percentage, and the entries for each of its dispute types.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
@ApiModel("首页案件类型统计信息")
public class HomeCaseTypeResponseDTO implements Serializable {


    @ApiModelProperty(notes = "案件类型")
    private String caseType;

    @ApiModelProperty(notes = "案件类型名称")
    private String caseTypeName;

    @ApiModelProperty(notes = "当月案件类型数量")
    private Integer monthCaseTypeCount = 0;

    @ApiModelProperty(notes = "上月案件类型数量")
    private Integer lastMonthCaseTypeCount = 0;

    @ApiModelProperty(notes = "1 持平  2 上升  3 下降")
    private String riseOrFall;

    @ApiModelProperty(notes = "百分比")
    private String percentage;

    @ApiModelProperty(notes = "当前案件类型所有案由统计")
    private List<HomeDisputeTypeResponseDTO> disputeTypeResponseDTOList = new ArrayList<>();

    /**
     * The name comes from CaseTypeEnum by the code, never from the stored field; null or empty
     * gives an empty string, and an unmatched code makes valueOf throw IllegalArgumentException.
     */
    public String getCaseTypeName() {
        if (this.caseType!=null && !"".equals(this.caseType)) {
            return CaseTypeEnum.valueOf(this.caseType).getValue();
        }
        return "";
    }
}
