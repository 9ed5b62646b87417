/*
 * Query filters for administrative regions: code, level, parent code or name, with rootCode
 * choosing the root of a tree. Every field is an object type, so null means the filter is not set.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "行政区划查询")
public class AreaRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "行政区划代码")
    private String code;

    @ApiModelProperty(notes = "行政区划级别")
    private Integer level;

    @ApiModelProperty(notes = "上级行政区划代码")
    private String parentCode;

    @ApiModelProperty(notes = "名称(同时匹配全称)")
    private String name;

    @ApiModelProperty(notes = "树状结构根节点代码")
    private String rootCode;
}
