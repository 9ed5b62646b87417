/*
 * Carries only the statistics date, as a string whose format its consumer defines.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "法院移交数据")
public class CourtTransferRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "统计日期")
    private String date;
}
