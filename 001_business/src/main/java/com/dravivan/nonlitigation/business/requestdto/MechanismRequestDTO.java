package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Copied by property name onto Mechanism, so the names follow Mechanism. The deepest non-blank
 * region code decides the region level.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "添加、修改机构")
public class MechanismRequestDTO extends MechanismParentRequestDTO {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "机构名称")
    private String mechanismName;

    @ApiModelProperty(notes = "省代码")
    private String provCode;

    @ApiModelProperty(notes = "省名称")
    private String provName;

    @ApiModelProperty(notes = "市代码")
    private String cityCode;

    @ApiModelProperty(notes = "市名称")
    private String cityName;

    @ApiModelProperty(notes = "区县代码")
    private String areaCode;

    @ApiModelProperty(notes = "区县名称")
    private String areaName;

    @ApiModelProperty(notes = "机构描述")
    private String mechanismDesc;
}
