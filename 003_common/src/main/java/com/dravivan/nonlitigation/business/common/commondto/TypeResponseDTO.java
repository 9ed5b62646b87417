package com.dravivan.nonlitigation.business.common.commondto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One option of an enum-backed list: the constant name as code, its label, and its order when the
 * enum has one.
 */
@ApiModel(value = "枚举类型数据", description = "枚举类型数据")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TypeResponseDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "编码（枚举名称）")
    private String code;

    @ApiModelProperty(value = "名称")
    private String value;

    @ApiModelProperty(value = "排序/序号，枚举无序号时为空")
    private Integer order;

}
