/*
 * Paging and filter criteria for the personnel statistics query. pageNum and pageSize are
 * required, while cityCode and the personnel type narrow the result only when given.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@Data
@ApiModel(value = "人员数据统计")
public class OdrPresonRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotNull(message = "页码不能为空")
    @ApiModelProperty(notes = "页码")
    private Integer pageNum;

    @NotNull(message = "每页条数不能为空")
    @ApiModelProperty(notes = "每页条数")
    private Integer pageSize;

    @ApiModelProperty(notes = "市代码")
    private String cityCode;

    @ApiModelProperty(notes = "人员类型")
    private String type;
}
