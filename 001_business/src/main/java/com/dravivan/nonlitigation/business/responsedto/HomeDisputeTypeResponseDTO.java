/*
 * Holds home-page statistics for one dispute type, nested under a case type: this and last month's
 * counts, a trend code and a percentage.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel("首页案由统计信息")
public class HomeDisputeTypeResponseDTO implements Serializable {

    @ApiModelProperty(notes = "案由")
  private String disputeType;

    @ApiModelProperty(notes = "案由名称")
  private String disputeTypeName;

    @ApiModelProperty(notes = "当月案由数量")
  private Integer monthDisputeTypeCount = 0;

    @ApiModelProperty(notes = "上月案由数量")
  private Integer lastMonthDisputeTypeCount = 0;

    @ApiModelProperty(notes = "1 持平  2 上升  3 下降")
  private String riseOrFall;

    @ApiModelProperty(notes = "百分比")
  private String percentage;

    /**
     * The name comes from DisputeTypeEnum by the code, never from the stored field; null or empty
     * yields an empty string, and an unmatched code makes valueOf throw.
     */
    public String getDisputeTypeName() {
        if (this.disputeType!=null && !"".equals(this.disputeType)) {
            return DisputeTypeEnum.valueOf(this.disputeType).getValue();
        }
        return "";
    }
}
